/*
 * Implements the rewarded video ad on TTAdSdk. initAdSdk starts the SDK, createRewardAd then
 * builds the loader and slot that loadRewardAd needs, and rewardAdShow displays the loaded ad and
 * maps its events to showAdCallBack codes. Load results set isLoadSuccess and reach script through
 * loadAdCallBack.
 */
package com.cocos.game;

import android.content.Context;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;

public class GameAD extends  BaseAD{

	
	/**
	 * Non-null once createRewardAd has run; iscreate tests it, so playRewardAd does nothing before
	 * the first create.
	 */
	AdSlot m_adslot  =null;
	/**
	 * Created on the first createRewardAd and reused for later slots.
	 */
	TTAdNative m_adNativeLoader=null;
	private TTRewardVideoAd rewardAd;
    private static TTAdConfig buildConfig(Context context) 
    {
        return new TTAdConfig.Builder()
                	.appId("YOUR_PANGLE_APP_ID")
                	.debug(false)
                	.supportMultiProcess(false)
                	.build();
    } 
    
	@Override
	public void createRewardAd(String codeId) 
	{
		// Cleared first so isLoaded reports false while the new ad loads.
		isLoadSuccess =false;
		
		if(m_adNativeLoader ==null)
		{
			m_adNativeLoader = TTAdSdk.getAdManager().createAdNative(AppActivity.getAppActivity());
		}
		
		// Each call replaces the slot with one for the given code ID, with orientation 1 and an
		// empty mediation slot.
		m_adslot = new AdSlot.Builder()
		.setCodeId(codeId) // 广告位id
	    .setOrientation(1)// 期望视频的播放方向
		.setMediationAdSlot(new MediationAdSlot.Builder().build())
	    .build();
	}

	@Override
	public void initAdSdk() 
	{
		TTAdSdk.init(AppActivity.getAppActivity(), buildConfig(AppActivity.getAppActivity()));
        // Both start callbacks are empty, so nothing about the SDK start is reported to script.
        TTAdSdk.start(new TTAdSdk.Callback() 
        {
            @Override
            public void success() 
            {
            	
            }

            @Override
            public void fail(int code, String msg) {
            	

            }
        });

	}

	public void destroy()
	{
		// This releases the mediation manager but keeps the rewardAd reference; rewardAdShow
		// shows it only after a new successful load.
		if(rewardAd !=null)
		{
			if(rewardAd.getMediationManager() !=null)
			{
				rewardAd.getMediationManager().destroy();
			}
		}
	}
	
	@Override
	public void loadRewardAd() 
	{
		// Requires createRewardAd first; the listener's result reaches script later through
		// loadAdCallBack, which on failure also calls destroy.
		m_adNativeLoader.loadRewardVideoAd(m_adslot , new TTAdNative.RewardVideoAdListener() 
		{
			
			@Override
			public void onRewardVideoCached() 
			{	
				
			}

			@Override
			public void onError(int code, String message) 
			{
				isLoadSuccess = false;	
				loadAdCallBack();
			}

			@Override
			public void onRewardVideoAdLoad(TTRewardVideoAd ad)
			{
				
				// The ad being replaced is released first.
				destroy();
				rewardAd = ad;
				isLoadSuccess = true;	
				loadAdCallBack();
			}

			@Override
			public void onRewardVideoCached(TTRewardVideoAd ad) 
			{
				
			}
		});

	}

	public boolean isLoaded()
	{
		return isLoadSuccess;
	}
	
	@Override
	public boolean iscreate() 
	{
		return m_adslot != null;
	}
	
	@Override
	public void rewardAdShow()
	{

		// Shows only a loaded ad; otherwise the call does nothing and no callback reaches script.
		if(rewardAd != null && isLoadSuccess)
		{
			// Codes sent to script: 1 on show, 2 on video error or invalid reward, 3 on skip, 4 on
			// a valid reward; click, close, completion and reward verification send nothing.
			rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() 
			{

				@Override
				public void onAdShow() 
				{
					// Code 1 already clears isLoadSuccess, so another rewardAdShow during playback
					// does nothing.
					showAdCallBack(1);
				}

				@Override
				public void onAdVideoBarClick()
				{

					
				}

				@Override
				public void onAdClose()
				{
					


				}

				@Override
				public void onVideoComplete() 
				{
					
				}

				@Override
				public void onVideoError() 
				{
					showAdCallBack(2);
				}

				@Override
				public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) 
				{

				}

				@Override
				public void onSkippedVideo()
				{
					showAdCallBack(3);
				}

				@Override
				public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) 
				{
					if(isRewardValid)
				    {
						showAdCallBack(4);
					}
					else
					{
						showAdCallBack(2);
					}
				}
			});
			rewardAd.showRewardVideoAd(AppActivity.getAppActivity());
		}
	}
}
