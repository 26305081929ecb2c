// Stand-in for the quickdev library (com.ly.quickdev.library), which no registry serves.
package com.ly.quickdev.library.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the quickdev library's picture picker: the system camera or gallery is started for
 * a result, and the picture that it returns is handed to a listener, cut to a centred square when
 * clipping is on.
 */
public class ImageTools {

    public static final int REQUEST_CAMERA = 0x3e01;
    public static final int REQUEST_GALLERY = 0x3e02;

    private final Activity activity;
    private boolean shouldClip;

    public ImageTools(Activity activity) {
        this.activity = activity;
    }

    public void setShouldClip(boolean shouldClip) {
        this.shouldClip = shouldClip;
    }

    public void openCamara() {
        activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void openGallery() {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_GALLERY);
    }

    /**
     * The camera returns its picture in the "data" extra, the gallery as the uri of the picked
     * one, which is also passed on as the path.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, OnBitmapCreateListener listener) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bitmap bitmap = null;
        String path = null;
        if (requestCode == REQUEST_CAMERA) {
            bitmap = data.getParcelableExtra("data");
        } else if (requestCode == REQUEST_GALLERY && data.getData() != null) {
            Uri uri = data.getData();
            path = uri.toString();
            try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            return;
        }
        if (bitmap != null && shouldClip) {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            bitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
        }
        listener.onBitmapCreate(bitmap, path);
    }

    public interface OnBitmapCreateListener {
        void onBitmapCreate(Bitmap bitmap, String path);
    }
}
