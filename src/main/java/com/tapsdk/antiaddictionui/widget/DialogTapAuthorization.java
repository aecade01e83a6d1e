/*
 * Shows a dialog that asks the user to let TapTap authorization supply their real-name identity,
 * and reports the outcome to an AuthorizationCallback. getInstance packs the client id, user
 * identifier and two flags into the arguments. handleArgumentsData reads them back before initView
 * fills the title, HTML body and buttons from the real-name settings. Tapping agree disables that
 * button and hands off to the TapAuthorizationService singleton, whose callbacks either re-enable
 * the button (cancel, failure) or forward a result and dismiss. Close and disagree dismiss after
 * telling the callback to close or to switch to manual identification.
 */
package com.tapsdk.antiaddictionui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.tapsdk.antiaddiction.entities.Prompt;
import com.tapsdk.antiaddiction.entities.response.IdentifyState;
import com.tapsdk.antiaddiction.settings.AntiAddictionSettings;
import com.tapsdk.antiaddictionui.R;
import com.tapsdk.antiaddictionui.utils.ActivityUtils;

public class DialogTapAuthorization extends AbsBaseDialogFragment implements View.OnClickListener {

    public static final String TAG = "DialogTapAuthorization";

    /**
     * Set only by getInstance and not kept in the arguments, so a fragment the system recreates
     * has it null; every use below checks for null first.
     */
    private AuthorizationCallback authorizationCallback;

    private String clientId;

    private String userIdentifier;

    /**
     * Read from the "use_tap_user" argument; when true the disagree button is hidden whatever
     * useManual holds.
     */
    private boolean isTapUser;

    private boolean useManual;

    private boolean useAgeRange;

    private ImageView ivClose;
    private TextView tvTitle;
    private WebView webContent;
    private ScrollView rootContainer;
    private TextView tvAgreeUseButton;
    private TextView tvDisagreeUseButton;

