/*
 * Static entry points that the script layer calls by class name. Each forwards to the activity
 * stored by AppActivity.onCreate, so none may be called before that.
 */
package com.cocos.game;

public class GameApp {
	
	public static int initSdk()
	{
		return AppActivity.getAppActivity().isInitSdk();
	}
	
	/**
	 * Returns 1 when a create and load were posted, 0 when no ad object exists.
	 */
	public static   int crateRewardAd(String adId)
	{
		 return AppActivity.getAppActivity().createaRewardAd(adId);
	}
	
	public static   boolean isLoaded()
	{
		 return AppActivity.getAppActivity().isLoaded();
	}
	
	public static   void playRewardAd()
	{
		AppActivity.getAppActivity().playRewardAd();
	}
	
	public static int getNetWorkState()
	{
		return AppActivity.getAppActivity().getNetWorkState();
	}
	
	public static String getVersionName()
	{
		return AppActivity.getAppActivity().getVersionName();
	}
	
	public static void closeGame()
	{
		AppActivity.getAppActivity().exitGame();
	}
	
	public static void copyToClipboard(String text)
	{
		AppActivity.getAppActivity().copyToClipboard(text);
	}
	
	/**
	 * The account only matters as empty or not: an empty one forces a fresh login.
	 */
	public static void login(final String account)
	{
		AppActivity.getAppActivity().login(account);
	}

	/**
	 * 1 accepts the agreement and runs SDK init; any other value exits the game. The return value
	 * is always 0.
	 */
	public static int agreementBack(final int statu)
	{
		if(statu == 1)
		{
			AppActivity.getAppActivity().init();
		}
		else
		{
			AppActivity.getAppActivity().exitGame();
		}
		return 0;
	}

	public static void realNameAuthentication()
	{
		AppActivity.getAppActivity().realNameAuthentication();
	}
}
