/*
 * Holds the notes list and the timer and reminder settings as StateFlows, and changes notes in the
 * repository while keeping WorkManager jobs in step with each note's expiry. Each note can own two
 * unique work entries: a deletion job named by its id and a reminder job named by its id plus
 * "_notification". The public actions run in viewModelScope and return their Job. deleteNote and
 * undoDelete share lastDeletedNote, so an undo restores only the most recent deletion.
 */
package org.lorlavia.fireflynotes.notes.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.data.NotesRepository
import org.lorlavia.fireflynotes.notes.workers.DeleteWorker
import org.lorlavia.fireflynotes.notes.workers.NotificationWorker
import org.lorlavia.fireflynotes.settings.NotificationTime
import org.lorlavia.fireflynotes.settings.SettingsRepository
import org.lorlavia.fireflynotes.settings.TimerFormat

@HiltViewModel
class NotesViewModel @Inject constructor(
    private val prefRepo: SettingsRepository,
    private val repository: NotesRepository,
    private val workManager: WorkManager
) : ViewModel() {

    /**
     * Set by deleteNote and cleared by undoDelete; a second delete before undo overwrites the
     * first, which can then no longer be restored.
     */
    private var lastDeletedNote: Note? = null

    /**
     * WhileSubscribed(5000) keeps the upstream collected for five seconds after the last collector
     * leaves, and the empty list shows until the first emission.
     */
    val notes: StateFlow<List<Note>> = repository.notes
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = emptyList()
        )

    val timerFormat: StateFlow<TimerFormat> = prefRepo.timerFormat
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = TimerFormat.Minimal
        )

    val notificationTime: StateFlow<NotificationTime> = prefRepo.notificationTime
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = NotificationTime.NONE
        )

    /**
     * The title is the first line of content; an empty string yields one empty line, so the title
     * is empty and first() does not throw. With a timerExpiry of 30, expiry is now plus 1,800,000
     * ms.
     */
    fun addNote(content: String, notificationTime: NotificationTime): Job =
        viewModelScope.launch {
            val title = content.lines().first()
            val expiry = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(
                prefRepo.timerExpiry.first().toLong()
            )
            val note = Note(title = title, content = content, expirationTime = expiry)
            repository.insert(note)
            scheduleNoteDeletion(note)
            scheduleNoteNotification(note, notificationTime)
        }

    /**
     * Only title and content change; expiry and scheduled work stay as they are, so a reminder
     * already queued keeps the title it was scheduled with.
     */
    fun updateNote(note: Note, content: String): Job =
        viewModelScope.launch {
            val newTitle = content.lines().first()
            repository.update(note.copy(title = newTitle, content = content))
        }

    /**
     * The note is saved for undo before the repository delete, then both of its unique jobs are
     * cancelled by name.
     */
    fun deleteNote(note: Note): Job =
        viewModelScope.launch {
            lastDeletedNote = note
            repository.delete(note)
            cancelNoteDeletion(note)
            cancelNoteNotification(note)
        }

    /**
     * Minutes are added to the stored expiry, not to the current time: an expiry at 10:00 plus 15
     * minutes becomes 10:15 even if that is already past. The reminder lead comes from settings
     * here, not from a parameter.
     */
    fun addTimeToNote(note: Note): Job =
        viewModelScope.launch {
            val newExpiry = note.expirationTime + TimeUnit.MINUTES.toMillis(
                prefRepo.timerAppend.first().toLong()
            )
            // The deletion and notification jobs are scheduled again from the new expiry; pinned
            // notes have none.
            val updatedNote = note.copy(expirationTime = newExpiry)
            repository.update(updatedNote)
            if (!updatedNote.isPinned) {
                scheduleNoteDeletion(updatedNote)
                scheduleNoteNotification(updatedNote, prefRepo.notificationTime.first())
            }
        }

    fun undoDelete(notificationTime: NotificationTime): Job =
        viewModelScope.launch {
            lastDeletedNote?.let { note ->
                // Taken once: a second undo would insert the same id again.
                lastDeletedNote = null
                repository.insert(note)
                // Pinned notes never expire, so only unpinned ones get their work rescheduled.
                if (!note.isPinned) {
                    scheduleNoteDeletion(note)
                    scheduleNoteNotification(note, notificationTime)
                }
            }
        }

    /**
     * Expiry is reset to now plus timerExpiry whichever way the pin flips, so unpinning restarts
     * the full timer.
     */
    fun togglePin(note: Note, notificationTime: NotificationTime): Job =
        viewModelScope.launch {
            val nowPinned = !note.isPinned
            val newTtl = System.currentTimeMillis() +
                    TimeUnit.MINUTES.toMillis(prefRepo.timerExpiry.first().toLong())
            val updatedNote = note.copy(isPinned = nowPinned, expirationTime = newTtl)
            repository.update(updatedNote)
            if (updatedNote.isPinned) {
                cancelNoteDeletion(updatedNote)
                cancelNoteNotification(updatedNote)
            } else {
                scheduleNoteDeletion(updatedNote)
                scheduleNoteNotification(updatedNote, notificationTime)
            }
        }

    /**
     * The delay is the time left until expiry. REPLACE under the note's id drops any earlier
     * deletion job for the same note, so rescheduling never leaves two.
     */
    private fun scheduleNoteDeletion(note: Note) {
        val delay = note.expirationTime - System.currentTimeMillis()
        val request = OneTimeWorkRequest.Builder(DeleteWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(Data.Builder().putString(DeleteWorker.KEY_NOTE_ID, note.id).build())
            .build()
        workManager.enqueueUniqueWork(
            note.id,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }

    private fun cancelNoteDeletion(note: Note) {
        workManager.cancelUniqueWork(note.id)
    }

    private fun scheduleNoteNotification(note: Note, notificationTime: NotificationTime) {
        // NONE means no reminder is wanted, and nothing is enqueued.
        if (notificationTime == NotificationTime.NONE) return
        // The reminder fires its lead before expiry: with 60 minutes left and a 10-minute lead,
        // the delay is 50 minutes.
        val delay = note.expirationTime - System.currentTimeMillis() -
                TimeUnit.MINUTES.toMillis(notificationTime.minutes)

        // If the lead is as long as the time left or longer, the delay is zero or negative and no
        // reminder is queued.
        if (delay > 0) {
            val request = OneTimeWorkRequest.Builder(NotificationWorker::class.java)
                .setInitialDelay(delay, TimeUnit.MILLISECONDS)
                .setInputData(Data.Builder().putString(NotificationWorker.KEY_NOTE_TITLE, note.title).build())
                .build()
            // The suffix keeps this name apart from the deletion job, so replacing or cancelling
            // one leaves the other alone.
            workManager.enqueueUniqueWork(
                note.id + "_notification",
                ExistingWorkPolicy.REPLACE,
                request
            )
        }
    }

    private fun cancelNoteNotification(note: Note) {
        workManager.cancelUniqueWork(note.id + "_notification")
    }

}
