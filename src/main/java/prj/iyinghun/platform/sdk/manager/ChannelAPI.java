/*
 * Every hook but onLoginRsp has an empty body, so a call that the adapter does not override does
 * nothing and never calls its callback. MainActivity forwards each of its life-cycle methods to
 * the hook of the same name.
 */
package prj.iyinghun.platform.sdk.manager;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import org.json.JSONObject;

import prj.iyinghun.platform.sdk.UserInfo;
import prj.iyinghun.platform.sdk.common.Log;
import prj.iyinghun.platform.sdk.iapi.ICallback;

/**
 * The platform's channel API. A channel adapter extends it and overrides the calls it maps; the
 * calls here are hooks with nothing to do, but for onLoginRsp, which keeps the server's uid.
 */
public class ChannelAPI
{
	public void init(Activity context, int rc, boolean debug, String version, ICallback callback)
	{
	}

	public void login(Activity activity, ICallback callback)
	{
	}

	/**
	 * Takes the platform server's answer to a login; its uid is kept as UserInfo's cUid.
	 */
	public void onLoginRsp(String jsonRsp, ICallback callback)
	{
		try
		{
			// If the answer has no uid, optString stores an empty value instead of null. An answer
			// that is not JSON throws; the error is logged at debug level and the earlier cUid
			// stays. Example: {"uid":"u42"} stores u42.
			UserInfo.getInstance().setcUid(new JSONObject(jsonRsp).optString("uid"));
		}
		catch (Exception e)
		{
			Log.d("onLoginRsp : " + e);
		}
	}

	public void logout(Activity activity, ICallback callback)
	{
	}

	public void buy(Activity activity, HashMap<String, Object> order_info, ICallback callback)
	{
	}

	public void onLoginRoleInfo(Activity mActivity, HashMap<String, Object> user_info)
	{
	}

	public void onUpdateRoleInfo(Activity mActivity, HashMap<String, Object> userInfo)
	{
	}

	public void exit(Activity activity, ICallback callback)
	{
	}

	public void onCreate(Activity activity)
	{
	}

	public void onRestart(Activity activity)
	{
	}

	public void onResume(Activity activity)
	{
	}

	public void onPause(Activity activity)
	{
	}

	public void onStop(Activity activity)
	{
	}

	public void onNewIntent(Activity activity, Intent intent)
	{
	}

	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
	}

	public void onDestroy(Activity activity)
	{
	}
}
