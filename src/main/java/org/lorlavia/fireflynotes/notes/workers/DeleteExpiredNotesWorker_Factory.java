/*
 * Builds DeleteExpiredNotesWorker instances from two kinds of input. The Context and
 * WorkerParameters come from the caller at each get call, while the NotesRepository comes from a
 * provider stored once by create. newInstance performs the actual construction.
 */
package org.lorlavia.fireflynotes.notes.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import org.lorlavia.fireflynotes.notes.data.NotesRepository;

public final class DeleteExpiredNotesWorker_Factory {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private DeleteExpiredNotesWorker_Factory(Provider<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  public DeleteExpiredNotesWorker get(Context appContext, WorkerParameters workerParams) {
    // The repository is requested once per worker built, so each worker gets whatever the provider
    // returns at that moment.
    return newInstance(appContext, workerParams, notesRepositoryProvider.get());
  }

  public static DeleteExpiredNotesWorker_Factory create(
      Provider<NotesRepository> notesRepositoryProvider) {
    return new DeleteExpiredNotesWorker_Factory(notesRepositoryProvider);
  }

  public static DeleteExpiredNotesWorker newInstance(Context appContext,
      WorkerParameters workerParams, NotesRepository notesRepository) {
    return new DeleteExpiredNotesWorker(appContext, workerParams, notesRepository);
  }
}
