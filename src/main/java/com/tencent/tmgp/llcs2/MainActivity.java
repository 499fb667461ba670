/*
 * Builds a column of four buttons in code, then creates the adapter and forwards Activity events
 * to it. Each button calls the adapter with MainActivity as the activity and a callback from
 * logged. That callback writes the call name, the code and the data under the platform tag, and
 * the tests parse that text. Exit is the only call whose answer also changes the app. Every
 * life-cycle method calls super first and then the adapter, so sdk must already be set when they
 * run; onCreate sets it before it returns.
 */
package com.tencent.tmgp.llcs2;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.HashMap;

import org.json.JSONObject;

import prj.iyinghun.platform.sdk.common.Log;
import prj.iyinghun.platform.sdk.iapi.ICallback;
import prj.iyinghun.platform.sdk.ysdk.YSDK_YingHunSDK;

/**
 * The game's side: hands the channel adapter the activity's life cycle and offers its four calls
 * as buttons. Each callback's code and data are logged.
 */
public class MainActivity extends Activity
{
	/**
	 * Null until onCreate runs. Tests reach the adapter's login listener through this field.
	 */
	public YSDK_YingHunSDK sdk;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		addButton(layout, "登录", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sdk.login(MainActivity.this, logged("login"));
			}
		});
		addButton(layout, "支付", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sdk.buy(MainActivity.this, sampleOrder(), logged("buy"));
			}
		});
		addButton(layout, "注销", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sdk.logout(MainActivity.this, logged("logout"));
			}
		});
		addButton(layout, "退出", new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sdk.exit(MainActivity.this, new ICallback()
				{
					@Override
					public void onFinished(int code, JSONObject data)
					{
						// Logs the answer like the other buttons, then finishes only on code 28;
						// any other code leaves the game running.
						logged("exit").onFinished(code, data);
						if (code == 28)
						{
							finish();
						}
					}
				});
			}
		});
		setContentView(layout);

		// Created after the buttons are added, which is harmless, because each listener reads sdk
		// only when pressed, and no press can come before onCreate returns.
		sdk = new YSDK_YingHunSDK();
		// onCreate comes before init: init's user listener is the one that answers login.
		sdk.onCreate(this);
		// Passes the current screen orientation, the build's debug flag and the version 1.0;
		// init's answer is logged under the name init.
		sdk.init(this, getResources().getConfiguration().orientation, BuildConfig.DEBUG, "1.0", logged("init"));
	}

	private void addButton(LinearLayout layout, String text, View.OnClickListener listener)
	{
		Button button = new Button(this);
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}

	/**
	 * Each call gets a new callback that only logs. For example, a logout answering 21 with no
	 * data logs the line logout 21 null.
	 */
	private ICallback logged(final String call)
	{
		return new ICallback()
		{
			@Override
			public void onFinished(int code, JSONObject data)
			{
				Log.i(call + " " + code + " " + data);
			}
		};
	}

	/**
	 * A sample order of 6 yuan at 10 coins a yuan; the notice goes to the manifest's yh_notify_url.
	 */
	private HashMap<String, Object> sampleOrder()
	{
		HashMap<String, Object> order = new HashMap<>();
		order.put("amount", "600");
		order.put("rate", "10");
		// The time in milliseconds makes each tap's order id different from the last.
		order.put("yh_order_id", "yh" + System.currentTimeMillis());
		try
		{
			// Bundle.getString returns null when the key is absent, and that null is put into the
			// order.
			order.put("yh_notify_url", getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData.getString("yh_notify_url"));
		}
		catch (PackageManager.NameNotFoundException e)
		{
			order.put("yh_notify_url", "");
		}
		order.put("role_id", "10001");
		order.put("role_name", "player");
		order.put("role_level", "1");
		order.put("server_id", "1");
		order.put("server_name", "server 1");
		order.put("product_id", "coin_60");
		order.put("product_count", "60");
		order.put("product_name", "60 coins");
		order.put("desc", "60 coins");
		order.put("product_type", "1");
		order.put("sign", "");
		return order;
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		sdk.onRestart(this);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		sdk.onResume(this);
		// hands YSDK the answer that a WXEntryActivity kept
		sdk.onNewIntent(this);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		sdk.onPause(this);
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		sdk.onStop(this);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		sdk.onDestroy(this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		sdk.onNewIntent(this, intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Results of activities that the adapter started come back here and are passed on
		// unchanged.
		sdk.onActivityResult(this, requestCode, resultCode, data);
	}
}
