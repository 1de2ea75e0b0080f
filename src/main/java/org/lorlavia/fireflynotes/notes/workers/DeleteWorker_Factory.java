/*
 * Builds DeleteWorker instances. The caller passes the Context and WorkerParameters to get, while
 * the NotesRepository comes from the provider that create stored. newInstance then calls the
 * constructor with all three.
 */
package org.lorlavia.fireflynotes.notes.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.Provider;

import org.lorlavia.fireflynotes.notes.data.NotesRepository;

public final class DeleteWorker_Factory {
  private final Provider<NotesRepository> notesRepositoryProvider;

  private DeleteWorker_Factory(Provider<NotesRepository> notesRepositoryProvider) {
    this.notesRepositoryProvider = notesRepositoryProvider;
  }

  public DeleteWorker get(Context appContext, WorkerParameters workerParams) {
    // The provider is queried on every call rather than once at creation.
    return newInstance(appContext, workerParams, notesRepositoryProvider.get());
  }

  public static DeleteWorker_Factory create(Provider<NotesRepository> notesRepositoryProvider) {
    return new DeleteWorker_Factory(notesRepositoryProvider);
  }

  public static DeleteWorker newInstance(Context appContext, WorkerParameters workerParams,
      NotesRepository notesRepository) {
    return new DeleteWorker(appContext, workerParams, notesRepository);
  }
}
