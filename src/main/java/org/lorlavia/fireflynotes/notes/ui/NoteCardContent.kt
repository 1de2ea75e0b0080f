/*
 * Builds the body of a note's card: the note text on top, then one row with a countdown slot on
 * the left and four icon buttons pushed to the right end. Each button's click handler is an action
 * object made from the note and the view model, coroutine scope or state holders. Each one is
 * wrapped in remember, so a single instance survives recomposition until one of its keys changes.
 * The editing, content and dialog states are not read here; they are only handed to the edit
 * action.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.viewmodel.NotesViewModel
import org.lorlavia.fireflynotes.settings.NotificationTime
import org.lorlavia.fireflynotes.settings.TimerFormat

// Content of a note's elevated card: text, countdown and action buttons.
@Composable
internal fun ColumnScope.NoteCardContent(
    note: Note,
    notesViewModel: NotesViewModel,
    notificationTime: State<NotificationTime>,
    scope: CoroutineScope,
    timerFormat: State<TimerFormat>,
    editingNote: MutableState<Note?>,
    newNoteContent: MutableState<String>,
    showDialog: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
) = Column(
    modifier = Modifier.padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
) {
    // Pinned notes use the on-primary-container color, and all other notes use on-surface-variant.
    Text(
        text = note.content,
        color = if (note.isPinned) MaterialTheme.colorScheme.onPrimaryContainer else MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyLarge
    )
    Spacer(Modifier.height(8.dp))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The fixed 48dp height keeps the row the same height whether or not the timer is shown.
        Box(
            modifier = Modifier.height(48.dp),
            contentAlignment = Alignment.Center
        ) {
            // Pinned notes get no countdown, so the delete action passed as onTimerFinish is only
            // built for unpinned notes.
            if (!note.isPinned) {
                CountdownTimer(
                    expirationTime = note.expirationTime,
                    onTimerFinish = remember(notesViewModel, note) { DeleteNoteAction(notesViewModel, note) },
                    color = MaterialTheme.colorScheme.secondary,
                    timerFormat = timerFormat.value
                )
            }
        }
        // The weighted spacer takes all leftover width, which pushes the buttons to the row's end.
        Spacer(Modifier.weight(1f))
        // The only key is note, so the state holders captured the first time a given note is
        // composed stay in use.
        val onEdit = remember(note) { EditNoteAction(note, editingNote, newNoteContent, showDialog) }
        IconButton(
            onClick = onEdit,
            content = ComposableSingletons.editIcon,
        )
        // Adds the saved added time to the note's expiry.
        val onExtendExpiry = remember(notesViewModel, note) { AddTimeAction(notesViewModel, note) }
        IconButton(
            onClick = onExtendExpiry,
            content = ComposableSingletons.addTimeIcon,
        )
        // Reads notificationTime.value at click time rather than at composition.
        val onTogglePin = remember(notesViewModel, note, notificationTime) {
            TogglePinAction(notesViewModel, note, notificationTime)
        }
        // PinIcon is called with the note inside the content lambda and its result is invoked, so
        // the icon follows the current note.
        IconButton(
            onClick = onTogglePin,
            content = { PinIcon(note)() }
        )
        // snackbarHostState is not a key, so the instance captured when the action was first
        // remembered stays in use.
        val onDelete = remember(notesViewModel, note, scope, notificationTime) {
            DeleteWithUndoAction(notesViewModel, note, scope, snackbarHostState, notificationTime)
        }
        IconButton(onClick = onDelete, content = ComposableSingletons.deleteIcon)
    }
}
