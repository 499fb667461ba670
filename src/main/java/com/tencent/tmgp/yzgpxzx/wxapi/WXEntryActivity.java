/*
 * Turns each WeChat response this activity receives into a plain Intent and hands it to
 * YSDK_YingHunSDK.setWxIntent. Both onCreate and onResp store the launching intent in the static
 * intent2. onResp then builds a fresh static intent from the response's error code, message,
 * transaction and openId, the launching intent's platformId, login-only fields and card-list data.
 */
package com.tencent.tmgp.yzgpxzx.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.ysdk.module.user.impl.wx.YSDKWXEntryActivity;

import prj.iyinghun.platform.sdk.common.Log;
import prj.iyinghun.platform.sdk.ysdk.YSDK_YingHunSDK;

/**
 * 微信回调
 */
public class WXEntryActivity extends YSDKWXEntryActivity {

    public static Intent intent , intent2;
    public static Activity mActivity = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("微信回调 onCreate");
        intent2 = getIntent();
    }

    // 重载onResp方法，接收微信回调信息
    @Override
    public void onResp(BaseResp baseResp) {
        super.onResp(baseResp);

        Log.d("微信回调 onResp");
        intent2 = getIntent();

        try{
            // If the launching intent has no extras, getExtras() returns null and this line
            // throws; the catch only prints the trace, so the forwarding block below still runs.
            String platformId = intent2.getExtras().getString("platformId");
            if (TextUtils.isEmpty(platformId)) {
                Log.d("platformId 为空");
            }
            String wxapi_add_card = intent2.getExtras().getString("_wxapi_add_card_to_wx_card_list");
            if (TextUtils.isEmpty(wxapi_add_card)) {
                Log.d("wxapi_add_card 为空");
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // A new Intent is created for every response, so the static field holds only the
            // latest one.
            intent = new Intent();
            //微信回调
            intent.putExtra("wx_callback", "onResp");
            intent.putExtra("wx_errCode", baseResp.errCode);
            intent.putExtra("wx_errStr", baseResp.errStr);
            intent.putExtra("wx_transaction", baseResp.transaction);
            intent.putExtra("wx_openId", baseResp.openId);

            //获取 platformId
            if (intent2 != null  && intent2.getExtras() != null){
                intent.putExtra("platformId", intent2.getExtras().getString("platformId"));
            }

            // Only login (SendAuth) responses carry the authorization code, country and language.
            if (baseResp instanceof SendAuth.Resp) {
                SendAuth.Resp r = (SendAuth.Resp) baseResp;
                intent.putExtra("wx_code", r.code);
                intent.putExtra("country", r.country);
                intent.putExtra("lang", r.lang);
            }

            // 卡包回调 key - value = wechatAddCardToWXCardPackage - _wxapi_add_card_to_wx_card_list
            if ("wechatAddCardToWXCardPackage".equals(baseResp.transaction)) {
                // The card-list extra is copied only when the transaction is
                // "wechatAddCardToWXCardPackage" and the launching intent has extras.
                if (intent2 != null && intent2.getExtras() != null) {
                    intent.putExtra("_wxapi_add_card_to_wx_card_list", intent2.getExtras().getString("_wxapi_add_card_to_wx_card_list"));
                }
            }

            YSDK_YingHunSDK.setWxIntent(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
