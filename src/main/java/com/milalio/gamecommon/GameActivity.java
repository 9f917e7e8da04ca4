/*
 * Hosts the game on Android and carries out the platform work the game asks for: the clipboard,
 * Weixin web-page sharing, ThranSDK payment, and lookups of device, meta-data and resource values.
 * onCreate stores the activity in a static field, reads the device id and registers with the WX
 * API, so getInstance, device_id and sharing all depend on it having run. Requests that touch the
 * UI or an SDK go through sendMessage, which queues them on a main-looper handler keyed by message
 * code. Payment and share outcomes go back through InterfaceSDK callbacks.
 */
package com.milalio.gamecommon;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;

import com.raldavan.fish.mi.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.thransdk.ThranSDK;

import org.cocos2dx.lib.Cocos2dxActivity;

public class GameActivity extends Cocos2dxActivity {

    static { // 加载库
        // Loaded when the class initializes, before any native method or the Cocos2dx surface is
        // used.
        System.loadLibrary("cocos2dlua");
    }

    /**
     * Shared with WXEntryActivity, which must create its API object with the same id that onCreate
     * registers.
     */
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";//微信

    /**
     * Static and set in each onCreate from Settings.Secure.ANDROID_ID, so it is null until an
     * activity has been created.
     */
    public static String device_id;

    private static GameActivity instance = null;

    private IWXAPI wxApi;

    //在主线程处理游戏发来的消息
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Each case reads its own keys from the bundle: 9 needs clipstr, 11 needs the keys
            // that shareWeixin reads, and 101 needs goodsID and tradeNo. Any other code is
            // ignored.
            Bundle data = msg.getData();
            switch (msg.what) {
                case 9://复制到剪贴板
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText("clipstr", data.getString("clipstr")));
                    break;
                case 11://分享到微信
                    shareWeixin(data);
                    break;
                case 101://支付
                    // The listener forwards only the outcome to InterfaceSDK; the goods id and
                    // trade number passed back on success are not used here.
                    ThranSDK.pay(data.getString("goodsID"), data.getString("tradeNo"), new ThranSDK.PayListener() {
                        @Override
                        public void onPaySuccess(String goodsId, String tradeNo) {
                            InterfaceSDK.onPaySuccessThidPaty();
                        }

                        @Override
                        public void onPayFail(String reason) {
                            InterfaceSDK.onPayFailThidPaty(reason);
                        }
                    });
                    break;
            }
        }
    };

    //创建Cocos2dx渲染的surface
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate so that getInstance returns this activity from then on; a
        // later activity replaces it.
        instance = this;
        device_id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        wxApi = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        wxApi.registerApp(WX_APP_ID);
    }

    public static GameActivity getInstance() {
        return instance;
    }

    public void sendMessage(int what, Bundle data) {
        // Callable from any thread, because the work runs later on the main thread through
        // handleMessage above.
        Message msg = handler.obtainMessage(what);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public String getClipboard() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = clipboard.getPrimaryClip();
        // Gives an empty string when the clipboard holds nothing. Otherwise it returns only the
        // first item, coerced to text so that a non-text clip still yields a string.
        return clip == null ? "" : clip.getItemAt(0).coerceToText(this).toString();
    }

    public static int getIntMetaData(String key) {
        // Reads an int from the manifest meta-data through the context that the base activity
        // stored. A missing key gives Bundle's default of 0, and a failed package lookup becomes
        // an unchecked IllegalStateException.
        Context context = getContext();
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getInt(key);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public int hasShopItem(String skuID) {
        // Reports ownership as 1 or 0 rather than as a boolean.
        return ThranSDK.hasItem(skuID) ? 1 : 0;
    }

    public int getChannelCtrl() {
        return getIntMetaData("BYXPLATFORM_CHANNEL_CTRL");
    }

    public int getChannelIndex() {
        // The string resource must hold a decimal integer, or parseInt throws
        // NumberFormatException.
        return Integer.parseInt(getString(R.string.channel_index));
    }

    private void shareWeixin(Bundle data) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = data.getString("url");
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = data.getString("title");
        message.description = data.getString("description");
        message.mediaTagName = data.getString("tagname");
        // decodeFile gives null for a missing or undecodable file, such as /no/image.png, and the
        // message then goes out without a thumbnail.
        Bitmap thumb = BitmapFactory.decodeFile(data.getString("imageurl"));
        if (thumb != null) {
            message.setThumbImage(thumb);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The millisecond timestamp keeps transaction ids distinct between shares.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // The scene number is passed through from the caller unchanged, for example the timeline
        // scene constant.
        req.scene = data.getInt("type");
        // A false result is reported as a failure right away; a true result waits for the outcome
        // that WXEntryActivity reports.
        if (!wxApi.sendReq(req)) {//未安装微信等
            InterfaceSDK.onShareFail();
        }
    }
}
