/*
 * Deletes a note at once and then, in a coroutine on the given scope, shows a short snackbar with
 * an Undo action that leads to the view model's undoDelete.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.viewmodel.NotesViewModel
import org.lorlavia.fireflynotes.settings.NotificationTime

class DeleteWithUndoAction(
    private val notesViewModel: NotesViewModel,
    private val note: Note,
    private val scope: CoroutineScope,
    private val snackbarHostState: SnackbarHostState,
    private val notificationTime: State<NotificationTime>
): () -> Unit {
    override fun invoke() {
        notesViewModel.deleteNote(note)
        scope.launch {
            val result = snackbarHostState.showSnackbar(
                message = "Note deleted",
                actionLabel = "Undo",
                duration = SnackbarDuration.Short
            )
            // A dismissal or timeout makes no further call, so only a tap on Undo reaches
            // undoDelete.
            if (result == SnackbarResult.ActionPerformed) {
                // notificationTime is read here, after the snackbar closes, so the setting current
                // at that moment is used.
                notesViewModel.undoDelete(notificationTime.value)
            }
        }
    }
}
