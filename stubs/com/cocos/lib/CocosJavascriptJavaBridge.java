package com.cocos.lib;

/**
 * Stand-in for the Cocos engine's bridge to the game script. Without an engine there is no
 * script: each line the script would evaluate is printed to standard output.
 */
public class CocosJavascriptJavaBridge {

    /**
     * Cocos evaluates the string in the game's script engine and expects the call on the game
     * thread; this stub accepts it from any thread.
     */
    public static void evalString(String value) {
        System.out.println(value);
    }
}
