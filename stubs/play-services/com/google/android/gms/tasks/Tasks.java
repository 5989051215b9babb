// Stand-in for Google Play services, written for this project (not the real library);
// its location parts work on the platform's own LocationManager.
package com.google.android.gms.tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Makes completed tasks and reads them.
 */
public final class Tasks {
    private Tasks() {
    }

    /**
     * The task's result. A failed task throws an ExecutionException wrapping its exception. The
     * stand-in's tasks are complete when made, so this never waits and never times out.
     */
    public static <T> T await(Task<T> task, long timeout, TimeUnit unit)
            throws ExecutionException, InterruptedException, TimeoutException {
        // No main-thread check here; the real await throws IllegalStateException when called on
        // the main thread.
        return task.getResult();
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<T>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<T>(null, exception);
    }
}
