/*
 * Persists user settings in a Preferences DataStore, with one key per setting, a Flow that reads
 * it from each snapshot with a fallback when unset, and a suspend setter that writes it. Enums are
 * stored by constant name and the timer format by its pattern, so each reader parses back what its
 * setter wrote.
 */
package org.lorlavia.fireflynotes.settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import kotlinx.coroutines.flow.map

class SettingsRepository @Inject constructor(
  private val dataStore: DataStore<Preferences>
) {
  private val themeKey = stringPreferencesKey("theme")
  private val privacyModeKey = booleanPreferencesKey("privacy_mode")
  private val timerFormatKey = stringPreferencesKey("timer_format")
  private val notificationTimeKey = stringPreferencesKey("notification_time")
  private val timerExpiryKey = floatPreferencesKey("expiry_time")
  private val timerAppendKey = floatPreferencesKey("append_time")

  /**
   * Because valueOf throws on an unknown name, renaming a Theme constant makes an already stored
   * value fail this flow.
   */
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

  /**
   * Each flow maps the whole snapshot, so it also emits again when an unrelated key changes.
   */
  val timerExpiry =
    dataStore.data
      .map { it[timerExpiryKey] ?: 1440f }

  val timerAppend =
    dataStore.data
      .map { it[timerAppendKey] ?: 60f }

  /**
   * edit suspends until the change is written, then the flows above emit the new snapshot.
   */
  suspend fun setTheme(theme: Theme) {
    dataStore.edit { it[themeKey] = theme.name }
  }

  suspend fun setPrivacyMode(mode: Boolean) {
    dataStore.edit { it[privacyModeKey] = mode }
  }

  suspend fun setTimerFormat(format: TimerFormat) {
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
