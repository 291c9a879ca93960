/*
 * Defines a WorkManager worker that does no work. startWork returns an already-completed future
 * holding Result.failure(), so each run ends at once as failed, and onStopped has nothing to
 * release.
 */
package com.welbenor.notifications;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

public class WelbeNorJobService extends ListenableWorker
{
    public WelbeNorJobService(@NonNull Context appContext, @NonNull WorkerParameters params) {
        super(appContext, params);
    }

    @Override
    public ListenableFuture<Result> startWork() {
        return Futures.immediateFuture(Result.failure());
    }
    @Override
    public void onStopped() {
    }
}
