/*
 * Room generates the notes table's queries from these declarations. getAll returns a Flow that
 * emits the whole table again after each change, and the writes are suspend calls.
 */
package org.lorlavia.fireflynotes.notes.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface NoteDao {
    @Query("SELECT * FROM notes")
    fun getAll(): Flow<List<Note>>

    @Insert
    suspend fun insert(note: Note)

    @Update
    suspend fun update(note: Note)

    @Delete
    suspend fun delete(note: Note)

    /**
     * An id that matches no row deletes nothing and does not throw.
     */
    @Query("DELETE FROM notes WHERE id = :id")
    suspend fun deleteById(id: String)

    // Pinned notes never expire.
    @Query("DELETE FROM notes WHERE isPinned = 0 AND expirationTime <= :now")
    suspend fun deleteExpired(now: Long)
}
