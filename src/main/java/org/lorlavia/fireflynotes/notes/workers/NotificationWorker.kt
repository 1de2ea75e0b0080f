/*
 * A WorkManager job that posts a notification saying a note is expiring soon, with the note title
 * from input data as its text. On API 26 and above it registers the notification channel before
 * building and posting the notification.
 */
package org.lorlavia.fireflynotes.notes.workers

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.hilt.work.HiltWorker
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import org.lorlavia.fireflynotes.R

@HiltWorker
class NotificationWorker @AssistedInject constructor(
    @Assisted appContext: Context,
    @Assisted workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    companion object {
        const val KEY_NOTE_TITLE = "KEY_NOTE_TITLE"
        private const val CHANNEL_ID = "note_expiration_channel"
    }

    override suspend fun doWork(): Result {
        // If the input data has no title, the work fails without posting anything.
        val noteTitle = inputData.getString(KEY_NOTE_TITLE) ?: return Result.failure()
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // Notification channels exist only from API 26, so older versions skip this step. Creating
        // a channel whose ID is already registered does not add a duplicate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(CHANNEL_ID, "Note Expiration", NotificationManager.IMPORTANCE_DEFAULT)
            notificationManager.createNotificationChannel(channel)
        }

        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setContentTitle("Note expiring soon")
            .setContentText(noteTitle)
            .setSmallIcon(R.drawable.icon)
            .build()

        // The title's hash is the notification ID. A later notice for the same title replaces the
        // earlier one, and so does a notice for a different title with an equal hash.
        notificationManager.notify(noteTitle.hashCode(), notification)
        return Result.success()
    }
}
