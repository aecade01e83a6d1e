/*
 * Reports the device's connection as a small code, read from the system connectivity service.
 */
package com.cocos.game;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtil {

	/**
	 * The active network: -1 none, 0 mobile, 1 wifi.
	 */
	public static int getNetWorkState(Context context)
	{
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// No service or no active network gives -1, as does any connected type other than wifi and
		// mobile.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		if (info != null && info.isConnected())
		{
			if (info.getType() == ConnectivityManager.TYPE_WIFI)
			{
				return 1;
			}
			if (info.getType() == ConnectivityManager.TYPE_MOBILE)
			{
				return 0;
			}
		}
		return -1;
	}
}
