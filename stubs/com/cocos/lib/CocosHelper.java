package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's helper. Without an engine there is no game thread: the runnable
 * runs at once on the caller's thread.
 */
public class CocosHelper {

    /**
     * Cocos instead queues the runnable for the game thread, so there it runs later, not before
     * this call returns.
     */
    public static void runOnGameThread(Runnable runnable) {
        runnable.run();
    }
}
