package com.taptap.sdk;

import android.app.Activity;

import java.util.UUID;

/**
 * Stand-in for TapTap sign-in. The sign-in service is not part of this project: startTapLogin
 * answers the registered callback as the system property taptap.login says when it is called.
 * "allow" (the default) issues a new AccessToken and a Profile with a fresh openid, kept as the
 * current ones until logout(); "cancel" cancels; "error" fails with an AccountGlobalError.
 */
public class TapLoginHelper {

    private static TapLoginResultCallback loginCallback;
    private static AccessToken currentAccessToken;
    private static Profile currentProfile;

    /**
     * Does nothing here, unlike TapTap's init, which sets up sign-in for that client id.
     */
    public static void init(Activity activity, String clientId) {
    }

    public static void registerLoginCallback(TapLoginResultCallback callback) {
        loginCallback = callback;
    }

    /**
     * Activity and permissions are ignored here; TapTap's version opens its sign-in page or app
     * and asks the user for those permissions.
     */
    public static void startTapLogin(Activity activity, String... permissions) {
        if (loginCallback == null) {
            return;
        }
        String answer = System.getProperty("taptap.login", "allow");
        if (answer.equals("cancel")) {
            loginCallback.onLoginCancel();
        } else if (answer.equals("error")) {
            loginCallback.onLoginError(new AccountGlobalError("sign-in failed"));
        } else {
            currentAccessToken = new AccessToken();
            currentProfile = new Profile(UUID.randomUUID().toString());
            loginCallback.onLoginSuccess(currentAccessToken);
        }
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static Profile getCurrentProfile() {
        return currentProfile;
    }

    public static void logout() {
        currentAccessToken = null;
        currentProfile = null;
    }

    public interface TapLoginResultCallback {
        void onLoginSuccess(AccessToken accessToken);

        void onLoginError(AccountGlobalError error);

        void onLoginCancel();
    }
}
