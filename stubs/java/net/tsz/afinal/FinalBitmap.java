// Stand-in for the afinal library (net.tsz.afinal), which no registry serves.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for afinal's picture loader: a picture is downloaded (or read from a local path) on a
 * background thread, kept in a disk cache and a memory cache, and set on the view; the fail image
 * is set when it can't be had.
 */
public class FinalBitmap {

    private final Context context;
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(32);
    /**
     * The url each view waits for, so that a view reused for another url keeps only the newest.
     */
    private final Map<View, String> pending = new WeakHashMap<>();
    private final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "FinalBitmap");
        thread.setDaemon(true);
        return thread;
    });
    private int loadfailImage;
    private File diskCache;

    private FinalBitmap(Context context) {
        this.context = context;
        diskCache = context.getCacheDir();
    }

    public static FinalBitmap create(Context context) {
        return new FinalBitmap(context.getApplicationContext());
    }

    public FinalBitmap configLoadfailImage(int resId) {
        loadfailImage = resId;
        return this;
    }

    public FinalBitmap configDiskCachePath(String path) {
        diskCache = new File(path);
        diskCache.mkdirs();
        return this;
    }

    public void display(final View view, final String uri) {
        pending.put(view, uri);
        Bitmap cached = memoryCache.get(uri);
        if (cached != null) {
            show(view, cached);
            return;
        }
        executor.execute(() -> {
            final Bitmap bitmap = load(uri);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bitmap != null) {
                    memoryCache.put(uri, bitmap);
                }
                if (uri.equals(pending.get(view))) {
                    show(view, bitmap);
                }
            });
        });
    }

    private Bitmap load(String uri) {
        if (!uri.startsWith("http://") && !uri.startsWith("https://")) {
            return BitmapFactory.decodeFile(uri);
        }
        File file = new File(diskCache, Integer.toHexString(uri.hashCode()));
        if (!file.exists()) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    connection.disconnect();
                    return null;
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                }
            } catch (Exception e) {
                file.delete();
                return null;
            }
        }
        return BitmapFactory.decodeFile(file.getPath());
    }

    private void show(View view, Bitmap bitmap) {
        if (view instanceof ImageView) {
            if (bitmap != null) {
                ((ImageView) view).setImageBitmap(bitmap);
            } else {
                ((ImageView) view).setImageResource(loadfailImage);
            }
        } else if (bitmap != null) {
            view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
        } else {
            view.setBackgroundResource(loadfailImage);
        }
    }

    /**
     * Empties the memory cache.
     */
    public void clearCache() {
        memoryCache.evictAll();
    }

    /**
     * Deletes every file of the disk cache.
     */
    public void clearDiskCache() {
        File[] files = diskCache.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
