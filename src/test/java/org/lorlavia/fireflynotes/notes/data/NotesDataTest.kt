/*
 * Verifies the migrations by writing notes.db files with raw SQLite, as versions 1 and 2 left
 * them. Each file is then opened through AppModule's database, and the test checks that its row
 * reappears at version 3, with defaults in the added columns.
 */
package org.lorlavia.fireflynotes.notes.data

import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.lorlavia.fireflynotes.di.AppModule
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotesDataTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    /** Writes a notes.db of an older version, as that version's app left it. */
    private fun olderDatabase(version: Int, createTable: String, insert: String) {
        // Deleting first makes each call start a new file, so the version 2 case does not open the
        // already migrated file of the version 1 case.
        context.deleteDatabase("notes.db")
        val file = context.getDatabasePath("notes.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL(createTable)
            db.execSQL(insert)
            // Sets the file's user version, which Room reads on open to pick the migrations. Left
            // unset, SQLite reports 0.
            db.version = version
        }
    }

    private fun openedNotes(): List<Note> {
        val database = AppModule.provideAppDatabase(context)
        return try {
            // Reading the version forces the open, and so the migrations, before the query runs.
            assertEquals(3, database.openHelper.readableDatabase.version)
            runBlocking { database.noteDao().getAll().first() }
        } finally {
            // Closed in finally, even when an assertion fails, so the next openedNotes opens the
            // file anew.
            database.close()
        }
    }

    @Test
    fun versionOneAndTwoDatabasesOpenAtVersionThreeWithTheirNotes() {
        olderDatabase(
            1,
            "CREATE TABLE notes (id TEXT NOT NULL PRIMARY KEY, content TEXT NOT NULL, expirationTime INTEGER NOT NULL)",
            "INSERT INTO notes VALUES ('v1', 'From one', 100)"
        )
        // The version 1 row gains an empty title from MIGRATION_1_2 and isPinned false from
        // MIGRATION_2_3.
        assertEquals(listOf(Note("v1", "", "From one", 100, false)), openedNotes())

        olderDatabase(
            2,
            "CREATE TABLE notes (id TEXT NOT NULL PRIMARY KEY, title TEXT NOT NULL, content TEXT NOT NULL, expirationTime INTEGER NOT NULL)",
            "INSERT INTO notes VALUES ('v2', 'Two', 'Two\nlines', 200)"
        )
        assertEquals(listOf(Note("v2", "Two", "Two\nlines", 200, false)), openedNotes())
    }
}
