/*
 * Supplies a NotesRepository to the dependency graph: create wraps a NoteDao provider, and each
 * get call asks that provider for a NoteDao and passes it through the static
 * provideNotesRepository helper to AppModule's method.
 */
package org.lorlavia.fireflynotes.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import org.lorlavia.fireflynotes.notes.data.NoteDao;
import org.lorlavia.fireflynotes.notes.data.NotesRepository;

public final class AppModule_ProvideNotesRepositoryFactory implements Factory<NotesRepository> {
  private final Provider<NoteDao> noteDaoProvider;

  private AppModule_ProvideNotesRepositoryFactory(Provider<NoteDao> noteDaoProvider) {
    this.noteDaoProvider = noteDaoProvider;
  }

  @Override
  public NotesRepository get() {
    return provideNotesRepository(noteDaoProvider.get());
  }

  public static AppModule_ProvideNotesRepositoryFactory create(
      Provider<NoteDao> noteDaoProvider) {
    return new AppModule_ProvideNotesRepositoryFactory(noteDaoProvider);
  }

  public static NotesRepository provideNotesRepository(NoteDao noteDao) {
    // checkNotNullFromProvides throws instead of letting a null from the module method reach
    // callers.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideNotesRepository(noteDao));
  }
}
