/*
 * Keeps two copies of each setting, a saved one and a selected draft, so a settings screen can
 * edit values and commit them together. On creation, a coroutine reads the current value of each
 * repository flow once and copies it into both. The select methods change only the drafts, and
 * saveSettings writes each draft to the repository and then copies it into the saved value. Timer
 * format is the one setting whose saved value is not a copy: it is the repository flow itself,
 * shared through stateIn.
 */
package org.lorlavia.fireflynotes.settings.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.lorlavia.fireflynotes.settings.NotificationTime
import org.lorlavia.fireflynotes.settings.SettingsRepository
import org.lorlavia.fireflynotes.settings.Theme
import org.lorlavia.fireflynotes.settings.TimerFormat

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val repository: SettingsRepository,
) : ViewModel() {

    /**
     * Every pair holds its default until the init coroutine reaches it, so a select call made
     * before loading finishes is overwritten by the stored value.
     */
    private val _savedTheme = MutableStateFlow(Theme.DEFAULT)
    val savedTheme: StateFlow<Theme> = _savedTheme.asStateFlow()

    private val _selectedTheme = MutableStateFlow(Theme.DEFAULT)
    val selectedTheme: StateFlow<Theme> = _selectedTheme.asStateFlow()

    private val _savedPrivacyMode = MutableStateFlow(false)
    val savedPrivacyMode: StateFlow<Boolean> = _savedPrivacyMode.asStateFlow()

    private val _selectedPrivacyMode = MutableStateFlow(false)
    val selectedPrivacyMode: StateFlow<Boolean> = _selectedPrivacyMode.asStateFlow()

    /**
     * Mirrors the repository flow, so it changes whenever the stored format changes. It shows
     * Minimal until the first emission and stops collecting 5000 ms after the last subscriber
     * leaves.
     */
    val savedTimerFormat: StateFlow<TimerFormat> = repository.timerFormat
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = TimerFormat.Minimal,
        )

    private val _selectedTimerFormat = MutableStateFlow<TimerFormat>(TimerFormat.Minimal)
    val selectedTimerFormat: StateFlow<TimerFormat> = _selectedTimerFormat.asStateFlow()

    private val _savedNotificationTime = MutableStateFlow(NotificationTime.NONE)
    val savedNotificationTime: StateFlow<NotificationTime> = _savedNotificationTime.asStateFlow()

    private val _selectedNotificationTime = MutableStateFlow(NotificationTime.NONE)
    val selectedNotificationTime: StateFlow<NotificationTime> = _selectedNotificationTime.asStateFlow()

    /**
     * The 1440f and 60f defaults here and below apply only until the init coroutine replaces them
     * with stored values.
     */
    private val _selectedExpiryTime = MutableStateFlow(1440f)
    val selectedExpiryTime: StateFlow<Float> = _selectedExpiryTime.asStateFlow()

    private val _savedExpiryTime = MutableStateFlow(1440f)
    val savedExpiryTime: StateFlow<Float> = _savedExpiryTime.asStateFlow()

    private val _selectedAppendTime = MutableStateFlow(60f)
    val selectedAppendTime: StateFlow<Float> = _selectedAppendTime.asStateFlow()

    private val _savedAppendTime = MutableStateFlow(60f)
    val savedAppendTime: StateFlow<Float> = _savedAppendTime.asStateFlow()

    init {
        // The reads run one after another, each suspending until its flow emits. The saved copies
        // are taken once here, so later repository changes reach only savedTimerFormat.
        viewModelScope.launch {
            val theme = repository.theme.first()
            _savedTheme.value = theme
            _selectedTheme.value = theme

            val privacyMode = repository.privacyMode.first()
            _savedPrivacyMode.value = privacyMode
            _selectedPrivacyMode.value = privacyMode

            val timerFormat = repository.timerFormat.first()
            // Only the draft is set here, since savedTimerFormat already follows the repository.
            _selectedTimerFormat.value = timerFormat

            val notifTime = repository.notificationTime.first()
            _savedNotificationTime.value = notifTime
            _selectedNotificationTime.value = notifTime

            val expiryTime = repository.timerExpiry.first()
            _savedExpiryTime.value = expiryTime
            _selectedExpiryTime.value = expiryTime

            val appendTime = repository.timerAppend.first()
            _savedAppendTime.value = appendTime
            _selectedAppendTime.value = appendTime
        }
    }

    /**
     * Like the other select methods, this only changes the draft, and nothing is stored until
     * saveSettings runs.
     */
    fun selectTheme(theme: Theme) {
        _selectedTheme.value = theme
    }

    fun selectPrivacyMode(mode: Boolean) {
        _selectedPrivacyMode.value = mode
    }

    fun selectTimerFormat(timerFormat: TimerFormat) {
        _selectedTimerFormat.value = timerFormat
    }

    fun selectNotificationTime(notificationTime: NotificationTime) {
        _selectedNotificationTime.value = notificationTime
    }

    fun selectTimerExpiry(expiryTime: Float) {
        _selectedExpiryTime.value = expiryTime
    }

    fun selectTimerAppend(time: Float) {
        _selectedAppendTime.value = time
    }

    /**
     * Returns the launched Job so a caller can wait for every write to finish. The writes run in
     * order, and each saved copy is updated only after its setter returns. If a setter throws,
     * earlier settings stay stored and marked saved, while later ones are neither written nor
     * updated.
     */
    fun saveSettings(): Job =
        viewModelScope.launch {
            repository.setTheme(_selectedTheme.value)
            _savedTheme.value = _selectedTheme.value

            repository.setPrivacyMode(_selectedPrivacyMode.value)
            _savedPrivacyMode.value = _selectedPrivacyMode.value

            // savedTimerFormat follows the repository flow directly
            repository.setTimerFormat(_selectedTimerFormat.value)

            repository.setNotificationTime(_selectedNotificationTime.value)
            _savedNotificationTime.value = _selectedNotificationTime.value

            repository.setTimerExpiry(_selectedExpiryTime.value)
            _savedExpiryTime.value = _selectedExpiryTime.value

            repository.setTimerAppend(_selectedAppendTime.value)
            _savedAppendTime.value = _selectedAppendTime.value
        }
}
