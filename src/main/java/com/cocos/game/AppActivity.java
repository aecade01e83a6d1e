/*
 * Runs the game's Android activity and gives the script layer, through GameApp, its native
 * features: login with anti-addiction checks, a rewarded video ad, clipboard, network state,
 * version name and exit. onCreate builds the ad object and stores the instance in the static _app,
 * and each lifecycle callback is forwarded to SDKWrapper. Work on UI or SDK views is posted with
 * runOnUiThread, and results go back to script by evaluating NativeAPIMrg calls on the game
 * thread. A login that ends in the login callback starts real-name checking, and realNameFinish
 * then sends verifyRealCallBack before channeLoginSuccess.
 */
package com.cocos.game;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.cocos.lib.CocosActivity;
import com.cocos.lib.CocosHelper;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.cocos.service.SDKWrapper;
import com.tapsdk.antiaddiction.Config;
import com.tapsdk.antiaddictionui.AntiAddictionUICallback;
import com.tapsdk.antiaddictionui.AntiAddictionUIKit;
import com.taptap.sdk.AccessToken;
import com.taptap.sdk.AccountGlobalError;
import com.taptap.sdk.Profile;
import com.taptap.sdk.TapLoginHelper;
import com.tds.tapdb.sdk.TapDB;

import java.util.Map;

public class AppActivity extends CocosActivity
{
    long mExitTime = 0;
    /**
     * Stays 0 until the last step of init sets it to 1; isInitSdk returns it so script can poll
     * whether SDK setup has run.
     */
    int initState = 0;
    /**
     * A GameAD created in onCreate; every method here checks it for null except init, so init must
     * run after onCreate.
     */
    BaseAD m_ad = null;
    boolean isIntitSdk = false;
    /**
     * Set at the end of onCreate; getAppActivity returns it to GameApp and GameAD, so their calls
     * need onCreate to have run.
     */
    static AppActivity _app;
    /**
     * OpenID of the current profile, filled on login; it is passed to the anti-addiction startup
     * and to TapDB.setUser.
     */
    String m_openID="";
    /**
     * Set to "1" when a login succeeds; realNameFinish sends it to script as the login message.
     */
    static String m_dataStr= "";
    /**
     * The same client ID goes to login init, TapDB init and the anti-addiction config.
     */
    String ClientID = "YOUR_TAPTAP_CLIENT_ID";
    
    public static AppActivity getAppActivity()
	{
    	return _app;
	}
    
    private void initAd()
	{
		m_ad = new GameAD();
		Log.i("createaRewardAd", "initAd ");
	}
    
