/*
 * Exposes the stored theme and privacy-mode settings as StateFlows for MainActivity, shared within
 * viewModelScope.
 */
package org.lorlavia.fireflynotes

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.lorlavia.fireflynotes.settings.SettingsRepository
import org.lorlavia.fireflynotes.settings.Theme

@HiltViewModel
class MainViewModel @Inject constructor(
    repository: SettingsRepository
) : ViewModel() {
    /**
     * WhileSubscribed(5000) keeps the upstream collection alive for 5 seconds after the last
     * collector leaves, so a quick resubscribe after a configuration change does not restart it.
     * Theme.DEFAULT shows until the first stored value arrives.
     */
    val theme: StateFlow<Theme> = repository.theme.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), Theme.DEFAULT)
    val privacyMode: StateFlow<Boolean> = repository.privacyMode.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)
}
