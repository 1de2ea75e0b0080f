package org.lorlavia.fireflynotes.notes.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class NotesViewModel_HiltModules {
  private NotesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts NotesViewModel into the ViewModel map keyed by class name, so the class is not loaded
     * just to build the key.
     */
    @LazyClassKey(NotesViewModel.class)
    @Binds
    @IntoMap
    public abstract ViewModel binds(NotesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The marker entry under the same key lets the presence of NotesViewModel be checked without
     * creating it.
     */
    @LazyClassKey(NotesViewModel.class)
    @Provides
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