    /**
     * On the UI thread, puts the text on the primary clip as plain text and shows a short toast;
     * if the clipboard service is null, nothing is copied and no toast appears.
     */
    public void copyToClipboard(final String text) 
    {
    	runOnUiThread(new Runnable() 
    	{
            @Override
            public void run()
            {
                ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);  
                if( clipboard != null )
                {
                    ClipData clip = ClipData.newPlainText("text", text);
                    clipboard.setPrimaryClip(clip);
                    
                    Toast.makeText(getAppActivity(), "已复制到剪贴板", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    
    /**
     * Returns 1 as soon as the ad object exists and a create-then-load is posted, else 0; a 1 does
     * not mean the ad loaded, which script learns later through loadAdCallBack.
     */
    public  int createaRewardAd(final String adId)
	{
    	if(m_ad !=null)
	    {
    		Log.i("createaRewardAd", "adID2="+adId);
			runOnUiThread(new Runnable()
			{
				public void run()
				{
					// createRewardAd builds the loader and slot that loadRewardAd uses, so it must
					// come first.
					m_ad.createRewardAd(adId);
					m_ad.loadRewardAd();
				}
			});
			return 1;
	   }
	   return 0;
	}
    
    /**
     * Logs out of the login SDK, then ends the process on the UI thread; it is reached from
     * agreement refusal, the anti-addiction callback and GameApp.closeGame.
     */
    public void exitGame() 
    {
		runOnUiThread(new Runnable()
		{
			public void run() 
			{
				TapLoginHelper.logout();
				System.exit(0);
			}
		});
	}
	
	public  int getNetWorkState()
	{
	 	return NetUtil.getNetWorkState(this);
	}
	
	/**
	 * Falls back to "1.0" when the package lookup fails; the same value is sent as the app version
	 * to TapDB in init.
	 */
	public String getVersionName()
	{
	    // 获取packagemanager的实例
	    String versionName = "1.0";
	    try 
	    {
            PackageManager packageManager = getPackageManager();
            // 0代表是获取版本信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            versionName = packInfo.versionName;
        } 
        catch (PackageManager.NameNotFoundException e) 
        {
            e.printStackTrace();
        }
		return versionName;
	}
	
	/**
	 * Run when script accepts the agreement (GameApp.agreementBack with 1). It sets up login and
	 * analytics, registers the login callbacks and starts the ad SDK, and only then sets
	 * initState, so isInitSdk returns 1 only after all these calls have returned.
	 */
	public void init()
	{
        TapLoginHelper.init(_app, ClientID);
        TapDB.init(getApplicationContext(),ClientID,"taptap",getVersionName(),true);
       
        TapLoginHelper.registerLoginCallback(new TapLoginHelper.TapLoginResultCallback() {
            @Override
            public void onLoginSuccess(AccessToken accessToken) {

                // The openID read here is what realNameAuthentication passes on; the login result
                // is not sent yet but only after the real-name check reports back through
                // realNameFinish.
                Profile profile = TapLoginHelper.getCurrentProfile();
                m_openID = profile.getOpenid();
                realNameAuthentication();
                m_dataStr = "1";
            }

            @Override
            public void onLoginError(AccountGlobalError error) {
                Log.d("Tap","TapTap authorization failed. cause: " + error.getMessage());
                // Failure and cancel both go through channeLoginSuccess with a text of the form
                // channeID=taptap|msgText=failed (or cancel), so script tells them apart by
                // msgText.
                String msgText = String.format("channeID=%s|msgText=%s", "taptap","failed");
                loginFinish(msgText);
            }

            @Override
            public void onLoginCancel() {
                Log.d("Tap","TapTap authorization cancelled");
                String msgText = String.format("channeID=%s|msgText=%s", "taptap","cancel");
                loginFinish(msgText);
            }
        });
        m_ad.initAdSdk();
        initState = 1;
	}
    
    /**
     * Builds the anti-addiction callback and initializes the kit with it; login calls this every
     * time, before it decides whether a new login is needed.
     */
    public void initAuthentication()
    {
        AntiAddictionUICallback callback = new AntiAddictionUICallback() {
            @Override
            public void onCallback(int code, Map<String, Object> map) {
                // result starts at 2, so codes 1050, 1030 and 1200 report 2 with an error text,
                // while 500 reports 0 and 1001 reports 1 with an empty text.
                int result = 2;
                String errMsg = "";
                switch (code) {
                    case 500:
                        Log.d("TapTap-AntiAddiction", "玩家登录后判断当前玩家可以进行游戏");
                        result = 0;
                        errMsg = "认证成功";
                        break;
                    case 1001:
                        result = 1;
                        break;
                    // Codes 1000 and 9002 end the game and return without calling realNameFinish.
                    case 1000:
                        Log.d("TapTap-AntiAddiction", "离开防沉迷 ");
                        exitGame();
                        return;
                    case 1050:
                        //用户无可玩时长
                        errMsg = "用户无可玩时长";
                        break;

                    case 1030:
                        //当前时间无法进行游戏
                        errMsg = "当前时间无法进行游戏";
                        break;
                    case 1200:
                        //数据请求失败
                        errMsg = "数据请求失败,检查网络连接是否正常";
                        break;
                    case 9002:
                        Log.d("TapTap-AntiAddiction", "防沉迷实名认证过程中点击了关闭实名窗");
                        exitGame();
                        return;
                    // Any other code returns without reporting, so script gets neither the verify
                    // call nor the login result.
                    default:
                        return;
                }
                realNameFinish(result,errMsg);
            }
        };
        Config config = new Config.Builder().withClientId(ClientID) // 游戏的 ClientID
                .showSwitchAccount(false)           // 是否显示切换按钮
                .useAgeRange(true)                 // 是否展示用户年龄段
                .build();
        AntiAddictionUIKit.init(_app, config);
        AntiAddictionUIKit.setAntiAddictionCallback(callback);
    }

    /**
     * Returns 0 until init has finished and 1 after; GameApp.initSdk forwards it to script.
     */
    public  int isInitSdk()
	{
		isIntitSdk = true; 
		return initState;
	}
	
	/**
	 * Reads the load flag kept in BaseAD; false when no ad object exists.
	 */
	public boolean isLoaded()
	{
		if(m_ad !=null)
		{
		   return m_ad.isLoadSuccess;
		}
		return false;
	}
	
	/**
	 * On the UI thread: with a stored access token and a non-empty account, it reuses the local
	 * profile and reports "1" at once, skipping the login screen and real-name startup; an empty
	 * account starts a fresh login even when a token exists, and its callback then runs the
	 * real-name check.
	 */
	public void login(final String account)
	{
		Log.i("login", "account="+account);
		runOnUiThread(new Runnable() {
			public void run()
			{
				
				initAuthentication();
				// 已经登陆过
				if( TapLoginHelper.getCurrentAccessToken() != null && !"".equals(account) )
				{
					// 从本地获取Profile
					Profile profile = TapLoginHelper.getCurrentProfile();
					m_openID = profile.getOpenid();
					m_dataStr = "1";
					loginFinish(m_dataStr);
				}
				else
				{
                    TapLoginHelper.startTapLogin(getAppActivity(), "public_profile");
				}
			}
		});
	}
	
	/**
	 * Sends msgText to script on the game thread, then tags TapDB with m_openID once one has been
	 * set.
	 */
	void loginFinish(final String msgText)
	{
        CocosHelper.runOnGameThread(new Runnable() {
		       @Override
		       public void run() {             
		           	// msgText is placed between double quotes without escaping, so it must not
		           	// contain a quote or backslash.
		           	CocosJavascriptJavaBridge.evalString(String.format("NativeAPIMrg.channeLoginSuccess(\"%s\")", msgText));
		       }
		   });
        if(m_openID !="")
        {
            TapDB.setUser(m_openID);
        }
	}
    /**
     * initAd only constructs GameAD here; the ad SDK itself is started later by init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        SDKWrapper.shared().init(this);

        initAd();
        
        _app = this;
    }

    /**
     * Each override below forwards its event to SDKWrapper; onActivityResult, onNewIntent,
     * onResume, onPause, onDestroy, onStop and onRestart call super first, the others tell
     * SDKWrapper first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.shared().onActivityResult(requestCode, resultCode, data);
        
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.shared().onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.shared().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.shared().onPause();
    }

    /**
     * SDKWrapper is torn down only when this activity is the task root; destroying a non-root
     * instance leaves it running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (!isTaskRoot()) {
            return;
        }
        
        SDKWrapper.shared().onDestroy();
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.shared().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.shared().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.shared().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.shared().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        SDKWrapper.shared().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.shared().onStop();
    }

    @Override
    public void onLowMemory() {
        SDKWrapper.shared().onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.shared().onRestart();
    }
	
	/**
	 * With no ad object this does nothing; otherwise BaseAD.playRewardAd runs on the UI thread,
	 * which needs a created slot, and GameAD then shows only a loaded ad.
	 */
	public void playRewardAd()
	{
		if(m_ad != null)
		{
			Log.i("playRewardAd", "isLoaded="+m_ad.isLoaded());
			runOnUiThread(new Runnable()
			{
				public void run() 
				{
					m_ad.playRewardAd();
				}
			});
		}
	}
	
	 /**
	  * Starts the anti-addiction check for m_openID on the UI thread; the outcome arrives through
	  * the callback set in initAuthentication, so that must have run first, as login ensures.
	  */
	 void realNameAuthentication()
	 {
        runOnUiThread(new Runnable() 
    	{
            @Override
            public void run()
            {
                AntiAddictionUIKit.startupWithTapTap(getAppActivity(), m_openID);
            }
        });
	 }

	 /**
	  * Both values are sent as quoted strings; for example, result 1 with an empty text becomes
	  * NativeAPIMrg.verifyRealCallBack("1","").
	  */
	 void realNameFinish(final int fcmStatus,final String msgText)
	 {
	     CocosHelper.runOnGameThread(new Runnable() {
                 @Override
                 public void run() {             
                 	CocosJavascriptJavaBridge.evalString(String.format("NativeAPIMrg.verifyRealCallBack(\"%d\",\"%s\")",fcmStatus,msgText));
                	// loginFinish posts again to the game thread, so script receives the login
                	// result after this verify call.
                	loginFinish(m_dataStr);
                 }
        });
	 }
}
