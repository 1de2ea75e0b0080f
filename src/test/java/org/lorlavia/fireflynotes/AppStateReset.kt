package org.lorlavia.fireflynotes

import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.lorlavia.fireflynotes.di.AppModule
import org.lorlavia.fireflynotes.di.getDataStore
import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.data.NotesRepository
import org.lorlavia.fireflynotes.settings.SettingsRepository

/**
 * Robolectric keeps static state between tests in one JVM, where a real device starts a new
 * process, and gives each test new app folders: after each test this drops the process-wide
 * settings DataStore (held by the preferencesDataStore delegate) and WorkManager's singleton, so
 * the next test's app starts as on a fresh install. It also reaches the app's stores: its
 * settings DataStore, and its notes.db through a second AppDatabase, as AppModule builds it.
 */
class AppStateReset : ExternalResource() {
    val app: FireflyNotesApplication get() = ApplicationProvider.getApplicationContext()
    /**
     * This is lazy, so it is built inside a test once the app exists, and it reaches the same
     * process-wide DataStore the app reads.
     */
    val settings by lazy { SettingsRepository(getDataStore(app)) }
    val notes by lazy { NotesRepository(AppModule.provideAppDatabase(app).noteDao()) }

    /**
     * This returns one snapshot of the current rows, not a stream.
     */
    fun storedNotes(): List<Note> = runBlocking { notes.notes.first() }

    fun workInfos(name: String): List<WorkInfo> = WorkManager.getInstance(app).getWorkInfosForUniqueWork(name).get()

    fun workStates(name: String): List<WorkInfo.State> = workInfos(name).map { it.state }

    fun launch(): ActivityScenario<MainActivity> = ActivityScenario.launch(MainActivity::class.java)

    /** Adds a note through the notes screen's add dialog and returns it as stored. */
    fun addNote(compose: ComposeTestRule, text: String): Note {
        compose.onNodeWithContentDescription("Add Note").performClick()
        // The add dialog is assumed to have exactly one text field.
        compose.onNode(hasSetTextAction()).performTextInput(text)
        compose.onNodeWithText("Add").performClick()
        // Precondition: no note is stored yet, because the wait ends at the first stored note and
        // single() returns it.
        compose.await { storedNotes().size == 1 }
        return storedNotes().single()
    }

    override fun after() {
        // Reflection reaches the delegate's cached INSTANCE, so renaming the property or the file
        // breaks these lookups.
        val delegate = Class.forName("org.lorlavia.fireflynotes.di.DataStoreKt")
            .getDeclaredField("settingsDataStore\$delegate").apply { isAccessible = true }.get(null)
        // Nulling it makes the next access create a DataStore for the new test's app folders.
        delegate.javaClass.getDeclaredField("INSTANCE").apply { isAccessible = true }.set(delegate, null)
        // This clears WorkManager's singleton, so the next getInstance initialises again from the
        // app's configuration.
        WorkManagerImpl.setDelegate(null)
    }
}

fun ActivityScenario<MainActivity>.secured(): Boolean {
    var flags = 0
    // onActivity runs the block on the main thread before returning, so flags is set by the next
    // line.
    onActivity { flags = it.window.attributes.flags }
    // The infix and binds tighter than !=, so this reads (flags and FLAG_SECURE) != 0.
    return flags and FLAG_SECURE != 0
}

/**
 * Waits up to [seconds] of real time for [condition]: the app's stores work on background threads,
 * which the compose test clock does not wait for.
 */
fun ComposeTestRule.await(seconds: Long = 10, condition: () -> Boolean) {
    // For example, the default 10 s puts the deadline 10,000,000,000 ns ahead.
    val deadline = System.nanoTime() + seconds * 1_000_000_000
    while (!condition()) {
        // Past the deadline this throws IllegalStateException, which fails the test.
        check(System.nanoTime() < deadline) { "Condition still not met after $seconds s" }
        // A real sleep lets background threads progress, and waitForIdle then settles composition.
        Thread.sleep(20)
        waitForIdle()
    }
}
