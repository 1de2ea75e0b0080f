/*
 * Registers NotesViewModel with Hilt's view model lookup in two parts. BindsModule, installed in
 * the view model component, puts the injected instance into a map keyed by class. KeyModule,
 * installed in the activity-retained component, adds the same class key to a key set.
 */
package org.lorlavia.fireflynotes.notes.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = NotesViewModel.class
)
public final class NotesViewModel_HiltModules {
  private NotesViewModel_HiltModules() {
  }

  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binding the concrete type as ViewModel lets one map hold entries for different view model
     * classes.
     */
    @LazyClassKey(NotesViewModel.class)
    @Binds
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(NotesViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key set entry maps NotesViewModel's class key to true.
     */
    @LazyClassKey(NotesViewModel.class)
    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
