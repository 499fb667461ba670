// Stand-in for the YSDK sign-in SDK, which is not served by any registry: the activity that WeChat
// answers; the answer reaches onResp.
package com.tencent.ysdk.module.user.impl.wx;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class YSDKWXEntryActivity extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	/**
	 * Ignores the answer, which YSDK passes on to its sign-in.
	 */
	public void onResp(BaseResp resp)
	{
	}
}
