/*
 * Creates NotificationWorker from a caller-supplied Context and WorkerParameters. It injects
 * nothing else and keeps no fields, so create returns one shared instance held by InstanceHolder.
 */
package org.lorlavia.fireflynotes.notes.workers;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class NotificationWorker_Factory {
  public NotificationWorker_Factory() {
  }

  public NotificationWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params);
  }

  public static NotificationWorker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NotificationWorker newInstance(Context appContext, WorkerParameters params) {
    return new NotificationWorker(appContext, params);
  }

  private static final class InstanceHolder {
    static final NotificationWorker_Factory INSTANCE = new NotificationWorker_Factory();
  }
}
