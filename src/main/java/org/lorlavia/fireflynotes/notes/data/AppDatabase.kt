/*
 * Declares the Room database at schema version 3 with only the notes table, plus two migrations
 * that upgrade version 1 and 2 files in place and keep their rows.
 */
package org.lorlavia.fireflynotes.notes.data

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

@Database(entities = [Note::class], version = 3, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun noteDao(): NoteDao
}

// Version 1 held id, content and expirationTime; version 2 added the title and version 3 the pin.
val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // NOT NULL needs the default here, or SQLite rejects adding the column; existing rows get
        // an empty title.
        db.execSQL("ALTER TABLE notes ADD COLUMN title TEXT NOT NULL DEFAULT ''")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Stored as INTEGER with 0 as false, so every existing note starts unpinned.
        db.execSQL("ALTER TABLE notes ADD COLUMN isPinned INTEGER NOT NULL DEFAULT 0")
    }
}
