/*
 * Builds the app's navigation: one NavController, kept across recompositions, is handed to both
 * screens so either can navigate or pop back. The notes screen is the start destination, so a
 * fresh start shows the notes list first.
 */
package org.lorlavia.fireflynotes

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import org.lorlavia.fireflynotes.navigation.Screen
import org.lorlavia.fireflynotes.notes.ui.NotesScreen
import org.lorlavia.fireflynotes.settings.ui.SettingsScreen

@Composable
fun NotesApp() {
    val navController = rememberNavController()
    NavHost(navController = navController, startDestination = Screen.Notes.route) {
        composable(Screen.Notes.route) { NotesScreen(navController = navController) }
        composable(Screen.Settings.route) { SettingsScreen(navController = navController) }
    }
}
