/*
 * Adapts the platform's ChannelAPI to the YSDK login and payment SDK, and turns YSDK callbacks
 * into ICallback result codes for the game. Login can finish in two ways. If YSDK reports a login
 * on its own after onCreate, the result is cached in static fields and the isLogin flag, and the
 * next login() call reports it at once. Otherwise login() shows a QQ/WeChat chooser, which starts
 * a YSDK login whose result reaches loginCallBack. The static openID, token, pf and platform
 * fields set by either path are later read by onLoginRsp and buy, which talk to the backend
 * through YSDK_Request.
 */
package prj.iyinghun.platform.sdk.ysdk;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.PersonInfo;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;

import java.util.HashMap;

import org.json.JSONObject;

import prj.iyinghun.platform.sdk.UserInfo;
import prj.iyinghun.platform.sdk.common.Log;
import prj.iyinghun.platform.sdk.iapi.ICallback;
import prj.iyinghun.platform.sdk.manager.ChannelAPI;
import prj.iyinghun.platform.sdk.manager.ChannelManager;
import prj.iyinghun.platform.sdk.manager.MyCommon;
import prj.iyinghun.platform.sdk.manager.YH_Common;

public class YSDK_YingHunSDK extends ChannelAPI
{
	private ICallback initCallback;
	private ICallback loginCallback;
	private Activity loginActivity;
	private ICallback payCallback;
	private Activity payActivity;
	private ICallback logoutCallback;
	private ICallback exitCallback;
	private Activity initActivity;
	/**
	 * Static so that getOrientation can return it without an instance; it holds the rc passed to
	 * the most recent init.
	 */
	private static int orientation;
	private String className = getClass().getSimpleName();
	/**
	 * True only while a login started by login() waits for its YSDK result. loginCallBack uses it
	 * to tell a user-started login from one YSDK reports unprompted, and clears it after every
	 * outcome.
	 */
	private boolean isClickLogin = false;
	/**
	 * Set by setWxIntent and consumed by onNewIntent(Activity), which clears it after handing its
	 * extras to YSDK.
	 */
	public static Intent intent;
	
	private YSDK_LoginDialog loginDialog;

	@Override
	public void init(Activity context, int rc, boolean debug, String version, ICallback callback)
	{
		super.init(context, rc, debug, version, callback);
		initActivity = context;
		initCallback = callback;
		ChannelManager.getInstance().setPlatform("ysdk");
		orientation = rc;
		//初始化用户响应侦听器
		YSDKApi.setUserListener(userCallBack);
		// 初始化全局错误，crash上报接口 ( 建议接入 ) 
		YSDKApi.setBuglyListener( buglyCallBack );
		
		// 算渠道平台初始化完成
		YH_Common.getInstance().setInitStatus(true);
		// Init success is reported as soon as the listeners are set, without waiting for YSDK.
		// YSDK_Request is initialised only after this callback returns, so code run inside the
		// callback cannot use it yet.
		callback.onFinished(64, null);
		
		YSDK_Request.getInstance().init(context);
	}

	public static int getOrientation()
	{
		return orientation;
	}

