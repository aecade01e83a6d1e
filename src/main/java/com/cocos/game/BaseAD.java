/*
 * Holds the load flag and the script callbacks shared by rewarded ads, while subclasses supply the
 * SDK calls. A subclass sets isLoadSuccess after a load and reports it through loadAdCallBack, and
 * each show callback clears it, so an ad has to load again before the next show.
 */
package com.cocos.game;

import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;

public abstract class BaseAD {
	
	public  boolean isLoadSuccess = false;
	public abstract  void  initAdSdk();
	public abstract  void  createRewardAd(String adId);
	public abstract  boolean iscreate();
	// 广告是否加载成功回调
    public void loadAdCallBack()
	{
    	CocosHelper.runOnGameThread(new Runnable() 
		{
	            @Override
	            public void run() 
	            {
	            	// Script receives true or false unquoted; a failed load also releases the ad
	            	// through destroy.
	            	CocosJavascriptJavaBridge.evalString(String.format("NativeAPIMrg.loadAdCallBack(%s)",isLoadSuccess));
	            }
	    });
    	
    	if(!isLoadSuccess)
    	{ 
    		destroy();
    	}
	}
    
    // 播放广告是否成功回调
    public void showAdCallBack(final int type)
	{
    	// Types 2 (error or invalid reward) and 3 (skip) release the ad; types 1 and 4 do not, but
    	// every type clears the load flag.
    	if(type ==3 || type ==2)
    	{
    		destroy();
    	}
    	
    	isLoadSuccess = false;
    	
    	CocosHelper.runOnGameThread(new Runnable() 
		{
	            @Override
	            public void run() 
	            {
	            	CocosJavascriptJavaBridge.evalString(String.format("NativeAPIMrg.showRewardAdCallBack(%d)",type));
	            }
	    });
	}
	
	public abstract  void  loadRewardAd();
	
	public abstract  boolean isLoaded();
	
	public abstract  void  rewardAdShow();
	public abstract  void  destroy();
	
	public void playRewardAd()
	{
		if(iscreate())
		{
			rewardAdShow();
		}
	}
}
