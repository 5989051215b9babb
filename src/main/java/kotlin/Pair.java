/*
 * Immutable two-value holder whose equality, hash and text form depend only on both components,
 * each of which may be null.
 */
package kotlin;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair<A, B> implements Serializable {
    private final A first;
    private final B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public final A getFirst() {
        return this.first;
    }

    public final B getSecond() {
        return this.second;
    }

    /**
     * component1 and component2 return the same values as the getters, for positional
     * destructuring.
     */
    public final A component1() {
        return this.first;
    }

    public final B component2() {
        return this.second;
    }

    @Override
    public boolean equals(Object other) {
        // Identity short-circuits; otherwise both components use null-aware equality, so (null, 1)
        // equals (null, 1).
        if (this != other) {
            if (other instanceof Pair) {
                Pair pair = (Pair)other;
                if (Intrinsics.areEqual(this.first, pair.first) && Intrinsics.areEqual(this.second, pair.second)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        A first = this.first;
        // Null counts as 0, e.g. first hashing to 2 and second null gives 2 * 31 + 0 = 62.
        int result = (first != null ? first.hashCode() : 0) * 31;
        B second = this.second;
        return result + (second != null ? second.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
