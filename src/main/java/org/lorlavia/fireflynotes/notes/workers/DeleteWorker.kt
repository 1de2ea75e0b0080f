/*
 * A WorkManager job that deletes a single note through the injected NotesRepository, using the
 * note ID passed in input data under KEY_NOTE_ID.
 */
package org.lorlavia.fireflynotes.notes.workers

import android.content.Context
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import org.lorlavia.fireflynotes.notes.data.NotesRepository

@HiltWorker
class DeleteWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val notesRepository: NotesRepository
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val KEY_NOTE_ID = "KEY_NOTE_ID"
    }

    override suspend fun doWork(): Result {
        // If the input data has no note ID, the work fails at once without touching the
        // repository.
        val noteId = inputData.getString(KEY_NOTE_ID) ?: return Result.failure()

        // An exception from the deletion is reported as a failure rather than as a retry.
        return try {
            notesRepository.deleteById(noteId)
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
