/*
 * Bridges the game's native code and Android. The native methods declared here are callbacks
 * implemented in native code. The public static methods take requests for payment, sharing,
 * clipboard, phone calls, analytics and channel or metadata lookups. Work that needs the activity
 * is handed to GameActivity.sendMessage with a numeric code and a Bundle, and the receiver reads
 * the same keys. Results go back to native code through GameActivity.runOnGLThread, so the native
 * callbacks run on the GL thread instead of the calling thread.
 */
package com.milalio.gamecommon;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

public class InterfaceSDK {
    /**
     * Each native method here throws UnsatisfiedLinkError if it is called before its native
     * library has been loaded.
     */
    public static native void nativeUserLogout();

    public static native void nativeCheckGameUpdateFinished();

    public static native void nativePaySuccess();

    public static native void nativePayFail(String data);

    public static native void nativeonGetFromSeverIp(String value);

    public static native void nativeThirdpartyLoginSuccess(String data);

    public static native void nativeResetPasswordFail(String data);

    public static native void nativeResetPasswordSuccess(String phoneNumber, String password);

    public static native void nativeLoginFail(String data);

    public static native void nativeLoginSuccess(String data);

    @SuppressWarnings("unused")
    public static native void nativeLoginUserInfoNotFound();

    public static native void nativeLoginOutFinshed();

    public static native void nativeGetUserInfoFail(String data);

    public static native void nativeGetUserInfoSuccess(String data);

    public static native void nativeUpdateHeadFail(String data);

    public static native void nativeUpdateHeadSuccess(String headUrl);

    public static native void nativeShareSuccess();

    public static native void nativeShareFail();

    public static native void onZHLoginSuccess(String data);

    public static native void onZHLoginFailed(String data);

    public static void setServer(String server, String serverList) {
    }

    public static void GameUpdateAPK(String updateURl, String apkName) {
        // Delegates to the UpdateManager singleton, passing the URL and file name through
        // unchanged.
        UpdateManager.Instance().downloadApk(updateURl, apkName);
    }

    public static void checkGameUpdate() {
        System.out.println("Java checkGameUpdate");
    }

    //注册账号
    public static void register(String version, String phoneNumber, String password, String verifyCode) {
    }

    //获取手机验证码
    public static void sendVerifyCode(String phoneNum, int usage) {
    }


    //忘记密码
    public static void resetPassword(String phoneNumber, String verifyCode, String password) {
    }


    //登录Platform
    public static void login(String version, boolean isAllowGuest) {
    }


    //使用手机号码和密码登录
    public static void loginWithPhoneNum(String version, String phoneNum, String password) {
    }

    //PlatFormLogout
    public static void logout() {
        System.out.println("ByxPlatform.logout");
    }

    //从服务器获取玩家数据
    public static void requestUserInfo(String serial) {
        System.out.println("requestUserInfo=" + serial);
    }

    //修改个人基本信息
    public static void setUserInfo(String nickname, String sex, String personalizedSign, String address, int headIndex, String birthday) {
    }

    //调用自定义头像选择框
    public static void showEditHead() {
    }

    //绑定手机号码
    public static void bindPhoneNumber(String phoneNum, String verifyCode, String password) {
    }


    /**
     * 调用SDK透明支付
     *
     * @param goodsId 在游戏服务端的计费点，称为物品ID,游戏服务端网络返回
     * @param tradeNo 订单号
     */
    public static void startPay(String goodsId, String tradeNo) {
        // isEmpty throws NullPointerException on null, so both arguments must be non-null. If
        // either is empty, for example goodsId "" with tradeNo "T1", only the warning is logged
        // and no message is sent.
        if (!goodsId.isEmpty() && !tradeNo.isEmpty()) {
            Bundle msg = new Bundle();
            msg.putString("goodsID", goodsId);
            msg.putString("tradeNo", tradeNo);
            // Message code 101 carries the keys goodsID and tradeNo, and its receiver must read
            // these exact names.
            GameActivity.getInstance().sendMessage(101, msg);
        } else {
            Log.w("BYX_GAME", "No goodsID or tradeNo, start pay canceled: " + "goodsID=" + goodsId + ", tradeNo=" + tradeNo);
        }
    }

    /**
     * 按支付方式支付，仅在参数缺失时输出警告
     *
     * @param goodsId 在游戏服务端的计费点，称为物品ID,游戏服务端网络返回
     * @param tradeNo 订单号
     */
    public static void startPayWithType(String goodsId, String tradeNo, int payType) {
        // As in startPay, a null goodsId or tradeNo throws NullPointerException from isEmpty
        // instead of logging.
        if (goodsId.isEmpty() || tradeNo.isEmpty()) {
            Log.w("BYX_GAME", "No goodsID or tradeNo, start pay canceled: " + "goodsID=" + goodsId + ", tradeNo=" + tradeNo);
        }
    }

