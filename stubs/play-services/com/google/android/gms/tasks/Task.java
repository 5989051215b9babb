// Stand-in for Google Play services, written for this project (not the real library);
// its location parts work on the platform's own LocationManager.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;

/**
 * The outcome of an operation: a result or an exception. The stand-in's operations finish at
 * once, so every task is complete when it is made (through {@link Tasks}).
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /**
     * Calls the listener with the exception if this task failed.
     */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            // Runs at once on the calling thread; the real task delivers listeners on the main
            // thread later.
            listener.onFailure(exception);
        }
        return this;
    }

    /**
     * The result, or the failure wrapped in an ExecutionException.
     */
    T getResult() throws ExecutionException {
        if (exception != null) {
            throw new ExecutionException(exception);
        }
        return result;
    }
}
