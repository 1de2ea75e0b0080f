package org.lorlavia.fireflynotes.settings.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts SettingsViewModel into the ViewModel map under its class name, without loading the
     * class to build the key.
     */
    @LazyClassKey(SettingsViewModel.class)
    @Binds
    @IntoMap
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marker entry under the same key so SettingsViewModel presence can be checked without
     * instantiating it.
     */
    @LazyClassKey(SettingsViewModel.class)
    @Provides
    @IntoMap
    public static boolean provide() {
      return true;
    }
  }
}
