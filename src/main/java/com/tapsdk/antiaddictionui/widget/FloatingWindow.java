/*
 * Keeps a small red text label floating at the top end corner of whichever activity is in front,
 * following activity changes through application lifecycle callbacks. showFloatingWindow attaches
 * to the given activity and registers callbacks that attach on each resume and detach on each
 * pause; removeWindow unregisters them and detaches. attachState goes from detached to attaching
 * when an add is posted, to attached when the add runs, and back to detached on detach. Neither
 * entry point starts a new attach unless the state is detached. Two weak references record where
 * the view sits and where a pending add is headed.
 */
package com.tapsdk.antiaddictionui.widget;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.tds.common.utils.UIUtils;

import java.lang.ref.WeakReference;

/**
 * 管理防沉迷悬浮窗
 */
public class FloatingWindow {

    /**
     * The three states are ordered DETACHED < ATTACHING < ATTACHED, so attachWindow and
     * detachWindow test ranges of them rather than single values.
     */
    private final int ATTACH_STATE_ATTACHING = 0;

    private final int ATTACH_STATE_ATTACHED = 1;

    private final int ATTACH_STATE_DETACHED = -1;

    /**
     * volatile so a state written on one thread is seen on others; the posted runnable reads it
     * again before adding.
     */
    private volatile int attachState = ATTACH_STATE_DETACHED;
    //当前 Activity
    private WeakReference<Activity> currentActivity;
    //即将显示的 Activity
    private WeakReference<Activity> destActivity;
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks;
    private Application application;

    /**
     * The one label view, created on the first add and reused for every activity after that.
     */
    private View windowView;

    private FloatingWindow() {
    }

    /**
     * Skipped when msg is empty, an attach is pending or done, or the view is already on this
     * activity. Posting to the decor view defers reading its window token and calling addView
     * until the UI thread runs the runnable.
     */
    private void attachWindow(final Activity activity, final String msg) {
        if (activity == null || TextUtils.isEmpty(msg) || attachState > ATTACH_STATE_DETACHED) {
            return;
        }
        if (currentActivity != null && currentActivity.get() != null && currentActivity.get() == activity) {
            return;
        }
        attachState = ATTACH_STATE_ATTACHING;
        destActivity = new WeakReference<>(activity);
        activity.getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                // These checks run again because a detach or removeWindow may have reset the
                // state, or another activity may have become the target, between posting and
                // running.
                if (attachState != ATTACH_STATE_ATTACHING) {
                    return;
                }
                if (currentActivity != null && currentActivity.get() != null && currentActivity.get() == activity) {
                    return;
                }
                if (destActivity != null && destActivity.get() != null && destActivity.get() != activity) {
                    return;
                }
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                // Not touchable or focusable, so touches and keys go to the activity beneath;
                // dimming behind with dimAmount 0 leaves the activity undimmed.
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_DIM_BEHIND;
                params.gravity = Gravity.TOP | Gravity.END;
                params.dimAmount = 0.0F;
                params.format = PixelFormat.TRANSPARENT;
                // The attached-dialog type together with the activity's window token ties this
                // window to that activity's window.
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION_ATTACHED_DIALOG;
                params.token = activity.getWindow().getDecorView().getWindowToken();
                params.width = UIUtils.dp2px(activity, 100.0F);
                params.height = UIUtils.dp2px(activity, 50.0F);

                // One view is reused across activities. Its text is set only when it is created,
                // so later msg values are not shown. It is made from the application's context so
                // that it holds no activity.
                if (windowView == null) {
                    TextView textView = new TextView(activity.getApplicationContext());
                    textView.setTextColor(Color.RED);
                    textView.setText(msg);
                    textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    windowView = textView;
                }
                activity.getWindowManager().addView(windowView, params);
                // The attached activity is recorded and the pending target cleared only after
                // addView has returned.
                currentActivity = new WeakReference<>(activity);
                attachState = ATTACH_STATE_ATTACHED;
                destActivity = null;
            }
        });
    }

    /**
     * Removes the view only when it is on this very activity, yet any other activity passed in
     * still resets the state and both references. Called while an add is still posted, the reset
     * makes that runnable return without adding. A destroyed activity, or a state that is already
     * detached, leaves everything untouched.
     */
    private void detachWindow(Activity activity) {
        if (activity == null || windowView == null) return;
        if (attachState < ATTACH_STATE_ATTACHING) {
            return;
        }
        if (activity.isDestroyed()) {
            return;
        }
        attachState = ATTACH_STATE_DETACHED;
        if (currentActivity != null && currentActivity.get() != null && currentActivity.get() == activity) {
            activity.getWindowManager().removeViewImmediate(windowView);
        }
        currentActivity = null;
        destActivity = null;
    }

    /**
     * The enum holder builds the single instance once, on its first access.
     */
    public static FloatingWindow getInstance() {
        return Single.INSTANCE.floatingWindow;
    }

    /**
     * Stops the resume handling, takes the window off the current activity if it is still alive,
     * and cancels an add that is still posted.
     */
    public void removeWindow() {
        // The null checks cover calls made before showFloatingWindow ever ran.
        if (activityLifecycleCallbacks != null && application != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        if (currentActivity != null && currentActivity.get() != null) {
            detachWindow(currentActivity.get());
        }
        // Reset here too because detachWindow returns early for a destroyed activity or a missing
        // view, which would otherwise leave the state attaching or attached.
        attachState = ATTACH_STATE_DETACHED;
        destActivity = null;
    }

    /**
     * The lifecycle callbacks capture the msg of the call that created them; later calls reuse
     * those callbacks, so each resume attaches with that first msg.
     */
    public void showFloatingWindow(Activity activity, final String msg) {
        if (activity == null || TextUtils.isEmpty(msg)) {
            return;
        }
        if (attachState > ATTACH_STATE_DETACHED) {
            return;
        }
        attachWindow(activity, msg);
        if (activityLifecycleCallbacks == null) {
            activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    attachWindow(activity, msg);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    detachWindow(activity);
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            };
        }
        // Registered once, so that removeWindow's single unregister stops the resume handling.
        application = activity.getApplication();
        application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    enum Single {
        INSTANCE;
        final FloatingWindow floatingWindow;

        Single() {
            floatingWindow = new FloatingWindow();
        }
    }

}
