package com.tapsdk.antiaddiction.entities.response;

/**
 * Stand-in for the anti-addiction service's identification answer: its state, such as "pass" or
 * "waiting".
 */
public class IdentifyState {
    public String identifyState;
}
