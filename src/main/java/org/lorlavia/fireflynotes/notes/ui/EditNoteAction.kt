package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.runtime.MutableState
import org.lorlavia.fireflynotes.notes.data.Note

/** Opens the edit dialog pre-filled with the selected note's current content. */
class EditNoteAction(
    private val note: Note,
    private val editingNote: MutableState<Note?>,
    private val newNoteContent: MutableState<String>,
    private val showDialog: MutableState<Boolean>
): () -> Unit {
    override fun invoke() {
        // Content is set before the dialog opens so it never shows stale text from an earlier
        // edit.
        editingNote.value = note
        newNoteContent.value = note.content
        showDialog.value = true
    }
}
