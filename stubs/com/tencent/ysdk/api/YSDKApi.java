// Stand-in for the YSDK sign-in and payment SDK, which is not served by any registry. Sign-in and
// billing are not rebuilt: login signs in at once with fresh tokens, and a recharge answers unpaid
// (the user cancelled) unless a test has set the next answer with setNextPayRet.
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.util.UUID;

public class YSDKApi
{
	private static UserListener userListener;
	private static UserLoginRet record;
	private static PayRet nextPayRet;
	/** The price that the latest recharge asked for. */
	public static String lastSaveValue;

	public static void setUserListener(UserListener listener)
	{
		userListener = listener;
	}

	/**
	 * The listener is dropped, so crash reports never call it.
	 */
	public static void setBuglyListener(BuglyListener listener)
	{
	}

	/**
	 * Signs in at once, on the calling thread and with no QQ or WeChat step, unlike YSDK, which
	 * reports the login later through the listener.
	 */
	public static void login(ePlatform platform)
	{
		UserLoginRet ret = new UserLoginRet();
		ret.flag = 0;
		ret.platform = platform.ordinal();
		ret.open_id = UUID.randomUUID().toString();
		ret.accessToken = UUID.randomUUID().toString();
		ret.payToken = UUID.randomUUID().toString();
		ret.pf = "desktop_m_" + platform.name().toLowerCase();
		ret.pf_key = UUID.randomUUID().toString();
		record = ret;
		if (userListener != null)
		{
			userListener.OnLoginNotify(ret);
		}
	}

	/**
	 * The platform of the login that stands, or the given record's when none does.
	 */
	public static int getLoginRecord(UserLoginRet ret)
	{
		// The given record is never filled in here, unlike YSDK, which copies the standing login
		// into it.
		return record != null ? record.platform : ret.platform;
	}

	public static void logout()
	{
		record = null;
	}

	/**
	 * A login that still stands is handed to the user listener, as when a session is restored.
	 */
	public static void handleIntent(Intent intent)
	{
		if (record != null && userListener != null)
		{
			userListener.OnLoginNotify(record);
		}
	}

	/**
	 * Only a test sets this: the answer that the next recharge gives.
	 */
	public static void setNextPayRet(PayRet ret)
	{
		nextPayRet = ret;
	}

	public static void recharge(String zoneId, String saveValue, boolean isCanChange, String remark, String ysdkExt, PayListener listener)
	{
		lastSaveValue = saveValue;
		PayRet ret = nextPayRet;
		nextPayRet = null;
		if (ret == null)
		{
			ret = new PayRet();
			ret.ret = 0;
			ret.payState = 1;
		}
		listener.OnPayNotify(ret);
	}

	public static void onCreate(Activity activity)
	{
	}

	public static void onRestart(Activity activity)
	{
	}

	public static void onResume(Activity activity)
	{
	}

	public static void onPause(Activity activity)
	{
	}

	public static void onStop(Activity activity)
	{
	}

	public static void onDestroy(Activity activity)
	{
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}
}
