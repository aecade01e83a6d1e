/*
 * Declares an empty final class with no members or behavior.
 */
package com.cocos.game;

public final class GameStub {}
