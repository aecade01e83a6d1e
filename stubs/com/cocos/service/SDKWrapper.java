package com.cocos.service;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * Stand-in for the Cocos service wrapper, which hands the activity's lifecycle to the engine's
 * services. None are part of this project: it takes each call and does nothing with it.
 */
public class SDKWrapper {

    private static final SDKWrapper INSTANCE = new SDKWrapper();

    public static SDKWrapper shared() {
        return INSTANCE;
    }

    public void init(Context context) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onLowMemory() {
    }

    public void onRestart() {
    }
}
