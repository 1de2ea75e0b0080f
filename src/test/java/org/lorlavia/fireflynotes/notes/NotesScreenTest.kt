/*
 * End-to-end tests of the notes screen against the real app: adding, editing, deleting with undo,
 * adding time, pinning and the countdown. Each is checked in the stored notes, on screen, and in
 * WorkManager. Every note has two unique works: one named by its id for deletion, and one named by
 * the id plus "_notification" for the reminder. assertWorks waits until each name holds exactly
 * one work in the expected state. Stores update on background threads, so checks poll with await
 * rather than asserting at once.
 */
package org.lorlavia.fireflynotes.notes

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.work.WorkInfo.State.CANCELLED
import androidx.work.WorkInfo.State.ENQUEUED
import java.util.concurrent.TimeUnit
import kotlin.math.abs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lorlavia.fireflynotes.AppStateReset
import org.lorlavia.fireflynotes.await
import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.settings.NotificationTime
import org.lorlavia.fireflynotes.settings.TimerFormat
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotesScreenTest {
    @get:Rule(order = 0) val state = AppStateReset()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    private fun launchWithReminder() {
        // A 15-minute reminder is stored before launch, so a new note also gets its _notification
        // work.
        runBlocking { state.settings.setNotificationTime(NotificationTime.MINUTES_15) }
        state.launch()
    }

    private fun addNote(text: String) = state.addNote(compose, text)

    /**
     * singleOrNull gives null both when no note is stored and when several are, so awaitNote { it
     * == null } also passes with two notes.
     */
    private fun awaitNote(check: (Note?) -> Boolean) =
        compose.await { check(state.storedNotes().singleOrNull()) }

    /**
     * Substring match, so a countdown prefix such as "23:59:" finds the text with its seconds
     * after it.
     */
    private fun shows(text: String) = compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /**
     * The state lists are compared whole, so a name holding none or two works never matches.
     */
    private fun assertWorks(id: String, expected: androidx.work.WorkInfo.State) {
        compose.await {
            state.workStates(id) == listOf(expected) && state.workStates(id + "_notification") == listOf(expected)
        }
    }

    @Test
    fun addNoteTitlesItByFirstLineAndSchedulesItsWorks() {
        launchWithReminder()
        compose.onNodeWithContentDescription("Add Note").performClick()
        // Blank text adds nothing and keeps the dialog open; Cancel closes it.
        compose.onNodeWithText("Add").performClick()
        compose.onNodeWithText("Add a new thought").assertExists()
        compose.onNodeWithText("Cancel").performClick()
        compose.onNodeWithText("Add a new thought").assertDoesNotExist()
        assertTrue(state.storedNotes().isEmpty())

        // The expiry is set at some moment between before and the read-back, so it is bracketed.
        // 1440 minutes is 86,400,000 ms, added to both ends.
        val before = System.currentTimeMillis()
        // The title is the text's first line, so "Buy milk\nand bread" should be stored with the
        // title "Buy milk".
        val note = addNote("Buy milk\nand bread")
        assertEquals("Buy milk", note.title)
        val lifetime = TimeUnit.MINUTES.toMillis(1440)
        assertTrue(note.expirationTime in before + lifetime..System.currentTimeMillis() + lifetime)
        compose.await { shows("Buy milk\nand bread") }
        // A new note has just under 1440 minutes left, so the countdown starts with 23:59:.
        compose.onNodeWithText("23:59:", substring = true).assertExists()
        assertWorks(note.id, ENQUEUED)
    }

    @Test
    fun editUpdatesContentAndTitle() {
        state.launch()
        val note = addNote("Old")
        compose.onNodeWithContentDescription("Edit").performClick()
        compose.onNodeWithText("Edit thought").assertExists()
        compose.onNode(hasSetTextAction() and hasText("Old")).assertExists()
        // performTextReplacement replaces the whole field, so none of "Old" stays in front of the
        // new text.
        compose.onNode(hasSetTextAction()).performTextReplacement("New\nlines")
        compose.onNodeWithText("Save").performClick()
        awaitNote { it?.content == "New\nlines" }
        // copy keeps the id, expirationTime and isPinned, so editing may change only the content
        // and the title, again taken from the first line.
        assertEquals(note.copy(title = "New", content = "New\nlines"), state.storedNotes().single())
        compose.await { shows("New\nlines") }
    }

    @Test
    fun deleteCancelsWorksAndUndoRestoresThem() {
        launchWithReminder()
        val note = addNote("Gone soon")
        compose.onNodeWithContentDescription("Delete").performClick()
        awaitNote { it == null }
        // Deleting cancels both the deletion and the reminder work.
        assertWorks(note.id, CANCELLED)
        compose.await { !shows("Gone soon") }
        compose.onNodeWithText("Note deleted").assertExists()

        // Undo must bring back the identical note, with the same id and expiry, and enqueue both
        // works again.
        compose.onNodeWithText("Undo").performClick()
        awaitNote { it == note }
        compose.await { shows("Gone soon") }
        assertWorks(note.id, ENQUEUED)
    }

    @Test
    fun undoOnTwoQueuedSnackbarsRestoresTheLastDeletedNoteOnce() {
        // One minute ahead, so neither note expires during the test.
        val later = System.currentTimeMillis() + 60_000
        runBlocking { listOf("First", "Second").forEach { state.notes.insert(Note(title = it, content = it, expirationTime = later)) } }
        state.launch()
        compose.await { shows("Second") }
        // Index 0 is taken each time, so the first tap deletes the first listed note and the
        // second tap the one left. waitForIdle lets the list settle between taps.
        repeat(2) { compose.onAllNodesWithContentDescription("Delete")[0].performClick(); compose.waitForIdle() }
        compose.await { state.storedNotes().isEmpty() }
        // Only the most recent deletion is kept: the first Undo restores it, the second finds nothing left.
        repeat(2) { compose.onNodeWithText("Undo").performClick(); awaitNote { it?.title == "Second" } }
        // No Undo node left means both snackbars are gone.
        compose.await { compose.onAllNodesWithText("Undo").fetchSemanticsNodes().isEmpty() }
        assertEquals(listOf("Second"), state.storedNotes().map { it.title })
    }

    /**
     * True only when exactly one ENQUEUED work exists under the name and its next run is within 5
     * seconds of time. None or two gives a list other than [true].
     */
    private fun runsNear(name: String, time: Long) =
        state.workInfos(name).filter { it.state == ENQUEUED }.map { abs(it.nextScheduleTimeMillis - time) < 5_000 } == listOf(true)

    @Test
    fun addMoreTimeExtendsExpiryAndReschedulesWorks() {
        launchWithReminder()
        val note = addNote("Longer")
        compose.onNodeWithContentDescription("Add More Time").performClick()
        // Add More Time adds 60 minutes to the current expiry. A note with just under 1440 minutes
        // left gets just under 1500, so the countdown reads 24:59:.
        val expiry = note.expirationTime + TimeUnit.MINUTES.toMillis(60)
        awaitNote { it?.expirationTime == expiry }
        // The deletion now runs at the new expiry, the reminder 15 minutes before it.
        compose.await { runsNear(note.id, expiry) && runsNear(note.id + "_notification", expiry - TimeUnit.MINUTES.toMillis(15)) }
        // The countdown ticks once a second of the compose clock.
        compose.await { compose.mainClock.advanceTimeBy(1000); shows("24:59:") }
    }

    @Test
    fun pinStopsCountdownAndWorksUnpinSchedulesThemAgain() {
        launchWithReminder()
        val note = addNote("Keep me")
        // Pinning cancels both works and removes the countdown, matching deleteExpired's skip of
        // pinned notes.
        compose.onNodeWithContentDescription("Pin").performClick()
        awaitNote { it?.isPinned == true }
        assertWorks(note.id, CANCELLED)
        compose.await { compose.onAllNodesWithContentDescription("Unpin").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("23:59:", substring = true).assertDoesNotExist()

        // Unpinning starts a full 1440-minute lifetime from that moment, not from the old expiry,
        // hence the bound against beforeUnpin.
        val beforeUnpin = System.currentTimeMillis()
        compose.onNodeWithContentDescription("Unpin").performClick()
        awaitNote { it?.isPinned == false }
        assertTrue(state.storedNotes().single().expirationTime >= beforeUnpin + TimeUnit.MINUTES.toMillis(1440))
        assertWorks(note.id, ENQUEUED)
        compose.await { shows("23:59:") }
    }

    @Test
    fun countdownShowsSavedFormatThenExpiresAndDeletes() {
        // The Extended format and an 8-second expiry are stored before launch. "00:00:00:0" is the
        // Extended rendering the test expects with under a minute left.
        runBlocking {
            state.settings.setTimerFormat(TimerFormat.Extended)
            state.notes.insert(Note(title = "Brief", content = "Brief", expirationTime = System.currentTimeMillis() + 8_000))
        }
        state.launch()
        compose.await { shows("00:00:00:0") }
        // Each loop step advances the compose clock one second, and the 20 s real-time limit
        // covers the 8 s real expiry. "SKADOOSH!" is the text expected once the note has expired.
        compose.await(20) { compose.mainClock.advanceTimeBy(1000); shows("SKADOOSH!") }
        // After expiry, the note must leave the store and the empty screen must return. The clock
        // keeps advancing in half-second steps until both hold.
        compose.await { compose.mainClock.advanceTimeBy(500); state.storedNotes().isEmpty() && shows("Tabula rasa") }
    }
}
