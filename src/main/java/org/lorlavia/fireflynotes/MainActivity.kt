/*
 * Hosts the Compose UI. It collects theme and privacy-mode state from MainViewModel, wraps
 * NotesApp in FireflyNotesTheme with the current theme, and sets or clears FLAG_SECURE on the
 * window to match privacy mode.
 */
package org.lorlavia.fireflynotes

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import dagger.hilt.android.AndroidEntryPoint
import org.lorlavia.fireflynotes.ui.theme.FireflyNotesTheme

@AndroidEntryPoint(ComponentActivity::class)
class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            val vm: MainViewModel = hiltViewModel()
            val theme by vm.theme.collectAsState()
            // Starts as false, the same default the view model gives privacyMode.
            val privacyOn by vm.privacyMode.collectAsState(initial = false)

            // Keyed on privacyOn, so the effect runs again only when the value changes.
            // FLAG_SECURE keeps the window contents out of screenshots and the recent-apps
            // preview.
            LaunchedEffect(privacyOn) {
                if (privacyOn) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                } else {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
            }

            FireflyNotesTheme(theme = theme) {
                NotesApp()
            }
        }
    }
}
