/*
 * Wraps an exception as a Result.Failure, typed as Object.
 */
package kotlin;

public final class ResultUtils {
    public static final Object createFailure(Throwable exception) {
        return new Result.Failure(exception);
    }
}
