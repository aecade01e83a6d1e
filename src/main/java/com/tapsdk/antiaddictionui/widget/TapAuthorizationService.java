/*
 * Runs the TapTap authorization flow as a process-wide singleton: it asks TapTapModel for a TapTap
 * access token, sends that token with the client id and user identifier to IdentifyModel, and maps
 * the returned identify state onto a TapAuthorizationCallback. A loading indicator is shown at the
 * start and dismissed once the flow reaches a result. authorizeFromTapTap keeps the ids and
 * callback in fields, so a second call replaces those used by a flow still running. Login errors,
 * upload errors and exceptions at startup lead to the manual real-name route; onFail is only
 * called for a null result.
 */
package com.tapsdk.antiaddictionui.widget;

import android.app.Activity;

import com.tapsdk.antiaddiction.Callback;
import com.tapsdk.antiaddiction.entities.response.IdentifyState;
import com.tapsdk.antiaddiction.models.IdentifyModel;
import com.tapsdk.antiaddiction.models.TapTapModel;
import com.tapsdk.antiaddiction.skynet.exceptions.AntiServerException;
import com.tapsdk.antiaddiction.utils.AntiAddictionLogger;
import com.tapsdk.antiaddictionui.utils.ActivityUtils;
import com.tapsdk.antiaddictionui.utils.ToastUtils;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.TapLoginHelper;

public class TapAuthorizationService {

    private String clientId;

    private String userIdentifier;

    private TapAuthorizationCallback authorizationCallback;

    private final TapTapModel tapTapModel = new TapTapModel();

    private final IdentifyModel identifyModel = new IdentifyModel();

    /**
     * Passed both to the token request and to the upload; changed only by setUseAgeRange and kept
     * across calls.
     */
    private boolean useAgeRange;

    private TapAuthorizationService() {
    }

    private void navigateToManualIdentify() {
        if (authorizationCallback != null) {
            authorizationCallback.navigateToRealName();
        }
    }

    /**
     * Example: "pass" calls onSuccess, "waiting" calls navigateToUnderReview, any other value
     * calls navigateToRealName, and a null result calls onFail.
     */
    private void processIdentifyResult(IdentifyState identifyState, Activity activity) {
        if (identifyState == null) {
            if (authorizationCallback != null) {
                authorizationCallback.onFail(new RuntimeException("invalid identifyState"));
            }
            return;
        }
        if (identifyState.identifyState.equals("pass")) {
            if (authorizationCallback != null) {
                authorizationCallback.onSuccess(identifyState);
            }
        } else if (identifyState.identifyState.equals("waiting")) {
            if (authorizationCallback != null) {
                authorizationCallback.navigateToUnderReview();
            }
        } else {
            //进行实名认证
            if (authorizationCallback != null) {
                authorizationCallback.navigateToRealName();
            }
        }
    }

    /**
     * 上传 TapTap authorization 数据，并处理认证结果
     */
    private void uploadTapTapAuthorizationInfo(final Activity activity, AccessToken accessToken) {
        // Sends the clientId, userIdentifier and useAgeRange stored by the latest
        // authorizeFromTapTap call.
        identifyModel.getTokenByTapToken(
                clientId,
                userIdentifier,
                useAgeRange,
                accessToken,
                new Callback<IdentifyState>() {
                    @Override
                    public void onSuccess(IdentifyState value) {
                        AntiToastManager.instance().dismissLoading();
                        processIdentifyResult(value, activity);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        AntiToastManager.instance().dismissLoading();
                        // A server error with status 500 or above logs a generic text, a lower
                        // status logs the server's error description, and any other throwable logs
                        // its message. Example: status 503 logs "upload tap to server fail
                        // ServerError". Each error then falls back to manual identification.
                        boolean isServerException = throwable instanceof AntiServerException;
                        String errMsg = "upload tap to server fail ";
                        if (isServerException) {
                            if (((AntiServerException) throwable).statusCode >= 500) {
                                errMsg += "ServerError  ";
                            } else {
                                errMsg += "error : " + ((AntiServerException) throwable).errorDescription;
                            }
                        } else {
                            errMsg += "error : " + throwable.getMessage();
                        }
                        AntiAddictionLogger.d(errMsg);
                        navigateToManualIdentify();
                    }
                }
        );
    }

    /**
     * 授权并将授权信息上传到服务器，将用户的认证结果封装在上调函数中
     */
    public void authorizeFromTapTap(final Activity activity,
                                    String clientId,
                                    String userIdentifier,
                                    TapAuthorizationCallback authorizationCallback) {


        // Returns without calling any callback when the activity is not alive, so the caller then
        // hears nothing back.
        if (ActivityUtils.isActivityNotAlive(activity)) {
            return;
        }
        this.clientId = clientId;
        this.userIdentifier = userIdentifier;
        this.authorizationCallback = authorizationCallback;
        // Exceptions thrown while starting the request close the loading indicator and fall back
        // to manual entry; errors that happen later arrive through the login callbacks instead.
        try {
            AntiToastManager.instance().showLoading(activity);
            tapTapModel.getTapIdentifyToken(activity, useAgeRange, new TapLoginHelper.TapLoginResultCallback() {
                @Override
                public void onLoginCancel() {
                    AntiToastManager.instance().dismissLoading();
                    ToastUtils.safeToast(activity, "授权取消");
                    // Reads the field rather than the parameter, so it reaches whichever callback
                    // the latest call stored.
                    if (TapAuthorizationService.this.authorizationCallback != null) {
                        TapAuthorizationService.this.authorizationCallback.onCancel();
                    }
                }

                @Override
                public void onLoginError(AccountGlobalError error) {
                    AntiToastManager.instance().dismissLoading();
                    ToastUtils.safeToast(activity, "授权失败");
                    navigateToManualIdentify();
                }

                @Override
                public void onLoginSuccess(AccessToken token) {
                    // The loading indicator stays up here; both upload callbacks dismiss it.
                    uploadTapTapAuthorizationInfo(activity, token);
                }
            });
        } catch (Exception exception) {
            AntiToastManager.instance().dismissLoading();
            navigateToManualIdentify();
        }
    }

    /**
     * Only affects flows started or uploads sent after this call, since the field is read at those
     * points.
     */
    public void setUseAgeRange(boolean useAgeRange) {
        this.useAgeRange = useAgeRange;
    }

    /**
     * TapTap 授权回调
     */
    public interface TapAuthorizationCallback {
        void onCancel();

        void onSuccess(IdentifyState identifyState);

        void navigateToUnderReview();//审核中

        void navigateToRealName();

        void onFail(Throwable throwable);
    }

    /**
     * Enum holder that builds the one service instance on its first access.
     */
    enum Single {
        INSTANCE;

        TapAuthorizationService service;

        Single() {
            service = new TapAuthorizationService();
        }
    }

    public static TapAuthorizationService getInstance() {
        return Single.INSTANCE.service;
    }
}
