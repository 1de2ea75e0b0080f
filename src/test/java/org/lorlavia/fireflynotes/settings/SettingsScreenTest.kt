/*
 * Drives the settings screen end to end under Robolectric. It seeds one saved value, launches the
 * app and changes each kind of control. It then checks the results in the settings store and in
 * the app's own behaviour, using AppStateReset's store, launch and note helpers.
 */
package org.lorlavia.fireflynotes.settings

import androidx.compose.ui.test.assertIsNotSelected
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lorlavia.fireflynotes.AppStateReset
import org.lorlavia.fireflynotes.await
import org.lorlavia.fireflynotes.secured
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsScreenTest {
    /**
     * Order 0 wraps order 1, so app state is reset before the empty compose rule attaches to any
     * activity.
     */
    @get:Rule(order = 0) val state = AppStateReset()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun click(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    /** Opens the duration picker from [button] and turns its day, hour and minute wheels. */
    private fun pick(button: String, days: Int, hours: Int, minutes: Int) {
        click(button)
        // The wheels are taken in tree order as days, hours and minutes, and a wheel's index
        // equals the value it shows, so (0, 2, 30) reads as 2 h 30 min.
        val wheels = compose.onAllNodes(hasScrollToIndexAction())
        wheels[0].performScrollToIndex(days)
        wheels[1].performScrollToIndex(hours)
        wheels[2].performScrollToIndex(minutes)
    }

    @Test
    fun savedSettingsReachTheDataStoreAndTheApp() {
        runBlocking { state.settings.setTimerAppend(45f) }
        val scenario = state.launch()
        compose.onNodeWithContentDescription("Settings").performClick()
        // The screen starts from the saved values, read after it opens.
        compose.await { compose.onAllNodesWithText("45 min").fetchSemanticsNodes().isNotEmpty() }

        click("Mint")
        // onNode needs a single match, so this assumes one toggleable control; clicking it is what
        // makes privacy mode read true below.
        compose.onNode(isToggleable()).performScrollTo().performClick()
        click("Extended")
        compose.onNodeWithText("Extended").assertIsSelected()
        // Typing a pattern switches to a custom format, which is why Extended loses its selection.
        compose.onNode(hasSetTextAction()).performScrollTo().performTextInput("HH-mm")
        compose.onNodeWithText("Extended").assertIsNotSelected()
        click("1 hour before")

        // Apply hands the wheels' total in minutes to the lifetime; Cancel leaves the added time.
        pick("1440 min", 0, 2, 30)
        // Confirming turns 0 d 2 h 30 min into 2 × 60 + 30 = 150 minutes on the lifetime button.
        compose.onNodeWithText("Применить").performClick()
        compose.onNodeWithText("150 min").assertExists()
        pick("45 min", 1, 5, 0)
        compose.onNodeWithText("Отмена").performClick()
        compose.onNodeWithText("45 min").assertExists()

        click("Save")
        val settings = state.settings
        // Saving completes asynchronously, so the store is polled until both durations land before
        // the other values are read once.
        compose.await { runBlocking { settings.timerAppend.first() == 45f && settings.timerExpiry.first() == 150f } }
        runBlocking {
            assertEquals(Theme.MINT, settings.theme.first())
            assertEquals(true, settings.privacyMode.first())
            assertEquals(TimerFormat.Custom("HH-mm"), settings.timerFormat.first())
            assertEquals(NotificationTime.HOUR_1, settings.notificationTime.first())
        }
        compose.await { scenario.secured() }

        // A new note takes the new lifetime, and its countdown the new format.
        compose.onNodeWithContentDescription("Back").performClick()
        val before = System.currentTimeMillis()
        // 150 minutes is 9,000,000 ms, measured from a time taken before the note exists.
        assertTrue(state.addNote(compose, "Later").expirationTime - before >= TimeUnit.MINUTES.toMillis(150))
        // With HH-mm and 150 minutes left, the countdown reads 02-29 once any time has passed,
        // e.g. at 2 h 29 min 59 s.
        compose.await { compose.onAllNodesWithText("02-29").fetchSemanticsNodes().isNotEmpty() }
    }
}
