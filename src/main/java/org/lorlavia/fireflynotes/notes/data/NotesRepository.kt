/*
 * Passes each call straight to NoteDao. The one added step is deleteExpiredNotes, which takes the
 * current wall-clock time, in epoch milliseconds, as the cut-off.
 */
package org.lorlavia.fireflynotes.notes.data

import kotlinx.coroutines.flow.Flow

class NotesRepository(private val noteDao: NoteDao) {
    val notes: Flow<List<Note>> = noteDao.getAll()

    suspend fun insert(note: Note) = noteDao.insert(note)

    suspend fun update(note: Note) = noteDao.update(note)

    suspend fun delete(note: Note) = noteDao.delete(note)

    suspend fun deleteById(id: String) = noteDao.deleteById(id)

    suspend fun deleteExpiredNotes() = noteDao.deleteExpired(System.currentTimeMillis())
}
