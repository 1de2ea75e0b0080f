/*
 * Renders one note of a list as a full-width elevated card. It picks the note at the given index
 * from the captured list and hands it to NoteCardContent, along with the view model, settings,
 * scope, dialog and snackbar state captured at construction.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.viewmodel.NotesViewModel
import org.lorlavia.fireflynotes.settings.NotificationTime
import org.lorlavia.fireflynotes.settings.TimerFormat

class NoteItemContent(
    private val items: List<Note>,
    private val notesViewModel: NotesViewModel,
    private val notificationTime: State<NotificationTime>,
    private val coroutineScope: CoroutineScope,
    private val timerFormat: State<TimerFormat>,
    private val editingNote: MutableState<Note?>,
    private val newNoteContent: MutableState<String>,
    private val showDialog: MutableState<Boolean>,
    private val snackbarHostState: SnackbarHostState
) {
    @Composable
    operator fun invoke(lazyItemScope: LazyItemScope, index: Int) {
        // The index must be a valid position in items, or the lookup throws
        // IndexOutOfBoundsException.
        val note = items[index]
        ElevatedCard(
            modifier = Modifier.fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = if (note.isPinned) {
                    MaterialTheme.colorScheme.primaryContainer
                } else {
                    MaterialTheme.colorScheme.surfaceVariant
                }
            ),
            content = { NoteCardContent(note, notesViewModel, notificationTime, coroutineScope, timerFormat, editingNote, newNoteContent, showDialog, snackbarHostState) }
        )
    }
}
