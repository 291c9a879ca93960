package auth.internal;

/**
 * Immutable pair of two strings; either value may be null.
 */
public final class StringPair {
    private final String first;
    private final String second;

    public StringPair(String str, String str2) {
        this.first = str;
        this.second = str2;
    }

    public final String getSecond() {
        return this.second;
    }

    public final String getFirst() {
        return this.first;
    }
}
