/*
 * Supplies the key-set value for NotesViewModel. get and provide both return KeyModule.provide's
 * true, and create returns one shared instance.
 */
package org.lorlavia.fireflynotes.notes.viewmodel;

import dagger.internal.Factory;

public final class NotesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static NotesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class builds the single instance only when create first loads it.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return NotesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final NotesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NotesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
