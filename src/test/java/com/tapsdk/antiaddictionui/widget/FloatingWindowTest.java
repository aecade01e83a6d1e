/*
 * Checks FloatingWindow, a shared instance that puts a text view straight into the window manager,
 * against a plain activity: content and size, one window at a time, hiding across pause and
 * resume, and removal at each of those moments. The shared instance outlives every test, so each
 * test ends by removing its window.
 */
package com.tapsdk.antiaddictionui.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void launch() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void remove() {
        FloatingWindow.getInstance().removeWindow();
    }

    /**
     * Counts the TextViews the shadow window manager holds once posted work has run, since showing
     * may be posted rather than immediate.
     */
    private List<TextView> windows() {
        shadowOf(Looper.getMainLooper()).idle();
        List<TextView> windows = new ArrayList<>();
        ShadowWindowManagerImpl windowManager = Shadow.extract(activity.getWindowManager());
        for (View view : windowManager.getViews()) {
            if (view instanceof TextView) {
                windows.add((TextView) view);
            }
        }
        return windows;
    }

    @Test
    public void showFloatingWindowShowsTheTextUntilRemoved() {
        FloatingWindow.getInstance().showFloatingWindow(activity, "限时提醒");
        List<TextView> windows = windows();
        assertEquals(1, windows.size());
        TextView window = windows.get(0);
        assertEquals("限时提醒", window.getText().toString());
        assertEquals(Color.RED, window.getCurrentTextColor());
        float density = activity.getResources().getDisplayMetrics().density;
        // Size is 100 by 50 in dp, scaled by the screen density: at density 2.0 that is 200 by 100
        // pixels.
        assertEquals(Math.round(100 * density), window.getLayoutParams().width);
        assertEquals(Math.round(50 * density), window.getLayoutParams().height);
        // The view is built on the application context rather than on the activity.
        assertSame(activity.getApplicationContext(), window.getContext());

        FloatingWindow.getInstance().removeWindow();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void oneWindowAtATimeAndNoneForAnEmptyText() {
        // Empty text adds nothing; a second show while one is up still leaves a single window.
        FloatingWindow.getInstance().showFloatingWindow(activity, "");
        assertTrue(windows().isEmpty());
        FloatingWindow.getInstance().showFloatingWindow(activity, "限时提醒");
        FloatingWindow.getInstance().showFloatingWindow(activity, "second");
        assertEquals(1, windows().size());
    }

    @Test
    public void pauseTakesTheWindowOffAndResumePutsItBack() {
        FloatingWindow.getInstance().showFloatingWindow(activity, "限时提醒");
        // Pausing removes the view from the window manager, and resuming adds it back with no new
        // show call.
        assertEquals(1, windows().size());
        controller.pause();
        assertTrue(windows().isEmpty());
        controller.resume();
        assertEquals(1, windows().size());
    }

    @Test
    public void removeWindowWhilePendingOrPausedKeepsItOff() {
        // Removed before the looper ran: the posted show must not add the window afterwards.
        FloatingWindow.getInstance().showFloatingWindow(activity, "限时提醒");
        FloatingWindow.getInstance().removeWindow();
        assertTrue(windows().isEmpty());

        FloatingWindow.getInstance().showFloatingWindow(activity, "限时提醒");
        assertEquals(1, windows().size());
        controller.pause();
        // Removed while paused: resuming must not bring it back.
        FloatingWindow.getInstance().removeWindow();
        controller.resume();
        assertTrue(windows().isEmpty());

        // Shown twice across a pause, then removed after resume: a later pause and resume must not
        // restore it either.
        FloatingWindow.getInstance().showFloatingWindow(activity, "限时提醒");
        controller.pause();
        FloatingWindow.getInstance().showFloatingWindow(activity, "限时提醒");
        controller.resume();
        FloatingWindow.getInstance().removeWindow();
        controller.pause().resume();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void setLayoutInDisplayCutoutModeSetsTheParams() {
        // Sets the cutout mode on a fresh params object; the test expects the given mode to be
        // stored as is.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        WindowLayoutUtils.setLayoutInDisplayCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES, params.layoutInDisplayCutoutMode);
    }
}
