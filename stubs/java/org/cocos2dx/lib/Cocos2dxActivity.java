/*
 * Stand-in for the cocos2d-x engine's activity, which ships with the engine and is not in this
 * repository. It has no renderer: a plain view stands for the engine's surface and a HandlerThread
 * plays the engine's GL thread, so that the game's Java side starts and runs its calls.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

    private static Context sContext = null;

    private HandlerThread mGLThread;
    private Handler mGLHandler;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mGLThread = new HandlerThread("GLThread");
        mGLThread.start();
        mGLHandler = new Handler(mGLThread.getLooper());
        setContentView(new FrameLayout(this));
    }

    @Override
    protected void onDestroy() {
        mGLThread.quitSafely();
        super.onDestroy();
    }

    public void runOnGLThread(final Runnable pRunnable) {
        mGLHandler.post(pRunnable);
    }
}