    //拨打电话
    public static void startPhoneCall(String phoneNum) {
        // ACTION_CALL dials without user confirmation and needs the CALL_PHONE permission. Without
        // it, startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNum)); //直接拨出电话
        GameActivity.getInstance().startActivity(intent);
    }

    //复制到剪贴板
    public static void putClipboard(String strPutText) {
        Bundle bundle = new Bundle();
        bundle.putString("clipstr", strPutText);
        // The text is sent as message code 9 under the key clipstr, so the activity performs the
        // clipboard write when it handles that message.
        GameActivity.getInstance().sendMessage(9, bundle);
    }

    //读取剪贴板文本
    public static String getClipboard() {
        // Unlike putClipboard, this read calls the activity directly and returns its result
        // synchronously.
        return GameActivity.getInstance().getClipboard();
    }


    //获取网络类型
    public static boolean hasNetworkState(Context context, int networkstat) {
        System.out.println("hasNetworkState=" + networkstat);
        return false;
    }

    //跳转qq
    public static void openQQ(String qqnumber) {
    }

    //分享到陌陌
    public static void shareMomo(int type, String content, String imageUrl, String summ) {

    }

    //分享到微信
    public static void shareWeixin(int shareType, String title, String content, String imageUrl, String linkUrl, String tag) {
        // Message code 11 uses the keys type, title, description (filled from content), imageurl,
        // url and tagname. The receiver must read these names, not the parameter names.
        Bundle msg = new Bundle();
        msg.putInt("type", shareType);
        msg.putString("title", title);
        msg.putString("description", content);
        msg.putString("imageurl", imageUrl);
        msg.putString("url", linkUrl);
        msg.putString("tagname", tag);
        GameActivity.getInstance().sendMessage(11, msg);
    }


    public static int onGetGameChannel() {
        System.out.println("onGetGameChannel");
        // Reads an integer meta-data entry by key through GameActivity. The game ID below uses the
        // same helper with a different key.
        return GameActivity.getIntMetaData("BYXPLATFORM_CHANNEL_ID");
    }

    public static int onGetGameID() {
        System.out.println("onGetGameID");
        return GameActivity.getIntMetaData("BYXPLATFORM_GAME_ID");
    }

    public static void logEventStatics(String eventid) {

        System.out.println("java method logEventStatics start");
        // Logs a Umeng analytics event with the given ID, using the activity context.
        MobclickAgent.onEvent(GameActivity.getContext(), eventid);
        System.out.println("java method logEventStatics end");
    }

    //检查定制SIM卡类型
    public static int checkSIMCardType() {
        // Returns the constant 1 on every device.
        return 1;
    }

    public static String getDeviceId() {
        return GameActivity.device_id;
    }

    public static int hasShopItem(String skuID) {
        return GameActivity.getInstance().hasShopItem(skuID);

    }

    //获取渠道控制
    public static int getChannelCtrl() {

        return GameActivity.getInstance().getChannelCtrl();
    }

    //获取渠道编号
    public static int getChannelIndex() {
        return GameActivity.getInstance().getChannelIndex();
    }

    //分享成功
    public static void onShareSuccess() {
        // Queues the native callback on the GL thread so native code is not entered from the
        // calling thread. onShareFail and both payment callbacks follow the same pattern.
        GameActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                InterfaceSDK.nativeShareSuccess();
            }
        });
    }

    //分享失败
    public static void onShareFail() {
        GameActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                InterfaceSDK.nativeShareFail();
            }
        });
    }

    /**
     * 支付成功，并不代表支付成功，是否支付成功需以服务器返回反查结果为准
     */
    public static void onPaySuccessThidPaty() {
        Log.d("BYX_GAME", "支付成功，并不代表支付成功，是否支付成功需以服务器返回反查结果为准");
        GameActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                InterfaceSDK.nativePaySuccess();
            }
        });
    }

    /**
     * 支付成功，并不代表支付成功，是否支付成功需以服务器返回反查结果为准
     */
    public static void onPayFailThidPaty(final String data) {
        Log.d("BYX_GAME", "支付成功，并不代表支付成功，是否支付成功需以服务器返回反查结果为准");
        GameActivity.getInstance().runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // data is final so the anonymous Runnable can capture it and pass it on after the
                // method has returned.
                InterfaceSDK.nativePayFail(data);
            }
        });
    }
}
