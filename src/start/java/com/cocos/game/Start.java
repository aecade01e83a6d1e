/*
 * Drives the app from the command line as a single Robolectric test: main hands the steps to run,
 * which launches the activity and performs them one by one, calling GameApp methods by reflection.
 * The process exits 0 when every step ran and 1 when any step threw.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;

import com.tapsdk.antiaddictionui.widget.DialogTapAuthorization;
import com.tapsdk.antiaddictionui.widget.FloatingWindow;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

/**
 * The start: the Android host's part, under Robolectric. It launches AppActivity as Android does,
 * then takes the game script's part, the steps given as arguments, in order:
 * "name" or "name=value" calls that static method of GameApp and prints what it returns;
 * "tap=id" clicks the view of that id in the dialog on screen, as the user would;
 * "showFloatingWindow=text" and "removeWindow" call the UI library's FloatingWindow.
 * After each step the main looper runs what was posted.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Robolectric loads this class again in its sandbox: the steps go through a property.
        System.setProperty("start.steps", String.join("\n", args));
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Status 1 means a step threw or the test failed; the failure traces are already on
        // standard error.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // With no arguments the property is empty, split yields one empty step, and the empty-name
        // branch skips it.
        for (String step : System.getProperty("start.steps").split("\n")) {
            // Limit 2 keeps later equals signs in the value: "showFloatingWindow=a=b" shows "a=b".
            String[] parts = step.split("=", 2);
            String name = parts[0];
            String value = parts.length > 1 ? parts[1] : null;
            if (name.equals("tap")) {
                DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(DialogTapAuthorization.TAG);
                View view = dialog.getView().findViewById(activity.getResources().getIdentifier(value, "id", activity.getPackageName()));
                // A view that is not clickable is left alone, as a disabled button would ignore
                // the user.
                if (view.isClickable()) {
                    view.performClick();
                }
            } else if (name.equals("showFloatingWindow")) {
                FloatingWindow.getInstance().showFloatingWindow(activity, value);
            } else if (name.equals("removeWindow")) {
                FloatingWindow.getInstance().removeWindow();
            } else if (!name.isEmpty()) {
                call(name, value);
            }
            // Running posted work after every step lets dialogs appear and callbacks arrive before
            // the next step looks for them.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void call(String name, String value) throws Exception {
        // The first public method with that name is called; parameter types are not compared.
        for (Method method : GameApp.class.getMethods()) {
            if (method.getName().equals(name)) {
                Object[] arguments = {};
                if (method.getParameterCount() == 1) {
                    // An int parameter is parsed from the value, so "name=3" passes 3; any other
                    // single parameter gets the raw string, or null for a step with no '='.
                    arguments = new Object[]{method.getParameterTypes()[0] == int.class ? Integer.valueOf(value) : value};
                }
                Object result = method.invoke(null, arguments);
                // Void methods print nothing; the others print as "name: result".
                if (method.getReturnType() != void.class) {
                    System.out.println(name + ": " + result);
                }
                return;
            }
        }
        throw new IllegalArgumentException("GameApp has no method " + name);
    }
}
