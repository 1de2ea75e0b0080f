/*
 * Supplies app-wide singletons to Hilt: the Room database opened from notes.db, the NoteDao taken
 * from it, a NotesRepository built on that DAO, the WorkManager instance and a preferences
 * DataStore. Each is @Singleton, so every injection point shares one instance.
 */
package org.lorlavia.fireflynotes.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.room.Room
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import org.lorlavia.fireflynotes.notes.data.AppDatabase
import org.lorlavia.fireflynotes.notes.data.MIGRATION_1_2
import org.lorlavia.fireflynotes.notes.data.MIGRATION_2_3
import org.lorlavia.fireflynotes.notes.data.NoteDao
import org.lorlavia.fireflynotes.notes.data.NotesRepository

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /**
     * The listed migrations run in sequence to upgrade an older database file. With no matching
     * path and no destructive fallback set, Room throws on open instead of dropping data.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            "notes.db"
        ).addMigrations(MIGRATION_1_2, MIGRATION_2_3).build()

    @Provides
    @Singleton
    fun provideNoteDao(database: AppDatabase): NoteDao = database.noteDao()

    /**
     * NotesRepository is built here with the shared singleton NoteDao.
     */
    @Provides
    @Singleton
    fun provideNotesRepository(noteDao: NoteDao): NotesRepository = NotesRepository(noteDao)

    /**
     * Lets classes take WorkManager by injection instead of calling getInstance themselves.
     */
    @Provides
    @Singleton
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)

    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> = getDataStore(context)
}
