package com.tapsdk.antiaddiction.models;

import android.app.Activity;

import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;

/**
 * Stand-in for the anti-addiction service's TapTap authorization. The user's answer is the system
 * property taptap.authorize, read when it is called: "allow" (the default) answers with the
 * signed-in AccessToken, "cancel" cancels, "error" fails.
 */
public class TapTapModel {

    public void getTapIdentifyToken(Activity activity, boolean useAgeRange, TapLoginHelper.TapLoginResultCallback callback) {
        String answer = System.getProperty("taptap.authorize", "allow");
        if (answer.equals("cancel")) {
            callback.onLoginCancel();
        } else if (answer.equals("error")) {
            callback.onLoginError(new AccountGlobalError("authorization failed"));
        } else {
            callback.onLoginSuccess(TapLoginHelper.getCurrentAccessToken());
        }
    }
}
