/*
 * Sets up the app process. Hilt injects the worker factory, and onCreate queues a daily unique run
 * of DeleteExpiredNotesWorker. WorkManager then builds its workers through that factory, which it
 * gets from workManagerConfiguration.
 */
package org.lorlavia.fireflynotes

import android.app.Application
import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.HiltAndroidApp
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.lorlavia.fireflynotes.notes.workers.DeleteExpiredNotesWorker

@HiltAndroidApp(Application::class)
class FireflyNotesApplication : Hilt_FireflyNotesApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        scheduleAutoDelete()
    }

    /**
     * If WorkManager initializes on demand, it reads this configuration. workerFactory is injected
     * during super.onCreate, before scheduleAutoDelete calls getInstance.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()

    private fun scheduleAutoDelete() {
        val request = PeriodicWorkRequestBuilder<DeleteExpiredNotesWorker>(
            repeatInterval = 1,
            repeatIntervalTimeUnit = TimeUnit.DAYS
        ).build()

        // KEEP leaves an already queued request with this name untouched, so running this on every
        // app start adds no duplicates and does not reset the one-day timer.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "delete_expired_notes",
            ExistingPeriodicWorkPolicy.KEEP,
            request
        )
    }
}
