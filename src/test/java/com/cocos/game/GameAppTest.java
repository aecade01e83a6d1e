/*
 * Checks AppActivity and the static GameApp bridge against a launched activity: lifecycle
 * forwarding to SDKWrapper, the agreement gate on initSdk, network state, version name, clipboard,
 * and logout on close. What the game receives is read through the base class's printed and script
 * helpers, and process exits are caught by exitStatus.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockStatic;
import static org.mockito.Mockito.verify;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.cocos.service.SDKWrapper;
import com.taptap.sdk.TapLoginHelper;

import org.junit.Test;
import org.mockito.MockedStatic;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class GameAppTest extends GameTestCase {

    @Test
    public void startHandsEveryLifecycleCallToSdkWrapper() {
        SDKWrapper wrapper = mock(SDKWrapper.class);
        // The static mock lives only inside this block, so the activity must be built here for
        // SDKWrapper.shared to return the mock.
        try (MockedStatic<SDKWrapper> shared = mockStatic(SDKWrapper.class)) {
            shared.when(SDKWrapper::shared).thenReturn(wrapper);
            ActivityController<AppActivity> started = Robolectric.buildActivity(AppActivity.class).setup();
            AppActivity app = started.get();
            assertSame(app, AppActivity.getAppActivity());
            // The activity is expected to create its ad object as a GameAD during setup.
            assertTrue(app.m_ad instanceof GameAD);

            Bundle state = new Bundle();
            Intent result = new Intent();
            // The same Bundle is saved into and restored from, so both verifications below can
            // match it.
            started.newIntent(new Intent()).saveInstanceState(state).restoreInstanceState(state);
            shadowOf(app).callOnActivityResult(1, Activity.RESULT_OK, result);
            app.onConfigurationChanged(new Configuration());
            app.onLowMemory();
            // onStart, onResume and onPause may be reached more than once along this sequence, so
            // those three are verified with atLeastOnce.
            started.pause().stop().restart();
            app.onBackPressed();
            started.destroy();

            // Every other call happens exactly once here, so a plain verify, which means times(1),
            // checks it.
            verify(wrapper).init(app);
            verify(wrapper, atLeastOnce()).onStart();
            verify(wrapper, atLeastOnce()).onResume();
            verify(wrapper).onNewIntent(any());
            verify(wrapper).onSaveInstanceState(state);
            verify(wrapper).onRestoreInstanceState(state);
            verify(wrapper).onActivityResult(1, Activity.RESULT_OK, result);
            verify(wrapper).onConfigurationChanged(any());
            verify(wrapper).onLowMemory();
            verify(wrapper, atLeastOnce()).onPause();
            verify(wrapper).onStop();
            verify(wrapper).onRestart();
            verify(wrapper).onBackPressed();
            verify(wrapper).onDestroy();
        }
    }

    /**
     * Before agreementBack(1) initSdk answers 0; afterwards it answers 1 and the TapDB
     * initialisation line appears in the printed output.
     */
    @Test
    public void initSdkAnswersOneOnlyAfterTheAgreement() {
        assertEquals(0, GameApp.initSdk());
        GameApp.agreementBack(1);
        assertEquals(1, GameApp.initSdk());
        // The expected text includes the activity's ClientID and the same version that
        // versionNameIsTheManifests expects.
        assertTrue(printed().contains("TapDB.init(" + activity.ClientID + ", taptap, 1.0.2, true)"));
    }

    @Test
    public void agreementRefusedEndsTheGame() {
        // Refusing the agreement asks the process to exit with status 0, which exitStatus catches;
        // the gate then stays closed.
        assertEquals(0, exitStatus(() -> GameApp.agreementBack(0)));
        assertEquals(0, GameApp.initSdk());
    }

    @Test
    public void netWorkStateFollowsTheActiveNetwork() {
        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow connectivity manager swaps the active network: mobile gives 0, wifi 1, none
        // -1, matching NetUtil's codes.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(0, GameApp.getNetWorkState());
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals(1, GameApp.getNetWorkState());
        shadowOf(manager).setActiveNetworkInfo(null);
        assertEquals(-1, GameApp.getNetWorkState());
    }

    @Test
    public void versionNameIsTheManifests() {
        assertEquals("1.0.2", GameApp.getVersionName());
    }

    @Test
    public void copyToClipboardCopiesAndSaysSo() {
        GameApp.copyToClipboard("hello");
        // The looper is run first so that a copy or toast posted to it has happened before they
        // are read.
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("hello", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void closeGameLogsOutThenEndsTheProcess() {
        // Logging in needs the agreement first; the token check confirms a session existed before
        // closeGame.
        GameApp.agreementBack(1);
        GameApp.login("account");
        idle();
        assertTrue(TapLoginHelper.getCurrentAccessToken() != null);
        // closeGame must log out before it exits, since the token is checked as null after the
        // caught exit.
        assertEquals(0, exitStatus(GameApp::closeGame));
        assertNull(TapLoginHelper.getCurrentAccessToken());
    }
}
