/*
 * Stores SettingsViewModel's fully qualified name as the string key for its key-set entry.
 */
package org.lorlavia.fireflynotes.settings.viewmodel;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.lorlavia.fireflynotes.settings.viewmodel.SettingsViewModel";

  static SettingsViewModel keepFieldType = null;
}
