/*
 * Opens the TapTap real-name dialog for a user and turns each of its outcomes into a code for the
 * one registered callback. init must run before startupWithTapTap, which reads the client id from
 * the stored config.
 */
package com.tapsdk.antiaddictionui;

import android.app.Activity;

import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddiction.entities.response.IdentifyState;
import com.tapsdk.antiaddictionui.widget.DialogTapAuthorization;
import com.tapsdk.antiaddictionui.widget.TapAuthorizationService;

import java.util.HashMap;

/**
 * Entry point of the anti-addiction UI. Outcomes of the TapTap real-name check reach the
 * registered callback as codes: 500 passed, 9002 closed, 1200 not identified through TapTap.
 */
public class AntiAddictionUIKit {

    /**
     * Set by init and read on every startup.
     */
    private static Config config;

    private static AntiAddictionUICallback antiAddictionCallback;

    public static void init(Activity activity, Config config) {
        AntiAddictionUIKit.config = config;
        // Passes the age-range setting to the shared authorization service before any dialog
        // opens.
        TapAuthorizationService.getInstance().setUseAgeRange(config.useAgeRange);
    }

    public static void setAntiAddictionCallback(AntiAddictionUICallback callback) {
        antiAddictionCallback = callback;
    }

    public static void startupWithTapTap(Activity activity, String userId) {
        // The redirect to real-name entry and the under-review case both give 1200, so the
        // callback cannot tell them apart.
        DialogTapAuthorization.getInstance(config.clientId, userId, true, false, new DialogTapAuthorization.AuthorizationCallback() {
            @Override
            public void onCloseRealName() {
                report(9002);
            }

            @Override
            public void onRealNameSuccess(IdentifyState identifyState) {
                report(500);
            }

            @Override
            public void navigateToRealName(boolean userReject) {
                report(1200);
            }

            @Override
            public void navigateToUnderReview() {
                report(1200);
            }
        }).show(activity.getFragmentManager(), DialogTapAuthorization.TAG);
    }

    private static void report(int code) {
        if (antiAddictionCallback != null) {
            // With no callback set, the outcome is dropped; extras are always an empty map.
            antiAddictionCallback.onCallback(code, new HashMap<String, Object>());
        }
    }
}
