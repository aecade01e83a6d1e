package com.tapsdk.antiaddiction.entities;

/**
 * Stand-in for the anti-addiction service's prompt texts.
 */
public class Prompt {
    public String title;
    public String description;
    public String positiveButton;
    public String negativeButton;
}
