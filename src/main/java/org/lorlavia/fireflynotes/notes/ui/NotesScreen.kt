/*
 * Shows the notes list, or an empty-state prompt when there are none, and one dialog that both
 * adds and edits notes. Note, timer-format and notification-time flows come from NotesViewModel as
 * Compose state. Three remembered holders drive the dialog: whether it is shown, the note being
 * edited (null means add), and the text. These holders are passed as State objects into the
 * per-item content, so items and the dialog read and write the same values. The dialog chooses
 * between updateNote and addNote based on editingNote, then resets all three holders.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import org.lorlavia.fireflynotes.navigation.Screen
import org.lorlavia.fireflynotes.notes.data.Note
import org.lorlavia.fireflynotes.notes.viewmodel.NotesViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesScreen(modifier: Modifier = Modifier, notesViewModel: NotesViewModel = hiltViewModel(), navController: NavController) {
    // These are kept as State objects, not delegated values. They can then be handed to the item
    // content, and notificationTime.value is read only when a new note is confirmed.
    val timerFormat = notesViewModel.timerFormat.collectAsStateWithLifecycle()
    val notificationTime = notesViewModel.notificationTime.collectAsStateWithLifecycle()
    // model.notes is StateFlow<List<Note>>
    val notes by notesViewModel.notes.collectAsState()

    // The holder is kept apart from the delegate on the next line so the holder itself can be
    // passed to NoteItemContent. The same applies to editingNoteState and textState.
    val showDialogState = remember { mutableStateOf(false) }
    var showDialog by showDialogState
    val editingNoteState = remember { mutableStateOf<Note?>(null) }
    var editingNote by editingNoteState
    // The same text is used both by this dialog and by each list item through textState, so
    // editing in one place is seen by the other.
    val textState = remember { mutableStateOf("") }
    var text by textState
    // Remembered so that the one instance attached to the text field is the one the focus effect
    // uses, across recompositions.
    val requester = remember { FocusRequester() }

    val snackbarHostState = remember { SnackbarHostState() }

    // One list state feeds both the LazyColumn and the isAtTop check below.
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // The add button stays visible at the top of the list and whenever the list is not being scrolled down
    val isAtTop by remember {
        derivedStateOf {
            // derivedStateOf recomputes only when these list-state reads change. Example:
            // mid-scroll with offset 40, the left side is false, and !isScrollInProgress and 40 <=
            // 0 are both false, so the button hides. Once scrolling stops, !isScrollInProgress
            // turns true and it shows again.
            listState.firstVisibleItemIndex == 0 && listState.firstVisibleItemScrollOffset == 0 || 
            (!listState.isScrollInProgress || listState.firstVisibleItemScrollOffset <= 0)
        }
    }

    Scaffold(
        modifier = modifier.fillMaxSize(),
        topBar = {
            TopAppBar(
                title = ComposableSingletons.appTitle,
                navigationIcon = ComposableSingletons.appIcon,
                actions = {
                    IconButton(
                        onClick = { navController.navigate(Screen.Settings.route) },
                        content = ComposableSingletons.settingsIcon
                    )
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbarHostState) },
        floatingActionButton = {
            AnimatedVisibility(
                visible = isAtTop,
                enter = scaleIn(
                    animationSpec = spring(dampingRatio = Spring.DampingRatioMediumBouncy)
                ) + fadeIn(),
                exit = scaleOut(
                    animationSpec = tween(durationMillis = 100)
                ) + fadeOut()
            ) {
                // Clearing editingNote and text before showing the dialog opens it in add mode
                // with an empty field, even if an edit was left unfinished.
                FloatingActionButton(onClick = { 
                    editingNote = null
                    text = ""
                    showDialog = true 
                }, content = ComposableSingletons.addNoteIcon)
            }
        }
    ) { innerPadding ->
        if (notes.isNotEmpty()) {
            // Composed only when notes is non-empty. Otherwise the centered empty-state column
            // below takes its place.
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(innerPadding).padding(horizontal = 16.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // Built inside the list scope on each pass of the LazyColumn content, and receives
                // the same state holders the dialog uses.
                val noteItem = NoteItemContent(
                    notes, notesViewModel, notificationTime, scope, timerFormat,
                    editingNoteState, textState, showDialogState, snackbarHostState
                )
                // Keys come from each note's id, so item state follows the note when the list
                // reorders rather than staying at a position.
                items(
                    count = notes.size,
                    key = ItemKeyLookup({ (it as Note).id }, notes),
                    contentType = ItemContentType(NullContentType, notes)
                ) { index -> noteItem(this, index) }
            }
        } else {
            Column(
                modifier = Modifier.fillMaxSize().padding(innerPadding),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Does the same reset as the floating button, so tapping the empty-state icon
                // opens the add dialog.
                IconButton(onClick = { 
                    editingNote = null
                    text = ""
                    showDialog = true 
                }, content = ComposableSingletons.emptyStateIcon)
                Spacer(Modifier.height(12.dp))
                Text(
                    "Tabula rasa",
                    color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.6f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }

        // The dialog sits in the Scaffold content, so it can open over either the list or the
        // empty state.
        if (showDialog) {
            // Shared by dismiss, cancel and a successful confirm. Resetting all three holders
            // means the next opening starts clean.
            val closeDialog = {
                showDialog = false
                editingNote = null
                text = ""
            }
            AlertDialog(
                onDismissRequest = closeDialog,
                confirmButton = {
                    TextButton(onClick = {
                        if (text.isNotBlank()) {
                            // The same null check sets the button label ("Save" or "Add") and the
                            // title, so mode, label and action stay consistent.
                            if (editingNote != null) {
                                notesViewModel.updateNote(editingNote!!, text)
                            } else {
                                // The notification time is the value current at the moment of the
                                // click.
                                notesViewModel.addNote(text, notificationTime.value)
                            }
                            // Runs only after a view-model call, so an accepted note always closes
                            // the dialog.
                            closeDialog()
                        }
                    }) { Text(if (editingNote != null) "Save" else "Add") }
                },
                dismissButton = { TextButton(onClick = closeDialog, content = ComposableSingletons.cancelText) },
                title = { Text(if (editingNote != null) "Edit thought" else "Add a new thought") },
                text = {
                    OutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        modifier = Modifier.height(200.dp).focusRequester(requester),
                        label = ComposableSingletons.noteFieldLabel
                    )
                }
            )

            // The Unit key keeps this from restarting while the dialog stays open. Closing removes
            // the effect from composition, so each new opening requests focus again.
            LaunchedEffect(Unit) { requestFocusAfterDelay(requester) }
        }
    }
}
