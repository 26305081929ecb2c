// Plain stand-in for the push service's client (cn.jpush), which can't be had here.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Plain stand-in for the push service's client (the push service can't be had here): it connects
 * nowhere and only logs each call.
 */
public class JPushInterface {

    private static final String TAG = "JPushInterface";

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "setDebugMode " + debug);
    }

    public static void init(Context context) {
        Log.d(TAG, "init");
    }

    public static void resumePush(Context context) {
        Log.d(TAG, "resumePush");
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        Log.d(TAG, "setAlias " + alias);
    }

    public static void onResume(Context context) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Context context) {
        Log.d(TAG, "onPause");
    }
}
