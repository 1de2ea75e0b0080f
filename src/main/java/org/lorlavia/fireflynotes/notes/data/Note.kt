package org.lorlavia.fireflynotes.notes.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/**
 * The id is a String because it also names the note's unique work; expirationTime is in epoch
 * milliseconds.
 */
@Entity(tableName = "notes")
data class Note(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val title: String,
    val content: String,
    val expirationTime: Long,
    val isPinned: Boolean = false
)
