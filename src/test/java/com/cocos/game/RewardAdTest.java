package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.CALLS_REAL_METHODS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class RewardAdTest extends GameTestCase {

    @Before
    public void agree() {
        GameApp.agreementBack(1);
    }

    @Test
    public void crateRewardAdLoadsAnAd() {
        assertEquals(1, GameApp.crateRewardAd("901"));
        assertEquals(List.of("NativeAPIMrg.loadAdCallBack(true)"), script());
        assertTrue(GameApp.isLoaded());

        assertEquals(1, GameApp.crateRewardAd(""));
        assertEquals(List.of("NativeAPIMrg.loadAdCallBack(false)"), script());
        assertFalse(GameApp.isLoaded());

        // Without an ad object, crateRewardAd answers 0.
        activity.m_ad = null;
        assertEquals(0, GameApp.crateRewardAd("901"));
        assertFalse(GameApp.isLoaded());
    }

    @Test
    public void playRewardAdReportsHowTheAdWasWatched() {
        // Each ad.play mode pairs with the second report code: watch 4, skip 3, error 2; the first
        // report is always 1, on show.
        String[][] plays = {{"watch", "4"}, {"skip", "3"}, {"error", "2"}};
        for (String[] play : plays) {
            System.setProperty("ad.play", play[0]);
            GameApp.crateRewardAd("901");
            script();
            GameApp.playRewardAd();
            assertEquals(play[0], List.of("NativeAPIMrg.showRewardAdCallBack(1)",
                    "NativeAPIMrg.showRewardAdCallBack(" + play[1] + ")"), script());
            assertFalse(GameApp.isLoaded());
        }
    }

    @Test
    public void playRewardAdBeforeAnyAdDoesNothing() {
        GameApp.playRewardAd();
        assertEquals(List.of(), script());
    }

    @Test
    public void showCodesTwoAndThreeAndAFailedLoadReleaseTheAd() {
        // Real methods run on the mock so destroy calls can be counted: of show codes 1 to 4 only
        // two destroy, while all four clear isLoadSuccess.
        BaseAD ad = mock(BaseAD.class, CALLS_REAL_METHODS);
        for (int type = 1; type <= 4; type++) {
            ad.isLoadSuccess = true;
            ad.showAdCallBack(type);
            assertFalse(ad.isLoadSuccess);
        }
        verify(ad, times(2)).destroy();

        ad.isLoadSuccess = true;
        // A load report on a loaded ad keeps it; on a failed load it destroys, taking the count
        // from 2 to 3.
        ad.loadAdCallBack();
        verify(ad, times(2)).destroy();
        ad.isLoadSuccess = false;
        ad.loadAdCallBack();
        verify(ad, times(3)).destroy();
    }
}
