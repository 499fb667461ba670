/*
 * Receives WeChat callbacks on top of YSDK's own handling, then repackages each response into a
 * fresh Intent for YSDK_YingHunSDK. onCreate and onResp both store the launching Intent in the
 * static intent2. onResp runs the superclass first, then copies the response fields plus selected
 * extras from intent2 into the static intent before handing it on.
 */
package com.tencent.tmgp.jlzdy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

import prj.iyinghun.platform.sdk.common.Log;
import prj.iyinghun.platform.sdk.ysdk.YSDK_YingHunSDK;

public class WXEntryActivity extends YSDKWXEntryActivity {
  public static Intent intent;
  public static Intent intent2;
  public static Activity mActivity;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Log.d("微信回调 onCreate");
    intent2 = getIntent();
  }

  @Override
  public void onResp(BaseResp baseResp) {
    super.onResp(baseResp);
    Log.d("微信回调 onResp");
    intent2 = getIntent();

    // These lookups only log; if the launching Intent has no extras, getExtras() returns null and
    // the catch absorbs the exception, so building the result below still runs.
    try {
      String platformId = intent2.getExtras().getString("platformId");
      if (TextUtils.isEmpty(platformId)) {
        Log.d("platformId 为空");
      }

      String wxapi_add_card = intent2.getExtras().getString("_wxapi_add_card_to_wx_card_list");
      if (TextUtils.isEmpty(wxapi_add_card)) {
        Log.d("wxapi_add_card 为空");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      intent = new Intent();
      intent.putExtra("wx_callback", "onResp");
      intent.putExtra("wx_errCode", baseResp.errCode);
      intent.putExtra("wx_errStr", baseResp.errStr);
      intent.putExtra("wx_transaction", baseResp.transaction);
      intent.putExtra("wx_openId", baseResp.openId);

      if (intent2 != null && intent2.getExtras() != null) {
        intent.putExtra("platformId", intent2.getExtras().getString("platformId"));
      }

      // Only login (SendAuth) responses carry an authorization code, country and language.
      if (baseResp instanceof SendAuth.Resp) {
        SendAuth.Resp resp = (SendAuth.Resp)baseResp;
        intent.putExtra("wx_code", resp.code);
        intent.putExtra("country", resp.country);
        intent.putExtra("lang", resp.lang);
      }
      // The card-list extra is forwarded only for that transaction tag, and only when the
      // launching Intent has extras.
      if ("wechatAddCardToWXCardPackage".equals(baseResp.transaction) &&
              intent2 != null && intent2.getExtras() != null) {
        intent.putExtra("_wxapi_add_card_to_wx_card_list", intent2.getExtras().getString("_wxapi_add_card_to_wx_card_list"));
      }

      YSDK_YingHunSDK.setWxIntent(intent);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
