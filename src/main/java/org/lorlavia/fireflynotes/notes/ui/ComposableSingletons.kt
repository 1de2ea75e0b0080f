/*
 * Each property holds one composable lambda, built once when the object is first accessed and then
 * reused as the same value by every caller. The lambda bodies run only when invoked inside
 * composition, so the MaterialTheme colours they read come from the theme active at that call
 * site, not at object creation.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.NoteAdd
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.MoreTime
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import org.lorlavia.fireflynotes.R

// Stateless composable lambdas shared by the notes screen.
object ComposableSingletons {
    internal val appTitle: @Composable () -> Unit = {
        Text("Firefly Notes")
    }

    /**
     * The modifier order puts padding outside the size: the icon draws at 24dp, but its layout is
     * 16 + 24 = 40dp wide and 24dp tall.
     */
    internal val appIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = R.drawable.icon),
            contentDescription = "Firefly Notes",
            modifier = Modifier
                .padding(start = 16.dp)
                .size(24.dp),
            tint = MaterialTheme.colorScheme.primary
        )
    }

    /**
     * Without a tint, this icon and the add icon take the default content colour of their
     * surroundings; the edit, add-time and delete icons below force the secondary colour.
     */
    internal val settingsIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Settings, contentDescription = "Settings")
    }

    internal val addNoteIcon: @Composable () -> Unit = {
        Icon(Icons.Default.Add, contentDescription = "Add Note")
    }

    internal val editIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Edit,
            contentDescription = "Edit",
            tint = MaterialTheme.colorScheme.secondary
        )
    }

    internal val addTimeIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.MoreTime,
            contentDescription = "Add More Time",
            tint = MaterialTheme.colorScheme.secondary
        )
    }

    internal val deleteIcon: @Composable () -> Unit = {
        Icon(
            Icons.Filled.Delete,
            contentDescription = "Delete",
            tint = MaterialTheme.colorScheme.secondary
        )
    }

    /**
     * A null contentDescription makes accessibility services skip this icon. Its tint is
     * onSurfaceVariant at 60% opacity.
     */
    internal val emptyStateIcon: @Composable () -> Unit = {
        Icon(
            Icons.AutoMirrored.Outlined.NoteAdd,
            contentDescription = null,
            tint = MaterialTheme.colorScheme.onSurfaceVariant
                .copy(alpha = 0.6f)
        )
    }

    internal val noteFieldLabel: @Composable () -> Unit = {
        Text("A new thought...")
    }

    /**
     * The RowScope receiver lets this lambda fill slots typed as row content, such as a button's
     * content; the other properties take no receiver.
     */
    internal val cancelText: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }
}
