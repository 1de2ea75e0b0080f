package org.lorlavia.fireflynotes

import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.lorlavia.fireflynotes.di.getDataStore

/**
 * Robolectric keeps static state between tests in one JVM, where a real device starts a new
 * process: after each test this drops the settings DataStore's contents and WorkManager's
 * singleton, so the next test's app starts as on a fresh install.
 */
class AppStateReset : ExternalResource() {
    override fun after() {
        runBlocking { getDataStore(ApplicationProvider.getApplicationContext()).edit { it.clear() } }
        WorkManagerImpl.setDelegate(null)
    }
}
