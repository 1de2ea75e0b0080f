/*
 * Each object's route string is the NavHost destination key for that screen.
 */
package org.lorlavia.fireflynotes.navigation

sealed class Screen(val route: String) {
    data object Notes : Screen("notes")
    data object Settings : Screen("settings")
}
