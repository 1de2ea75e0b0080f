/*
 * A WorkManager job, built by Hilt with an injected NotesRepository, that asks the repository to
 * delete expired notes.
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
class DeleteExpiredNotesWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters,
    private val notesRepository: NotesRepository
) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        // Any exception ends this run as a failure, so WorkManager does not retry it.
        return try {
            notesRepository.deleteExpiredNotes()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
