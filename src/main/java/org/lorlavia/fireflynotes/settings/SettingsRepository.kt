package org.lorlavia.fireflynotes.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class SettingsRepository @Inject constructor(
  private val dataStore: DataStore<Preferences>
) {
  private val themeKey = PreferencesKeys.stringKey("theme")
  private val privacyModeKey = PreferencesKeys.booleanKey("privacy_mode")
  private val timerFormatKey = PreferencesKeys.stringKey("timer_format")
  private val notificationTimeKey = PreferencesKeys.stringKey("notification_time")
  /**
   * Keys are stored by these names, so changing a name orphans saved values and readers fall back
   * to defaults.
   */
  private val timerExpiryKey = PreferencesKeys.floatKey("expiry_time")
  private val timerAppendKey = PreferencesKeys.floatKey("append_time")

  val theme =
    dataStore.data
      .map { Theme.valueOf(it[themeKey] ?: "DEFAULT") }

  val privacyMode =
    dataStore.data
      .map { it[privacyModeKey] ?: false }

  val timerFormat =
    dataStore.data
      .map { TimerFormat.fromPattern(it[timerFormatKey] ?: TimerFormat.Default.pattern) }

  val notificationTime =
    dataStore.data
      .map { NotificationTime.valueOf(it[notificationTimeKey] ?: "NONE") }

  val timerExpiry =
    dataStore.data
      .map { it[timerExpiryKey] ?: 1440f }

  val timerAppend =
    dataStore.data
      .map { it[timerAppendKey] ?: 60f }

  suspend fun setTheme(theme: Theme) {
    dataStore.edit { it[themeKey] = theme.name }
  }

  suspend fun setPrivacyMode(mode: Boolean) {
    dataStore.edit { it[privacyModeKey] = mode }
  }

  suspend fun setTimerFormat(format: TimerFormat) {
    // Stores the pattern, not the enum name; reading maps it back through TimerFormat.fromPattern.
    dataStore.edit { it[timerFormatKey] = format.pattern }
  }

  suspend fun setNotificationTime(notificationTime: NotificationTime) {
    dataStore.edit { it[notificationTimeKey] = notificationTime.name }
  }

  suspend fun setTimerExpiry(expiryTime: Float) {
    dataStore.edit { it[timerExpiryKey] = expiryTime }
  }

  suspend fun setTimerAppend(appendTime: Float) {
    dataStore.edit { it[timerAppendKey] = appendTime }
  }
}
