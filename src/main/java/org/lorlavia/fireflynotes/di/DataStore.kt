package org.lorlavia.fireflynotes.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// The delegate keeps one DataStore per process for the settings file.
private val Context.settingsDataStore by preferencesDataStore(name = "settings")

/**
 * Every caller gets the same process-wide instance, and tests clear it through the delegate
 * between runs.
 */
fun getDataStore(context: Context): DataStore<Preferences> = context.settingsDataStore
