/*
 * Draws a pin icon whose shape, accessibility label and tint all follow the note's isPinned flag,
 * read each time the composable runs.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import org.lorlavia.fireflynotes.notes.data.Note

/** Pin icon. Filled pin when pinned, outlined otherwise. */
class PinIcon(private val note: Note) {
    @Composable
    operator fun invoke() {
        val icon      = if (note.isPinned) Icons.Filled.PushPin else Icons.Outlined.PushPin
        // The label names the action a tap would take rather than the current state, so a pinned
        // note reads Unpin.
        val desc      = if (note.isPinned) "Unpin" else "Pin"
        val tint      = if (note.isPinned) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.secondary
        Icon(icon, contentDescription = desc, tint = tint)
    }
}
