package org.lorlavia.fireflynotes.notes.ui

import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.viewmodel.NotesViewModel

/** Deletes the given note through the view model. */
class DeleteNoteAction(
    private val notesViewModel: NotesViewModel,
    private val note: Note
) : () -> Unit {
    /**
     * Deletes the note captured at construction, not whatever the list shows when invoked.
     */
    override fun invoke() {
        notesViewModel.deleteNote(note)
    }
}
