/*
 * Stand-in for the JPush push client (cn.jpush.android.api), which no registry serves. Push is an
 * outside service: this only takes the calls the application makes and logs them.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static boolean sDebugMode = false;

    public static void setDebugMode(boolean debugMode) {
        sDebugMode = debugMode;
    }

    public static void init(Context context) {
        Log.i("JPush", "init " + context.getPackageName() + (sDebugMode ? " (debug)" : ""));
    }
}