    /**
     * Does nothing, and leaves the agree button disabled, if the hosting activity is gone. Cancel
     * and failure re-enable the agree button so the user can retry. Success and under-review
     * forward to the callback and close the dialog. A need for real-name entry goes through
     * navigateToManualIdentify with userReject true.
     */
    private void authorizeFromTapTapAndFetchTapTapIdentifyInfo() {
        Activity activity = getActivity();
        if (ActivityUtils.isActivityNotAlive(activity)) {
            return;
        }
        TapAuthorizationService.getInstance().authorizeFromTapTap(activity, clientId, userIdentifier, new TapAuthorizationService.TapAuthorizationCallback() {
            @Override
            public void onCancel() {
                enableAgreeClickable(true);
            }

            @Override
            public void onSuccess(IdentifyState identifyState) {
                if (authorizationCallback != null) {
                    authorizationCallback.onRealNameSuccess(identifyState);
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void navigateToUnderReview() {
                if (authorizationCallback != null) {
                    authorizationCallback.navigateToUnderReview();
                }
                dismissAllowingStateLoss();
            }

            @Override
            public void navigateToRealName() {
                navigateToManualIdentify(true);
            }

            @Override
            public void onFail(Throwable throwable) {
                enableAgreeClickable(true);
            }
        });

    }

    /**
     * The null check covers calls made before initView has run, and a hidden button is left as it
     * is.
     */
    private void enableAgreeClickable(boolean enable) {
        if (tvAgreeUseButton != null && tvAgreeUseButton.getVisibility() == View.VISIBLE) {
            tvAgreeUseButton.setClickable(enable);
        }
    }

    /**
     * Stores the values under the same keys handleArgumentsData reads; the callback goes into a
     * plain field because it cannot be put in a Bundle.
     */
    public static DialogTapAuthorization getInstance(String clientId, String userIdentifier, boolean isTapUser, boolean useManual, AuthorizationCallback authorizationCallback) {
        DialogTapAuthorization dialog = new DialogTapAuthorization();
        Bundle bundle = new Bundle();
        bundle.putString("client_id", clientId);
        bundle.putString("user_identifier", userIdentifier);
        bundle.putBoolean("use_tap_user", isTapUser);
        bundle.putBoolean("use_manual", useManual);
        dialog.setArguments(bundle);
        dialog.authorizationCallback = authorizationCallback;
        return dialog;
    }

    /**
     * userReject is false when the user taps disagree and true when the service asks for real-name
     * entry after authorization, so the callback can tell the two cases apart.
     */
    private void navigateToManualIdentify(boolean userReject) {
        if (authorizationCallback != null) {
            authorizationCallback.navigateToRealName(userReject);
        }
        dismissAllowingStateLoss();
    }

    /**
     * Example: isTapUser false and useManual true gives true and keeps the disagree button; the
     * other three combinations give false and hide it.
     */
    private boolean useManualIdentify() {
        return !isTapUser && useManual;
    }

    @Override
    public void handleArgumentsData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            clientId = bundle.getString("client_id");
            userIdentifier = bundle.getString("user_identifier");
            // Missing flags default to false, which hides the disagree button.
            isTapUser = bundle.getBoolean("use_tap_user", false);
            useManual = bundle.getBoolean("use_manual", false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initView(View view) {
        View includeTitle = view.findViewById(R.id.include_title_bar);
        tvTitle = includeTitle.findViewById(R.id.tv_title);
        ivClose = includeTitle.findViewById(R.id.iv_close);
        // Casts the layout's root directly, so that root must be a ScrollView or this throws
        // ClassCastException.
        rootContainer = (ScrollView) view;
        webContent = view.findViewById(R.id.web_content);
        tvAgreeUseButton = view.findViewById(R.id.tv_agree_use_button);
        tvDisagreeUseButton = view.findViewById(R.id.tv_disagree_use_button);

        ivClose.setVisibility(View.VISIBLE);
        ivClose.setOnClickListener(this);
        tvAgreeUseButton.setOnClickListener(this);
        tvDisagreeUseButton.setOnClickListener(this);

        webContent.setOnTouchListener(new View.OnTouchListener() {
            // Setting on Touch Listener for handling the touch
            // inside ScrollView
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    int historySize = event.getHistorySize();
                    if (historySize > 0) {
                        // Compares the oldest and newest historical Y in this move batch; for
                        // example 100 then 140 means the finger moved down, so isScrollDown is
                        // true.
                        boolean isScrollDown = event.getHistoricalY(historySize - 1) > event.getHistoricalY(0);
                        boolean webContentCanScroll = webContent.canScrollVertically(isScrollDown ? 1 : 0);
                        boolean rootContainerCanScroll = rootContainer.canScrollVertically(isScrollDown ? 1 : 0);
                        // Moving down with either view at its top: the parent may intercept only
                        // while the web content sits at its top. Otherwise the parent is kept from
                        // intercepting while the web view can still scroll or the outer container
                        // cannot.
                        if (isScrollDown && (webContent.getScrollY() == 0 || rootContainer.getScrollY() == 0)) {
                            ((ViewGroup) v).requestDisallowInterceptTouchEvent(webContent.getScrollY() != 0);
                        } else {
                            ((ViewGroup) v).requestDisallowInterceptTouchEvent(webContentCanScroll || !rootContainerCanScroll);
                        }

                    }
                }
                // Returning false lets the WebView go on handling the event itself.
                return false;
            }
        });

        // The config and its text must be non-null here; only tapAuthTip may be null, in which
        // case the views keep their layout defaults and the disagree button stays visible.
        Prompt tapTip = AntiAddictionSettings.getInstance().getRealNameConfig().realNameText.tapAuthTip;
        if (tapTip != null) {
            tvTitle.setText(tapTip.title);
            String content = tapTip.description;
            if (content == null) {
                content = "";
            }
            // Loads the description as HTML with no base URL; a null description becomes an empty
            // page.
            webContent.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
            tvAgreeUseButton.setText(tapTip.positiveButton);
            tvDisagreeUseButton.setText(tapTip.negativeButton);
            if (!useManualIdentify()) {
                tvDisagreeUseButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int layoutResId() {
        return R.layout.antiaddictionui_dialog_tap_authorization;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            if (authorizationCallback != null) {
                authorizationCallback.onCloseRealName();
            }
            dismissAllowingStateLoss();
        } else if (id == R.id.tv_agree_use_button) {
            // Disabled first so repeated taps cannot start overlapping authorizations; the
            // service's cancel and failure callbacks turn it back on.
            enableAgreeClickable(false);
            authorizeFromTapTapAndFetchTapTapIdentifyInfo();
        } else if (id == R.id.tv_disagree_use_button) {
            navigateToManualIdentify(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after super.onDestroy; clearing the field makes a second call do nothing, and
        // anything thrown by destroy is printed rather than passed on.
        try {
            if (webContent != null) {
                webContent.destroy();
                webContent = null;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Every method is followed by the dialog dismissing itself.
     */
    public interface AuthorizationCallback {
        void onCloseRealName();

        void onRealNameSuccess(IdentifyState identifyState);

        void navigateToRealName(boolean userReject);

        void navigateToUnderReview();
    }
}
