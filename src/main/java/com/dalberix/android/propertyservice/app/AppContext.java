/*
 * Process-start setup for the app: configures the inherited static sFinalBitmap with a
 * load-failure image and a disk cache directory, then starts the push SDK. After that, the static
 * helpers display images through the same shared instance or clear its caches.
 */
package com.dalberix.android.propertyservice.app;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.ly.quickdev.library.app.BaseAppContext;
import com.dalberix.android.propertyservice.R;
import com.dalberix.android.propertyservice.api.YFHttpClient;
import com.dalberix.android.propertyservice.util.Utils;

public class AppContext extends BaseAppContext {

    @Override
    public void onCreate() {
        super.onCreate();
        sFinalBitmap.configLoadfailImage(R.drawable.load);
        sFinalBitmap.configDiskCachePath(Utils.creatFile("property/image",null));

        // Push setup failures are only logged, so onCreate still returns normally and the image
        // configuration above stays in effect.
        try {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * url is appended as-is to YFHttpClient.DOWNLOAD_URL, so pass the relative part only; full or
     * local paths belong in loadImageLocal.
     */
    public static void loadImageWithDefault(View v, String url) {
        sFinalBitmap.display(v, YFHttpClient.DOWNLOAD_URL + url);
    }

    public static void loadImageLocal(View v, String url) {
        sFinalBitmap.display(v, url);
    }

    public static void clearMem() {
        sFinalBitmap.clearCache();
        sFinalBitmap.clearDiskCache();
    }
}
