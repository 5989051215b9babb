// Stand-in for Google Play services, written for this project (not the real library);
// its location parts work on the platform's own LocationManager.
package com.google.android.gms.tasks;

/**
 * Called with the exception of a task that failed.
 */
public interface OnFailureListener {
    void onFailure(Exception exception);
}
