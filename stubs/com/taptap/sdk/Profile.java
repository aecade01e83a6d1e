package com.taptap.sdk;

/**
 * Stand-in for TapTap sign-in's user profile: the openid and name of the signed-in user.
 */
public class Profile {

    private final String openid;
    private final String name;

    public Profile(String openid, String name) {
        this.openid = openid;
        this.name = name;
    }

    public String getOpenid() {
        return openid;
    }

    public String getName() {
        return name;
    }
}
