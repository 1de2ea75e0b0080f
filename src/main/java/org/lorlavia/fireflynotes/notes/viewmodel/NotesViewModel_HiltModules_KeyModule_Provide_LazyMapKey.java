/*
 * Stores NotesViewModel's fully qualified name as the string key for its key-set entry.
 */
package org.lorlavia.fireflynotes.notes.viewmodel;

public final class NotesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "org.lorlavia.fireflynotes.notes.viewmodel.NotesViewModel";

  static NotesViewModel keepFieldType = null;
}
