package engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the game engine's native side: every native callback the Java code makes lands
 * here as "Class.method(arg, ...)", recorded by the shadows in stubs/engine.
 */
public final class EngineLog {

    private static final List<String> calls = new ArrayList<>();

    private EngineLog() {
    }

    /** Records one native callback. */
    public static synchronized void record(String method, Object... args) {
        String joined = Arrays.deepToString(args);
        calls.add(method + "(" + joined.substring(1, joined.length() - 1) + ")");
    }

    public static synchronized List<String> calls() {
        return new ArrayList<>(calls);
    }

    public static synchronized void clear() {
        calls.clear();
    }
}