	// 是否已有自动登录结果
	public static boolean isLogin = false;
	/**
	 * Stores the activity and callback for the later async result and marks the login as
	 * user-started before deciding between the cached result and the chooser dialog.
	 */
	@Override
	public void login(Activity activity, ICallback callback)
	{
		super.login(activity, callback);
		loginActivity = activity;
		loginCallback = callback;
		isClickLogin = true;
		
		Log.d("是否有自动登录 : " + isLogin);
		// Consumes a cached auto-login result, resetting both flags so it is used only once. The
		// sid here has three parts (token, platform, sandbox), e.g. "T,qq,S", while loginCallBack
		// appends the IMEI as a fourth.
		if(isLogin)
		{
			Log.d("当前为自动登录 不显示登录界面");
			isLogin = false;
			isClickLogin = false;
			int sandBox = MyCommon.getYsdkSandBox(activity);
			String sid = openKey_Access + "," + loginPlatForm + "," + sandBox;
			onLoginSuccess(sid, openID);
		}
		else
		{
			// Each button acts only while the dialog is still showing, so a second tap after
			// dismissal starts no second YSDK login. Cancelling reports code 2 and clears the
			// click flag, so a YSDK result that arrives later is cached instead of reported.
			loginDialog = new YSDK_LoginDialog.Builder(activity).
					setQqLoginListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (loginDialog != null && loginDialog.isShowing())
					{
						loginDialog.dismiss();
						onQQLogin();
					}
				}
			}).setWxLoginListener(new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int which)
				{
					if (loginDialog != null && loginDialog.isShowing())
					{
						loginDialog.dismiss();
						onWXLogin();
					}
				}
			}).setOnCancelListener(new DialogInterface.OnCancelListener()
			{

				@Override
				public void onCancel(DialogInterface dialog)
				{
					if (loginDialog != null && loginDialog.isShowing())
					{
						loginDialog.dismiss();
					}
					show("登录取消");
					isClickLogin = false;
					loginCallback.onFinished(2, null);
				}
			}).setCancelable(true).create();
			loginDialog.show();
		}
	}
	
	/**
	 * The outcome arrives asynchronously through userCallBack.OnLoginNotify, which calls
	 * loginCallBack.
	 */
	public void onQQLogin()
	{
		YSDKApi.login(ePlatform.QQ);
	}

	public void onWXLogin()
	{
		YSDKApi.login(ePlatform.WX);
	}

	/**
	 * Either "qq" or "wx", written by both login listeners. It becomes part of the sid and is
	 * passed to YSDK_Request with the token upload and the payment result.
	 */
	public static String loginPlatForm;
	/**
	 * Maps a YSDK login result to the game callback. Flag 0 fills the shared session fields; every
	 * other flag shows a message and reports a failure code.
	 */
	private void loginCallBack(UserLoginRet user)
	{
		int code = user.flag;
		int platform = YSDKApi.getLoginRecord(user);
		Log.d("进入登录回调  , code : " + code);
		switch (code)
		{
			case 0:
				Log.i(user.toString());
				// Any platform that is not QQ's ordinal is treated as WeChat. For WeChat the
				// access token is stored as the pay token too, while QQ supplies a separate pay
				// token.
				if (platform == ePlatform.QQ.ordinal())
				{
					loginPlatForm = "qq";
					openKey_Access = user.getAccessToken();
					openKey_Pay = user.getPayToken();
				}
				else
				{
					loginPlatForm = "wx";
					openKey_Access = user.getAccessToken();
					openKey_Pay = user.getAccessToken();
				}

				Log.d("当前登录渠道 : " + platform + "\nQQ : " + ePlatform.QQ.ordinal() + "\nWX : " + ePlatform.WX.ordinal());
				openID = user.open_id;
				pf = user.pf;
				pf_key = user.pf_key;
				
				int sandBox = MyCommon.getYsdkSandBox(initActivity);
				String sid = openKey_Access + "," + loginPlatForm + "," + sandBox +  "," + getYSDKIMEI(initActivity);
				// A result from a button tap is reported now. Otherwise it is only cached for the
				// next login() call.
				if(isClickLogin)
				{
					onLoginSuccess(sid, openID);
				}
				else
				{
					isLogin = true;
				}
				break;
			// The cancel flags 1001 and 2002 report 2. The other listed flags, and any flag not
			// listed, report 1.
			case 1001:
				show("QQ 登录取消");
				loginCallback.onFinished(2, null);
				break;
			case 1002:
				show("QQ 登录失败");
				loginCallback.onFinished(1, null);
				break;
			case 1003:
				show("网络异常");
				loginCallback.onFinished(1, null);
				break;
			case 1004:
				show("手机未安装QQ");
				loginCallback.onFinished(1, null);
				break;
			case 1005:
				show("手机QQ 版本过低 请先更新 手机QQ");
				loginCallback.onFinished(1, null);
				break;
			case 2000:
				show("手机未安装微信");
				loginCallback.onFinished(1, null);
				break;
			case 2001:
				show("微信版本过低 请先更新 微信");
				loginCallback.onFinished(1, null);
				break;
			case 2002:
				show("微信 登录取消");
				loginCallback.onFinished(2, null);
				break;
			case 2003:
				show("微信 拒绝授权");
				loginCallback.onFinished(1, null);
				break;
			case 2004:
				show("微信 登录失败");
				loginCallback.onFinished(1, null);
				break;
			default:
				loginCallback.onFinished(1, null);
				break;
		}
		// Cleared after every outcome so that later unprompted results go to the cache.
		isClickLogin = false;
	}

	/**
	 * Written by both login listeners and read by onLoginRsp and buy. Because these fields are
	 * static, all instances share one login session.
	 */
	public static String openID;
	public static String openKey_Access;// 登录使用的token
	public static String openKey_Pay;// 支付使用的token
	public static String pf;
	public static String pf_key;
	
	/**
	 * Sends {sid, uid, msg} with code 0 and stores the sid as UserInfo's session ID. A failure in
	 * put is only printed, so the callback still fires with whatever keys were added.
	 */
	public void onLoginSuccess(String sid, String uid)
	{
		JSONObject data = new JSONObject();
		try
		{
			data.put("sid", sid);
			data.put("uid", uid);
			data.put("msg", "登录成功");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		UserInfo.getInstance().setSessionID(sid);
		if(loginActivity != null)
		{
			MyCommon.showText(loginActivity, "登录成功");
		}
		loginCallback.onFinished(0, data);
	}
	
	/**
	 * Forwards the backend's login response together with the pay token, pf, pf_key and platform
	 * from the last successful login, so YSDK_Request can upload the token.
	 */
	@Override
	public void onLoginRsp(String jsonRsp, ICallback callback)
	{
		super.onLoginRsp(jsonRsp, callback);
		// 发送Token到后台
		YSDK_Request.getInstance().onUpToken(jsonRsp, openID, openKey_Pay, pf, pf_key, loginPlatForm);
	}

	/**
	 * Clearing isLogin drops any cached auto-login, so the next login() shows the chooser. Code 21
	 * is reported synchronously after YSDK and UserInfo are signed out.
	 */
	@Override
	public void logout(Activity activity, ICallback callback)
	{
		super.logout(activity, callback);
		logoutCallback = callback;
		isLogin = false;
		YSDKApi.logout();
		UserInfo.getInstance().Logout();
		callback.onFinished(21, null);
	}
	
	/**
	 * Converts the order into a YSDK recharge and maps YSDK's pay result to purchase codes. Every
	 * key read below must be present in order_info, because each value is read with toString.
	 */
	@Override
	public void buy(Activity activity, HashMap<String, Object> order_info, ICallback callback)
	{
		super.buy(activity, order_info, callback);
		payCallback = callback;
		payActivity = activity;
		// 获得支付金额
		int amount_fen = new Double(order_info.get("amount").toString()).intValue();
		int rate = Integer.valueOf(order_info.get("rate").toString()) ;
		int amount = new Double((double) amount_fen*rate/100).intValue();
		
		// 应用方本地订单号
		orderID = order_info.get("yh_order_id").toString();
		// 支付后后台通知地址
		notify_url = order_info.get("yh_notify_url").toString();
		String role_id = order_info.get("role_id").toString();
		String role_name = order_info.get("role_name").toString();
		String role_level = order_info.get("role_level").toString();
		String server_id = order_info.get("server_id").toString();
		String server_name = order_info.get("server_name").toString();
		String product_id = order_info.get("product_id").toString();
		String product_count = order_info.get("product_count").toString();
		String product_name = order_info.get("product_name").toString();
		String desc = order_info.get("desc").toString();
		String product_type = order_info.get("product_type").toString();
		String md5Sign = order_info.get("sign").toString();
		
		String zoneId = "1";	// 大区ID
		String saveValue = amount + "";		// 物品的价格
		boolean isCanChange = false;	// 物品的价格可否被修改
		String remark = null;
		String ysdkExt = "ysdkExt";	// 游戏的透传信息
		// Zone is fixed at "1", and the price is passed as a string that YSDK may not change.
		YSDKApi.recharge(zoneId, saveValue, isCanChange, remark, ysdkExt, new PayListener(){
			@Override
			public void OnPayNotify(PayRet ret)
			{
				// When ret.ret is 0, payState decides the code. 0 notifies the backend through
				// onSendBuyResult with status 1 and reports 32; 2 reports 33; 1 reports 34; -1
				// reports 37. Any other payState reports nothing.
				if(ret.ret == 0)
				{
					switch (ret.payState)
					{
					case 0:
						MyCommon.showText(payActivity, "支付成功");
						YSDK_Request.getInstance().onSendBuyResult(1, notify_url, openID, openKey_Pay, pf, pf_key, loginPlatForm, orderID);
						payCallback.onFinished(32, null);
						break;
					case 2:
						MyCommon.showText(payActivity, "支付异常");
						payCallback.onFinished(33, jsonData("支付异常", orderID, ret.payState,  className + ",buy()"));
						break;
					case 1:
						MyCommon.showText(payActivity, "用户取消支付");
						payCallback.onFinished(34, jsonData("支付取消", orderID, ret.payState,  className + ",buy()"));
						break;
					case -1:
						MyCommon.showText(payActivity, "支付结束，支付结果以游戏币到账为准");
						payCallback.onFinished(37, jsonData("支付结果未知,以游戏到账为准", orderID, ret.payState,  className + ",buy()"));
						break;
					}
				} 
				else
				{
					// Otherwise the flag decides the code. 4001 reports 34, like a user cancel.
					// 3100, 4002 and any unlisted flag report 33.
					switch (ret.flag)
					{
					case 3100:
						MyCommon.showText(payActivity, "登录状态过期，请重新登陆");
						payCallback.onFinished(33, jsonData("登录状态过期，请重新登陆", orderID, ret.flag,  className + ",buy()"));
						break;
					case 4001:
						MyCommon.showText(payActivity, "用户取消支付");
						payCallback.onFinished(34, jsonData("支付取消", orderID, ret.flag,  className + ",buy()"));
						break;
					case 4002:
						MyCommon.showText(payActivity, "支付失败，参数错误");
						payCallback.onFinished(33, jsonData("支付失败，参数错误", orderID, ret.flag,  className + ",buy()"));
						break;
					default:
						MyCommon.showText(payActivity, "支付异常");
						payCallback.onFinished(33, jsonData("支付异常", orderID, ret.flag,  className + ",buy()"));
						break;
					}
				}
			}
		});

		
	}
	
	// 服务器通讯参数
	public static String orderID, notify_url;
	/**
	 * After the base handling, the role data goes through onUploadRoleInfo.
	 */
	@Override
	public void onLoginRoleInfo(Activity mActivity, HashMap<String, Object> user_info)
	{
		super.onLoginRoleInfo(mActivity, user_info);
		onUploadRoleInfo(mActivity, user_info);
	}
	
	@Override
	public void onUpdateRoleInfo(Activity mActivity, HashMap<String, Object> userInfo)
	{
		super.onUpdateRoleInfo(mActivity, userInfo);
	}
	
	/**
	 * Every key read here must exist in user_info, because each value is read with toString. The
	 * uid comes from UserInfo, not from the map.
	 */
	public void onUploadRoleInfo(Activity mActivity, HashMap<String, Object> user_info)
	{
		Log.d("渠道 onUpdateRole");
		String uid = UserInfo.getInstance().getcUid();
		String session_id = user_info.get("sid").toString();
		String server_name = user_info.get("sn").toString();
		String role_id = user_info.get("rid").toString();
		String role_name = user_info.get("rn").toString();
		String role_level = user_info.get("rl").toString();
		String role_ctime = user_info.get("rctime").toString();
		String vip_level = user_info.get("vl").toString();
		String role_coin = user_info.get("rcoin").toString();
		String guild = user_info.get("party").toString();
	}
	
	/********************************** SDK 事件发送 ****************************************************/
	@Override
	public void exit(Activity activity, ICallback callback)
	{
		// Reports code 28 immediately, without calling YSDK.
		super.exit(activity, callback);
		exitCallback = callback;
		exitCallback.onFinished(28, null);
	}
	
	/**
	 * The Handler is created on the calling thread, so the toast is posted to that thread's
	 * looper. It is skipped when init has not yet stored an activity.
	 */
	public void show(final String text)
	{
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				if (initActivity != null)
				{
					Toast.makeText(initActivity, text, Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Registers the listener that caches unprompted logins. On flag 0 it fills the shared fields
	 * and sets isLogin; any other flag is ignored. The launch intent is then passed to YSDK.
	 */
	@Override
	public void onCreate(Activity activity)
	{
		super.onCreate(activity);
		Log.d("YSDK onCreate");
		YSDKApi.onCreate(activity);
		YSDKApi.setUserListener(new UserListener()
		{
			
			@Override
			public void OnWakeupNotify(WakeupRet wakeupRet)
			{
				
			}
			
			@Override
			public void OnRelationNotify(UserRelationRet relationRet)
			{
				
			}
			
			@Override
			public void OnLoginNotify(UserLoginRet user)
			{
				Log.d("进入自动登录回调");
				int code = user.flag;
				int platform = YSDKApi.getLoginRecord(user);
				switch (code)
				{
					case 0:
						// The next login() reports this session directly instead of showing the
						// chooser.
						isLogin = true;
						Log.i(user.toString());
						if (platform == ePlatform.QQ.ordinal())
						{
							loginPlatForm = "qq";
							openKey_Access = user.getAccessToken();
							openKey_Pay = user.getPayToken();
						}
						else
						{
							loginPlatForm = "wx";
							openKey_Access = user.getAccessToken();
							openKey_Pay = user.getAccessToken();
						}

						Log.d("当前登录渠道 : " + platform + "\nQQ : " + ePlatform.QQ.ordinal() + "\nWX : " + ePlatform.WX.ordinal());
						openID = user.open_id;
						pf = user.pf;
						pf_key = user.pf_key;
						Log.d("自动登录成功 : " + isLogin);
						break;
				}
			}
		});
		YSDKApi.handleIntent(activity.getIntent());
		
	}

	@Override
	public void onRestart(Activity activity)
	{
		super.onRestart(activity);
		Log.d("YSDK onRestart");
		YSDKApi.onRestart(activity);
	}

	@Override
	public void onResume(Activity activity)
	{
		super.onResume(activity);
		Log.d("YSDK onResume");
		YSDKApi.onResume(activity);
	}

	@Override
	public void onPause(Activity activity)
	{
		super.onPause(activity);
		Log.d("YSDK onPause");
		YSDKApi.onPause(activity);
	}

	@Override
	public void onStop(Activity activity)
	{
		super.onStop(activity);
		Log.d("YSDK onStop");
		YSDKApi.onStop(activity);
	}

	/**
	 * Copies the extras of the intent saved by setWxIntent into the activity's own intent, hands
	 * that to YSDK, and clears the field so it is handled only once. A saved intent without extras
	 * stays stored. Exceptions are only printed.
	 */
	public void onNewIntent(Activity mActivity)
	{
		Log.d("YSDK onNewIntent No Intent");
		try
		{
			if(intent != null)
			{
				if(intent.getExtras() != null)
				{
					Log.d("YSDK onNewIntent , Intent Not null");
					Bundle bundle = intent.getExtras();
					mActivity.getIntent().putExtras(bundle);
					Intent mIntent = mActivity.getIntent();
					YSDKApi.handleIntent(mIntent);
					intent = null;
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Unlike the one-argument overload, this passes the delivered intent to YSDK unchanged.
	 */
	@Override
	public void onNewIntent(Activity activity, Intent intent)
	{
		Log.d("YSDK onNewIntent");
		YSDKApi.handleIntent(intent);
	}
	
	public static void setWxIntent(Intent wxCallback)
	{
		intent = wxCallback;
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(activity, requestCode, resultCode, data);
		Log.d("YSDK onActivityResult");
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy(Activity activity)
	{
		super.onDestroy(activity);
		Log.d("YSDK onDestroy");
		YSDKApi.onDestroy(activity);
	}
	
	/********************************** 回调 ****************************************************/

	/**
	 * 全局错误,crash上报回调接口
	 */
	public BuglyListener buglyCallBack = new BuglyListener()
	{
		@Override
		public String OnCrashExtMessageNotify()
		{
			// Returning null adds no extra message to crash reports.
			return null;
		}

		@Override
		public byte[] OnCrashExtDataNotify()
		{
			// Returning null adds no extra binary data to crash reports.
			return null;
		}
	};
	/**
	 * 登录回调结果和好友信息侦听器
	 */
	public UserListener userCallBack = new UserListener()
	{
		@Override
		public void OnWakeupNotify(WakeupRet wakeupRet)
		{
			
		}
		/**
		 * 好友信息回调，只记录返回的第一个好友信息
		 * @param relationRet
		 */
		@Override
		public void OnRelationNotify(UserRelationRet relationRet)
		{
			// Builds a log-only summary. Only the first person in the list is described, and an
			// empty or null list is noted instead.
			String message = "";
			message += "flag:" + relationRet.flag + "\n";
			message += "msg:" + relationRet.msg + "\n";
			message += "platform:" + relationRet.platform + "\n";
			if ( relationRet.persons != null && relationRet.persons.size() > 0 )
			{
				PersonInfo info = relationRet.persons.firstElement();
				String nickName = "nick_name: " + info.nickName + "\n";
				String openId = "open_id: " + info.openId + "\n";
				String userId = "userId: " + info.userId + "\n";
				String gender = "gender: " + info.gender + "\n";
				String pictureSmall = "picture_small: " + info.pictureSmall  + "\n";
				String pictureMiddle = "picture_middle: " + info.pictureMiddle + "\n";
				String pictureLarge = "picture_large: " + info.pictureLarge + "\n";
				String province = "provice: " + info.province + "\n";
				String city = "city: " + info.city + "\n";
				String country = "country: " + info.country + "\n";
				String res = nickName + openId + userId + gender + pictureSmall + pictureMiddle + pictureLarge + province + city + country;
				message += "UserInfoResponse json: \n" + res;
			} else {
				message += "relationRet.persons is bad";
			}
			Log.d("YSDK OnRelationNotify" + message);
		}
		/**
		 * 登录回调通知，交给 loginCallBack 处理
		 */
		@Override
		public void OnLoginNotify(UserLoginRet user)
		{
			// Any exception from loginCallBack is printed here and does not propagate back into
			// YSDK.
			try
			{
				loginCallBack(user);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	};

	/**
	 * 封装一个json数据
	 */
	private JSONObject jsonData(String text, String orderID, int code, String className)
	{
		// Failure payload for purchase callbacks. code carries the payState or the flag, and
		// className is passed in as, for example, "YSDK_YingHunSDK,buy()". As in onLoginSuccess, a
		// put failure leaves a partial object.
		JSONObject data = new JSONObject();
		try
		{
			data.put("msg", text);
			data.put("yh_order_id", orderID);
			data.put("code", code);
			data.put("class", className);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return data;
	}

	/**
	 * 获取设备IMEI，获取不到时返回空串 ""
	 */
	public String getYSDKIMEI(Activity mActivity)
	{
		// getDeviceId throws SecurityException when the phone-state permission is missing. That
		// case, a null result and an empty result all return "".
		TelephonyManager telephonyManager = (TelephonyManager) mActivity.getSystemService(Context.TELEPHONY_SERVICE);
		String imei = null;
		try
		{
			imei = telephonyManager.getDeviceId();
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
		}
		if(imei == null || imei.isEmpty())
		{
			imei = "";
		}
		return imei;
		
	}
	
}
