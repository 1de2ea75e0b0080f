/*
 * Builds NotesViewModel instances for injection. create stores three providers, and each get call
 * reads the settings repository, notes repository and WorkManager from them, then hands all three
 * to newInstance, which calls the constructor directly.
 */
package org.lorlavia.fireflynotes.notes.viewmodel;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.lorlavia.fireflynotes.notes.data.NotesRepository;
import org.lorlavia.fireflynotes.settings.SettingsRepository;

public final class NotesViewModel_Factory implements Factory<NotesViewModel> {
  private final Provider<SettingsRepository> prefRepoProvider;

  private final Provider<NotesRepository> repositoryProvider;

  private final Provider<WorkManager> workManagerProvider;

  private NotesViewModel_Factory(Provider<SettingsRepository> prefRepoProvider,
      Provider<NotesRepository> repositoryProvider, Provider<WorkManager> workManagerProvider) {
    this.prefRepoProvider = prefRepoProvider;
    this.repositoryProvider = repositoryProvider;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public NotesViewModel get() {
    // Providers are read on every call, so this factory caches no dependency; the argument order
    // must match the NotesViewModel constructor.
    return newInstance(prefRepoProvider.get(), repositoryProvider.get(), workManagerProvider.get());
  }

  public static NotesViewModel_Factory create(Provider<SettingsRepository> prefRepoProvider,
      Provider<NotesRepository> repositoryProvider, Provider<WorkManager> workManagerProvider) {
    return new NotesViewModel_Factory(prefRepoProvider, repositoryProvider, workManagerProvider);
  }

  /**
   * Static, so code that already holds the three dependencies can build the view model without
   * going through providers.
   */
  public static NotesViewModel newInstance(SettingsRepository prefRepo,
      NotesRepository repository, WorkManager workManager) {
    return new NotesViewModel(prefRepo, repository, workManager);
  }
}
