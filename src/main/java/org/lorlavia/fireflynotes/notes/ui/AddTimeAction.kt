/*
 * Packages one note and its view model as a no-argument callback that calls addTimeToNote for that
 * note.
 */
package org.lorlavia.fireflynotes.notes.ui

import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.viewmodel.NotesViewModel

class AddTimeAction(
    private val notesViewModel: NotesViewModel,
    private val note: Note
 ): () -> Unit {
    override fun invoke() {
        notesViewModel.addTimeToNote(note)
    }
}
