/*
 * Robolectric tests that start GameActivity and drive it through InterfaceSDK. They check the
 * clipboard, sharing, payments, channel and device values, dialling, analytics and APK updates.
 * Standard output is redirected into a buffer that collects what the game side is told, one line
 * per notification, and received() waits for the main looper and the GL thread before reading it.
 * A local HttpServer serves update downloads and holds back the final byte, so the progress dialog
 * can be checked or cancelled mid-transfer.
 */
package com.milalio.gamecommon;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.raldavan.fish.mi.R;
import com.raldavan.fish.mi.wxapi.WXEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.thransdk.ThranSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The game's calls through InterfaceSDK, each in the started app. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    private ActivityController<GameActivity> controller;
    private GameActivity activity;
    /**
     * Each notification the game gets shows up here as one printed line, for example
     * nativePaySuccess.
     */
    private final ByteArrayOutputStream game = new ByteArrayOutputStream();
    private PrintStream stdout;
    private HttpServer server;

    @Before
    public void start() {
        stdout = System.out;
        System.setOut(new PrintStream(game, true));
        // Written before setup so that onCreate reads this value into device_id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "a1b2c3d4");
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void stop() {
        // Payment permission is static in ThranSDK and would otherwise carry over into the next
        // test.
        ThranSDK.setPaymentsAllowed(false);
        if (server != null) {
            server.stop(0);
        }
        controller.destroy();
        System.setOut(stdout);
    }

    /** What the game received so far, once the main looper and then the GL thread have run. */
    private String received() throws InterruptedException {
        // Idling runs the messages that sendMessage queued. The runnable then lands behind
        // everything already posted to the GL thread, so earlier posts have run by the time it
        // runs. The 5 second wait fails the test instead of hanging it.
        shadowOf(Looper.getMainLooper()).idle();
        final CountDownLatch latch = new CountDownLatch(1);
        activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                latch.countDown();
            }
        });
        assertTrue(latch.await(5, TimeUnit.SECONDS));
        return game.toString();
    }

    @Test
    public void startsTheApp() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        assertEquals(Stage.RESUMED, ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertSame(activity, GameActivity.getInstance());
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0).isShown());
    }

    @Test
    public void clipboardKeepsTheText() {
        assertEquals("", InterfaceSDK.getClipboard());
        InterfaceSDK.putClipboard("房间号 8848");
        // The copy goes through the main-looper handler, so it only lands after idling.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("房间号 8848", InterfaceSDK.getClipboard());
    }

    @Test
    public void shareWithoutWeixinFails() throws Exception {
        // No Weixin app is present, so sendReq returns false. The missing image path only drops
        // the thumbnail.
        InterfaceSDK.shareWeixin(SendMessageToWX.Req.WXSceneTimeline, "title", "content", "/no/image.png",
                "http://127.0.0.1/share", "tag");
        assertEquals("nativeShareFail\n", received());
    }

    @Test
    public void weixinAnswerReachesTheGame() throws Exception {
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class).setup().get();
        // onCreate finishes the entry activity as soon as its intent is dispatched.
        assertTrue(entry.isFinishing());
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        entry.onResp(resp);
        // Reusing the response with a cancel code checks that a non-OK code is reported as a
        // failure.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        entry.onResp(resp);
        assertEquals("nativeShareSuccess\nnativeShareFail\n", received());
    }

    @Test
    public void paidItemReachesTheGame() throws Exception {
        ThranSDK.setPaymentsAllowed(true);
        // The item count goes from 0 to 1 because ThranSDK records the goods id once a payment is
        // allowed.
        assertEquals(0, InterfaceSDK.hasShopItem("gold500"));
        InterfaceSDK.startPay("gold500", "T2");
        assertEquals("nativePaySuccess\n", received());
        assertEquals(1, InterfaceSDK.hasShopItem("gold500"));
    }

    @Test
    public void unpaidOrIncompletePaySendsNoSuccess() throws Exception {
        // An empty goods id or trade number must produce no notification at all, not even a
        // failure.
        InterfaceSDK.startPay("", "T0");
        InterfaceSDK.startPay("gold100", "");
        assertEquals("", received());
        InterfaceSDK.startPay("gold100", "T1");
        // With payments not allowed, the failure carries ThranSDK's reason: "unpaid:" followed by
        // the goods id and trade number.
        assertEquals("nativePayFail unpaid: gold100 T1\n", received());
        assertEquals(0, InterfaceSDK.hasShopItem("gold100"));
    }

    @Test
    public void channelAndDeviceFacts() {
        assertEquals(1001, InterfaceSDK.onGetGameChannel());
        assertEquals(2001, InterfaceSDK.onGetGameID());
        // getChannelCtrl reads the BYXPLATFORM_CHANNEL_CTRL meta-data and getChannelIndex parses
        // the channel_index string, so these numbers must match the test build's configuration.
        // The device id is the one written in start().
        assertEquals(1, InterfaceSDK.getChannelCtrl());
        assertEquals(3, InterfaceSDK.getChannelIndex());
        assertEquals("a1b2c3d4", InterfaceSDK.getDeviceId());
    }

    @Test
    public void phoneCallDials() {
        InterfaceSDK.startPhoneCall("4008123123");
        // Robolectric only records the started intent, and getNextStartedActivity pops it; nothing
        // is dialled.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4008123123", call.getDataString());
    }

    @Test
    public void eventReachesAnalytics() {
        InterfaceSDK.logEventStatics("enter_room");
        com.umeng.analytics.MobclickAgent.onKillProcess(activity);
        // Umeng counts the events it was handed in its own preferences.
        assertEquals(1, activity.getSharedPreferences("umeng_general_config", Context.MODE_PRIVATE).getInt("ekvc", 0));
    }

    /** Serves body at /game.apk; the answer waits for release before its last byte. */
    private String serve(final byte[] body, final CountDownLatch release) throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game.apk", exchange -> {
            // Announcing the full length lets the download compute progress. Holding back the last
            // byte keeps the client blocked in read until release counts down or 5 seconds pass.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body, 0, body.length - 1);
            out.flush();
            try {
                release.await(5, TimeUnit.SECONDS);
                out.write(body, body.length - 1, 1);
            } catch (Exception e) {
                // the client has gone
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/game.apk";
    }

    private void awaitDialogClosed() throws InterruptedException {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Polls up to 250 times at 20 ms, about 5 seconds. Each pass idles the main looper so that
        // the background thread's runOnUiThread dismissal can run.
        for (int i = 0; i < 250 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }

    @Test
    public void updateDownloadsAndInstalls() throws Exception {
        byte[] apk = new byte[100000];
        // A non-zero last byte shows that the held-back byte reached the file.
        apk[99999] = 7;
        CountDownLatch release = new CountDownLatch(1);
        InterfaceSDK.GameUpdateAPK(serve(apk, release), "update.apk");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The dialog is still up because the server has not sent the last byte.
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.soft_updating), shadowOf(dialog).getTitle());
        assertNotNull(dialog.findViewById(R.id.update_progress));
        release.countDown();
        awaitDialogClosed();
        File file = new File(activity.getFilesDir(), "update.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(file.getPath(), install.getData().getPath());
    }

    @Test
    public void cancelledOrFailedUpdateLeavesNoFile() throws Exception {
        CountDownLatch release = new CountDownLatch(1);
        InterfaceSDK.GameUpdateAPK(serve(new byte[100000], release), "update.apk");
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Clicking cancel sets the flag and closes the dialog while the download thread is still
        // blocked in read.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        awaitDialogClosed();
        // Sending the last byte lets that read return, so the loop sees the flag, returns false
        // and deletes the file on the background thread; the poll waits for that deletion.
        release.countDown();
        File partial = new File(activity.getFilesDir(), "update.apk");
        for (int i = 0; i < 250 && partial.exists(); i++) {
            Thread.sleep(20);
        }
        assertFalse(partial.exists());

        // No context serves /missing.apk, so the server answers 404, getInputStream throws and the
        // download returns false.
        InterfaceSDK.GameUpdateAPK("http://127.0.0.1:" + server.getAddress().getPort() + "/missing.apk", "missing.apk");
        awaitDialogClosed();
        assertFalse(new File(activity.getFilesDir(), "missing.apk").exists());
        // A failed download must not start an installer.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
