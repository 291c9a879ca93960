package com.iab.omid.library.ironsrc.walking;

import com.iab.omid.library.ironsrc.b.FriendlyObstructionInfo;

/**
 * The view-tree walker; started while sessions are tracked and the app is visible.
 */
public class TreeWalker {

    /**
     * Created when the class loads, so getInstance() never returns null.
     */
    private static TreeWalker instance = new TreeWalker();

    private boolean started;

    private TreeWalker() {
    }

    public static TreeWalker getInstance() {
        return instance;
    }

    /**
     * a() and b() only set the started flag, so repeated calls leave the same state.
     */
    public void a() {
        started = true;
    }

    public void b() {
        started = false;
    }

    /**
     * What a walk found about one obstructing view.
     */
    public interface WalkResult {
        FriendlyObstructionInfo getObstructionInfo();

        Iterable<String> getReasons();
    }
}
