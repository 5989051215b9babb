/*
 * Models a result as a plain Object: constructorImpl returns a success value unchanged, while a
 * failure is a Failure holding the exception, so the two are told apart only by type.
 */
package kotlin;

import java.io.Serializable;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Result<T> implements Serializable {
    public static final Companion Companion = new Companion(null);

    /**
     * No wrapping takes place; the returned Object is the value passed in.
     */
    public static Object constructorImpl(Object value) {
        return value;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public boolean equals(Object other) {
            // Two failures are equal when their exceptions are equal by null-aware comparison.
            return other instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure)other).exception);
        }

        @Override
        public int hashCode() {
            return this.exception.hashCode();
        }

        @Override
        public String toString() {
            return "Failure(" + this.exception + ")";
        }
    }
}
