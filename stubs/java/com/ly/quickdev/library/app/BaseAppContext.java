// Stand-in for the quickdev library (com.ly.quickdev.library), which no registry serves.
package com.ly.quickdev.library.app;

import android.app.Application;

import net.tsz.afinal.FinalBitmap;

/**
 * Stand-in for the quickdev library's application base class (no registry serves the library):
 * it creates the picture loader that the app configures and uses.
 */
public class BaseAppContext extends Application {

    public static FinalBitmap sFinalBitmap;

    @Override
    public void onCreate() {
        super.onCreate();
        sFinalBitmap = FinalBitmap.create(this);
    }
}
