package auth.internal;

import java.util.Objects;

/**
 * Immutable sign-in state that SignInStateStore.retrieve reads back: the three keyed entries, the
 * shared unkeyed entry and the fourth keyed entry, in that order (store's s3, s4, s5, s6, s7).
 */
public final class SignInState {
    private final String first;
    private final String second;
    private final String third;
    private final String shared;
    private final String fourth;

    public SignInState(String first, String second, String third, String shared, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.shared = shared;
        this.fourth = fourth;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof also rejects null. The class is final, so no subclass can make equals
        // asymmetric.
        if (!(o instanceof SignInState)) {
            return false;
        }
        SignInState other = (SignInState) o;
        // Compares field by field, null-safe, so states with the same null fields are equal.
        return Objects.equals(first, other.first) && Objects.equals(second, other.second) && Objects.equals(third, other.third)
                && Objects.equals(shared, other.shared) && Objects.equals(fourth, other.fourth);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, keeping the two consistent.
        return Objects.hash(first, second, third, shared, fourth);
    }
}
