/*
 * Checks a first start of the app. It confirms the worker factory WorkManager is configured with,
 * the empty notes screen with its title and settings button, and that the daily expired-note
 * clean-up is enqueued as unique work. A second onCreate must leave that single work in place.
 */
package org.lorlavia.fireflynotes

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.work.WorkInfo
import androidx.work.WorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lorlavia.fireflynotes.notes.workers.DeleteExpiredNotesWorker
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @get:Rule(order = 0) val state = AppStateReset()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun startShowsEmptyNotesScreenAndSchedulesDailyCleanUpOnce() {
        val app = state.app
        // The configuration must hand out the same factory instance the app holds, so WorkManager
        // creates workers through it.
        assertEquals(app.workerFactory, app.workManagerConfiguration.workerFactory)
        state.launch()

        compose.onNodeWithText("Firefly Notes").assertExists()
        compose.onNodeWithContentDescription("Settings").assertExists()
        compose.onNodeWithText("Tabula rasa").assertExists()

        // single() throws when the unique name has zero or several works, so each call also
        // asserts there is exactly one.
        val daily = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("delete_expired_notes").get().single() }
        val first = daily()
        assertEquals(WorkInfo.State.ENQUEUED, first.state)
        assertTrue(DeleteExpiredNotesWorker::class.java.name in first.tags)
        // A second start keeps the work that is already enqueued.
        app.onCreate()
        assertEquals(first.id, daily().id)
    }
}
