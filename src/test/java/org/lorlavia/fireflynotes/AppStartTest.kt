package org.lorlavia.fireflynotes

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule(order = 0) val reset = AppStateReset()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun startShowsEmptyNotesScreenAndSchedulesDailyCleanUpOnce() {
        val app = ApplicationProvider.getApplicationContext<FireflyNotesApplication>()
        assertEquals(app.workerFactory, app.workManagerConfiguration.workerFactory)

        compose.onNodeWithText("Firefly Notes").assertExists()
        compose.onNodeWithContentDescription("Settings").assertExists()
        compose.onNodeWithText("Tabula rasa").assertExists()

        val workManager = WorkManager.getInstance(app)
        val first = workManager.getWorkInfosForUniqueWork("delete_expired_notes").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
        // A second start keeps the work that is already enqueued.
        app.onCreate()
        val second = workManager.getWorkInfosForUniqueWork("delete_expired_notes").get().single()
        assertEquals(first.id, second.id)
    }
}
