/*
 * Runs each worker once, outside WorkManager's scheduling, through the app's own worker factory
 * and with chosen input data. Each test then checks the effect on the stored notes or on posted
 * notifications. It also checks the failure result when required input is missing, and that such a
 * run changes nothing.
 */
package org.lorlavia.fireflynotes.notes.workers

import android.app.NotificationManager
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.workDataOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lorlavia.fireflynotes.AppStateReset
import org.lorlavia.fireflynotes.R
import org.lorlavia.fireflynotes.notes.data.Note
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    @get:Rule val state = AppStateReset()

    /** Runs the worker as WorkManager would, created by the app's HiltWorkerFactory. */
    private inline fun <reified W : ListenableWorker> run(vararg input: Pair<String, Any?>) =
        TestListenableWorkerBuilder<W>(state.app)
            .setWorkerFactory(state.app.workManagerConfiguration.workerFactory)
            .setInputData(workDataOf(*input))
            .build()
            .startWork().get()

    /**
     * Inserts the note directly through the repository and returns it with its generated id, so
     * tests can compare stored rows with it.
     */
    private fun note(title: String, expiry: Long, pinned: Boolean = false) =
        Note(title = title, content = title, expirationTime = expiry, isPinned = pinned)
            .also { runBlocking { state.notes.insert(it) } }

    @Test
    fun deleteWorkerDeletesTheNamedNoteAndFailsWithoutAnId() {
        // A Long.MAX_VALUE expiry keeps both notes unexpired, so only the worker's delete by id
        // can remove one.
        val deleted = note("deleted", Long.MAX_VALUE)
        val kept = note("kept", Long.MAX_VALUE)

        assertEquals(ListenableWorker.Result.success(), run<DeleteWorker>(DeleteWorker.KEY_NOTE_ID to deleted.id))
        assertEquals(listOf(kept), state.storedNotes())
        // No input at all: the worker fails and the other note stays.
        assertEquals(ListenableWorker.Result.failure(), run<DeleteWorker>())
        assertEquals(listOf(kept), state.storedNotes())
    }

    @Test
    fun notificationWorkerPostsReminderAndFailsWithoutATitle() {
        // Robolectric's shadow records every notification posted, for inspection.
        val manager = shadowOf(state.app.getSystemService(NotificationManager::class.java))

        assertEquals(ListenableWorker.Result.success(), run<NotificationWorker>(NotificationWorker.KEY_NOTE_TITLE to "Buy milk"))
        val posted = manager.allNotifications.single()
        assertEquals("note_expiration_channel", posted.channelId)
        // android.title and android.text are the extras keys under which Notification keeps its
        // title and text.
        assertEquals("Note expiring soon", posted.extras.getString("android.title"))
        assertEquals("Buy milk", posted.extras.getString("android.text"))
        assertEquals(R.drawable.icon, posted.smallIcon.resId)

        assertEquals(ListenableWorker.Result.failure(), run<NotificationWorker>())
        // Still one notification, so the failing run posted nothing.
        assertEquals(1, manager.allNotifications.size)
    }

    @Test
    fun deleteExpiredNotesWorkerRemovesOnlyExpiredUnpinnedNotes() {
        val now = System.currentTimeMillis()
        // The expired, unpinned note is deleted. The pinned note with the same past expiry and the
        // live note one minute ahead remain, matching deleteExpired's isPinned = 0 and
        // expirationTime <= now.
        note("expired", now - 1_000)
        val pinned = note("pinned", now - 1_000, pinned = true)
        val live = note("live", now + 60_000)

        assertEquals(ListenableWorker.Result.success(), run<DeleteExpiredNotesWorker>())
        // Compared as sets, since getAll's query has no ORDER BY.
        assertEquals(setOf(pinned, live), state.storedNotes().toSet())
    }
}
