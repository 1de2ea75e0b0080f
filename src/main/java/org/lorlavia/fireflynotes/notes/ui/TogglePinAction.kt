/*
 * Binds a note to a no-argument callback that calls togglePin on the view model, with the
 * notification time read fresh on each invocation.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.runtime.State
import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.viewmodel.NotesViewModel
import org.lorlavia.fireflynotes.settings.NotificationTime

class TogglePinAction(
    private val notesViewModel: NotesViewModel,
    private val note: Note,
    private val notificationTime: State<NotificationTime>
    ): () -> Unit {
    override fun invoke() {
        notesViewModel.togglePin(note, notificationTime.value)
    }
}
