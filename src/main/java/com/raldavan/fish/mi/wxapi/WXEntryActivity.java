/*
 * Receives the WX SDK's callback intent and hands it to the SDK, which dispatches it to onReq or
 * onResp. It then finishes at once without showing anything.
 */
package com.raldavan.fish.mi.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.milalio.gamecommon.GameActivity;
import com.milalio.gamecommon.InterfaceSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

//微信分享结果回调
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, GameActivity.WX_APP_ID, false).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only ERR_OK counts as a share success; every other code, including a user cancel, is
        // reported as a failure.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            InterfaceSDK.onShareSuccess();
        } else {
            InterfaceSDK.onShareFail();
        }
    }
}
