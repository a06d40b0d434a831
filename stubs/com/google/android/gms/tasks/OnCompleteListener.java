// Stand-in for the Firebase client's OnCompleteListener (Google Play services); see README.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
