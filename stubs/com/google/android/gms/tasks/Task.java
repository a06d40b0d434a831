// Stand-in for the Firebase client's Task (Google Play services), which cannot be had here; see README.
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

/** The outcome of a call that completes asynchronously: listeners run on the main thread. */
public class Task<TResult> {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final boolean successful;

    public Task(boolean successful) {
        this.successful = successful;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        mainHandler.post(() -> listener.onComplete(this));
        return this;
    }
}
