package com.taptap.sdk;

/**
 * Stand-in for TapTap sign-in's access token. The sign-in service is not part of this project;
 * TapLoginHelper issues one at each allowed sign-in.
 */
public class AccessToken {
}
