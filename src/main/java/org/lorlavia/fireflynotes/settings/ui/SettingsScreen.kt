/*
 * Renders the settings form. Each draft value is collected from SettingsViewModel as Compose state
 * and shown as radio groups for theme, timer format and notification time, a switch for privacy
 * mode, a custom pattern field and two duration rows. Every control sends its change back through
 * one of the view model's select calls, so the screen itself holds no setting values. A single
 * nullable callback decides whether the duration picker dialog is shown and which draft it
 * updates, so at most one picker is open at a time. The back arrow only pops the NavController and
 * does not call saveSettings.
 */
package org.lorlavia.fireflynotes.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavController
import org.lorlavia.fireflynotes.settings.NotificationTime
import org.lorlavia.fireflynotes.settings.Theme
import org.lorlavia.fireflynotes.settings.TimerFormat
import org.lorlavia.fireflynotes.settings.viewmodel.SettingsViewModel

/**
 * Edits the view model's drafts; only Save writes them to the repository.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(navController: NavController, settingsViewModel: SettingsViewModel = hiltViewModel()) {
    // collectAsState with no initial value reads each StateFlow's current value at once and
    // recomposes on every new one, so the selections always mirror the drafts.
    val theme by settingsViewModel.selectedTheme.collectAsState()
    val privacyMode by settingsViewModel.selectedPrivacyMode.collectAsState()
    val timerFormat by settingsViewModel.selectedTimerFormat.collectAsState()
    val notificationTime by settingsViewModel.selectedNotificationTime.collectAsState()
    val expiryTime by settingsViewModel.selectedExpiryTime.collectAsState()
    val appendTime by settingsViewModel.selectedAppendTime.collectAsState()
    // Where the open duration picker's result goes; null while no picker is open.
    var pickerTarget by remember { mutableStateOf<((Float) -> Unit)?>(null) }

    // Scaffold gives innerPadding for the top bar. The column applies it before its own 16 dp and
    // scrolls, so every section stays reachable on short screens.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Settings") },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        // "Back" is the content description AppShellTest clicks to leave settings.
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                }
            )
        }
    ) { innerPadding ->
        Column(
            modifier = Modifier.padding(innerPadding).padding(16.dp).verticalScroll(rememberScrollState())
        ) {
            SectionTitle("Theme")
            // One row per Theme entry, in declaration order. A row's radio is on when its entry
            // equals the draft theme, and tapping it only changes the draft.
            Theme.entries.forEach { option ->
                OptionRow(option.displayName, option == theme) { settingsViewModel.selectTheme(option) }
            }

            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) gives the label all free width, so the switch sits at the row's end.
                Text("Privacy mode", Modifier.weight(1f))
                // The method reference passes the new checked value straight in as the draft
                // privacy mode.
                Switch(checked = privacyMode, onCheckedChange = settingsViewModel::selectPrivacyMode)
            }

            SectionTitle("Timer format")
            // Rows come only from getStandardOptions. Custom patterns are entered through the text
            // field below.
            TimerFormat.getStandardOptions().forEach { option ->
                OptionRow(option.displayName, option == timerFormat) { settingsViewModel.selectTimerFormat(option) }
            }
            // The field shows the pattern only while the draft is Custom and is empty otherwise.
            // Each keystroke replaces the draft with a new Custom, so even clearing the field
            // makes the draft Custom("").
            OutlinedTextField(
                value = (timerFormat as? TimerFormat.Custom)?.userPattern ?: "",
                onValueChange = { settingsViewModel.selectTimerFormat(TimerFormat.Custom(it)) },
                label = { Text("Custom pattern") }
            )

            SectionTitle("Notification time")
            // One radio row per NotificationTime entry, selected by equality with the draft.
            NotificationTime.entries.forEach { option ->
                OptionRow(option.displayName, option == notificationTime) {
                    settingsViewModel.selectNotificationTime(option)
                }
            }

            // Tapping a row stores the matching view model setter in pickerTarget, which composes
            // the picker. The lifetime and added-time rows therefore share one dialog but update
            // different drafts.
            DurationRow("Note lifetime", expiryTime) { pickerTarget = settingsViewModel::selectTimerExpiry }
            DurationRow("Added time", appendTime) { pickerTarget = settingsViewModel::selectTimerAppend }

            // saveSettings takes no arguments, so it writes whatever the drafts hold at the moment
            // of the tap.
            Button(onClick = { settingsViewModel.saveSettings() }) { Text("Save") }
        }
    }

    // The dialog is composed outside the Scaffold and only while pickerTarget is non-null.
    // Dismissing resets the target to null. Confirming passes the picked Float to the stored
    // setter.
    pickerTarget?.let { target ->
        DurationPickerDialog(onDismiss = { pickerTarget = null }, onConfirm = target)
    }
}

/**
 * Heading above each option group. The 16 dp top padding separates it from the group before.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(text, style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 16.dp))
}

/**
 * The whole row is the click target: selectable on the Row handles the tap and gives it radio
 * semantics. The RadioButton's onClick is null so one tap is not handled twice.
 */
@Composable
private fun OptionRow(label: String, selected: Boolean, onSelect: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = onSelect),
        verticalAlignment = Alignment.CenterVertically
    ) {
        RadioButton(selected = selected, onClick = null)
        Text(label)
    }
}

// Durations are in minutes; the button opens the picker.
@Composable
private fun DurationRow(label: String, minutes: Float, onPick: () -> Unit) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text(label, Modifier.weight(1f))
        // toInt truncates toward zero, so a draft of 59.9 minutes reads as "59 min".
        TextButton(onClick = onPick) { Text("${minutes.toInt()} min") }
    }
}
