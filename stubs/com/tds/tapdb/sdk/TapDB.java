package com.tds.tapdb.sdk;

import android.content.Context;

/**
 * Stand-in for TapDB analytics. The analytics service is not part of this project: each call
 * prints what it gets to standard output.
 */
public class TapDB {

    public static void init(Context context, String clientId, String channel, String gameVersion, boolean isCN) {
        System.out.println("TapDB.init(" + clientId + ", " + channel + ", " + gameVersion + ", " + isCN + ")");
    }

    public static void setUser(String userId) {
        System.out.println("TapDB.setUser(" + userId + ")");
    }
}
