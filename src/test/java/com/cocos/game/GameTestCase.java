/*
 * Every test subclass gets a freshly launched AppActivity with standard output redirected into a
 * buffer. The launch and restore hooks bracket each test, and the reading helpers run the main
 * looper first so posted work is included.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.taptap.sdk.TapLoginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

/**
 * Launches AppActivity as Android does and collects what the game script is sent, which the
 * engine stand-in prints.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestCase {

    private final PrintStream standardOut = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    protected ActivityController<AppActivity> controller;
    protected AppActivity activity;

    @Before
    public void launch() {
        // Login state is static and outlives a test, so it is cleared before the activity starts.
        TapLoginHelper.logout();
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void restore() {
        System.setOut(standardOut);
        // Clears the properties tests use to choose simulated outcomes, so one test's choice never
        // leaks into the next.
        for (String name : new String[]{"taptap.login", "taptap.authorize", "antiaddiction.identify", "ad.play"}) {
            System.clearProperty(name);
        }
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected String printed() {
        idle();
        return printed.toString(StandardCharsets.UTF_8);
    }

    /** The script lines sent since the last call. */
    protected List<String> script() {
        List<String> lines = new ArrayList<>();
        // Keeps only lines starting with NativeAPIMrg., dropping the log lines printed alongside
        // them.
        for (String line : printed().split("\n")) {
            if (line.startsWith("NativeAPIMrg.")) {
                lines.add(line);
            }
        }
        printed.reset();
        return lines;
    }

    /** The status the action ends the process with, -1 for none; the process goes on. */
    protected static int exitStatus(Runnable action) {
        // A one-element array, because the anonymous class cannot assign a local variable.
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // Empty so every other permission check passes, including the setSecurityManager(null)
            // in the finally block.
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exitStatus) {
                status[0] = exitStatus;
                // Throwing stops the action where System.exit was called; the catch below swallows
                // it.
                throw new SecurityException("exit " + exitStatus);
            }
        });
        try {
            action.run();
        } catch (SecurityException exit) {
            // the process would have ended here
        } finally {
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
