/*
 * Walks TapTap sign-in and the real-name dialog through GameApp.login and realNameAuthentication,
 * tapping the dialog's buttons as a user would and checking the script lines the game receives.
 * Each test starts with the agreement accepted, and system properties choose the sign-in,
 * authorization and identification outcomes.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.DialogFragment;
import android.view.View;

import com.tapsdk.antiaddictionui.R;
import com.tapsdk.antiaddictionui.widget.DialogTapAuthorization;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class LoginTest extends GameTestCase {

    /**
     * The script lines for a passed check and the login report that follows it.
     */
    private static final String SUCCESS = "NativeAPIMrg.verifyRealCallBack(\"0\",\"认证成功\")";
    private static final String LOGGED_IN = "NativeAPIMrg.channeLoginSuccess(\"1\")";

    @Before
    public void agree() {
        GameApp.agreementBack(1);
    }

    /**
     * Runs posted work first so a dialog just shown or dismissed is reflected; null once it is
     * gone.
     */
    private DialogFragment dialog() {
        idle();
        return (DialogFragment) activity.getFragmentManager().findFragmentByTag(DialogTapAuthorization.TAG);
    }

    private View tap(int id) {
        View view = dialog().getView().findViewById(id);
        view.performClick();
        idle();
        return view;
    }

    /**
     * Leaves the user signed in and past the check, with the script buffer emptied for the test's
     * own assertions.
     */
    private void signIn() {
        GameApp.login("account");
        tap(R.id.tv_agree_use_button);
        script();
    }

    @Test
    public void loginPassesTheRealNameCheck() {
        GameApp.login("");
        // Nothing reaches the script until the check passes; the dialog is opened for the
        // signed-in profile's openid.
        assertEquals(List.of(), script());
        String openid = TapLoginHelper.getCurrentProfile().getOpenid();
        assertEquals(openid, dialog().getArguments().getString("user_identifier"));
        tap(R.id.tv_agree_use_button);
        String printed = printed();
        assertEquals(List.of(SUCCESS, LOGGED_IN), script());
        assertTrue(printed.contains("TapDB.setUser(" + openid + ")"));
        assertNull(dialog());
    }

    @Test
    public void signInCancelledOrFailedIsReported() {
        // A cancelled sign-in reports msgText=cancel and an error reports msgText=failed, both
        // through channeLoginSuccess, and no token is kept.
        System.setProperty("taptap.login", "cancel");
        GameApp.login("account");
        assertEquals(List.of("NativeAPIMrg.channeLoginSuccess(\"channeID=taptap|msgText=cancel\")"), script());
        System.setProperty("taptap.login", "error");
        GameApp.login("account");
        assertEquals(List.of("NativeAPIMrg.channeLoginSuccess(\"channeID=taptap|msgText=failed\")"), script());
        assertNull(TapLoginHelper.getCurrentAccessToken());
    }

    @Test
    public void signedInAlreadyAnAccountLogsInAtOnce() {
        signIn();
        String openid = TapLoginHelper.getCurrentProfile().getOpenid();
        // Already signed in, login("account") reports success at once with no dialog; login("")
        // signs in anew with a different openid and shows the check again.
        GameApp.login("account");
        String printed = printed();
        assertEquals(List.of(LOGGED_IN), script());
        assertTrue(printed.contains("TapDB.setUser(" + openid + ")"));
        assertNull(dialog());

        GameApp.login("");
        assertNotEquals(openid, TapLoginHelper.getCurrentProfile().getOpenid());
        assertNotNull(dialog());
    }

    @Test
    public void realNameAuthenticationChecksTheCurrentUser() {
        signIn();
        GameApp.realNameAuthentication();
        assertEquals(TapLoginHelper.getCurrentProfile().getOpenid(), dialog().getArguments().getString("user_identifier"));
        tap(R.id.tv_agree_use_button);
        assertEquals(List.of(SUCCESS, LOGGED_IN), script());
    }

    @Test
    public void closingTheCheckEndsTheGame() {
        GameApp.login("account");
        // Closing the check ends the process with status 0 and leaves no token.
        assertEquals(0, exitStatus(() -> tap(R.id.iv_close)));
        assertNull(TapLoginHelper.getCurrentAccessToken());
    }

    @Test
    public void everyOutcomeButPassReportsARequestFailure() {
        signIn();
        List<String[]> answers = Arrays.asList(
                new String[]{"antiaddiction.identify", "waiting"},
                new String[]{"antiaddiction.identify", "reject"},
                new String[]{"antiaddiction.identify", "503"},
                new String[]{"antiaddiction.identify", "403"},
                new String[]{"taptap.authorize", "error"});
        for (String[] answer : answers) {
            // Each of these outcomes gives code 2 followed by the login report, and the dialog
            // closes; the property is cleared after each case so the next one starts clean.
            System.setProperty(answer[0], answer[1]);
            GameApp.realNameAuthentication();
            tap(R.id.tv_agree_use_button);
            // The answer is the assertion message, so a failure names its case.
            assertEquals(answer[1], List.of("NativeAPIMrg.verifyRealCallBack(\"2\",\"数据请求失败,检查网络连接是否正常\")", LOGGED_IN), script());
            assertNull(dialog());
            System.clearProperty(answer[0]);
        }
    }

    @Test
    public void authorizationCancelledKeepsTheDialogOpen() {
        // A cancelled authorization only shows a toast; the dialog stays, and its agree button is
        // clickable again for another try.
        System.setProperty("taptap.authorize", "cancel");
        GameApp.login("account");
        View agree = tap(R.id.tv_agree_use_button);
        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertEquals(List.of(), script());
        assertNotNull(dialog());
        assertTrue(agree.isClickable());
    }
}
