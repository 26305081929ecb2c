/*
 * Shows the camera preview on a SurfaceView and tries to decode every preview frame, ending the
 * activity with the first code found. The camera follows two lifecycles at once. onResume and
 * surfaceCreated both call openCamera, and onPause and surfaceDestroyed both call closeCamera.
 * holder is non-null only while the surface exists, and camera is non-null only while the camera
 * is open, so a second open or close does nothing.
 */
package com.dalberix.android.propertyservice.Zxing;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.ly.quickdev.library.activity.DevBaseActivity;
import com.dalberix.android.propertyservice.R;

/**
 * Scans a parcel's barcode: each camera preview frame is decoded, and the first code found goes
 * back to the caller as result 88 with the text in the "URL" extra.
 */
public class CaptureActivity extends DevBaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    private final MultiFormatReader reader = new MultiFormatReader();
    private SurfaceHolder holder;
    private Camera camera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        ((SurfaceView) findViewById(R.id.preview_view)).getHolder().addCallback(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // holder stays null until surfaceCreated runs, and surfaceCreated opens the camera itself.
        // This branch covers coming back from a pause while the surface still exists.
        if (holder != null) {
            openCamera();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        closeCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared before closing so that a later onResume does not open the camera with no surface
        // to draw into.
        this.holder = null;
        closeCamera();
    }

    private void openCamera() {
        if (camera != null) {
            return;
        }
        // A failure while opening or setting up the preview shows a toast and finishes the
        // activity without setting a result.
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
        } catch (Exception e) {
            showToast("无法打开相机");
            finish();
        }
    }

    private void closeCamera() {
        if (camera != null) {
            // Detaching the callback first stops further frames from reaching onPreviewFrame.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // The raw frame is read as a luminance plane the size of the preview, cropped from 0,0 to
        // the full width and height so the whole frame is scanned, and not mirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
        try {
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Closing the camera before returning keeps a later frame from being decoded and
            // returned a second time.
            closeCamera();
            setResult(88, new Intent().putExtra("URL", text));
            finish();
        } catch (NotFoundException e) {
            // No code in this frame: wait for the next one.
        } finally {
            // Runs whether or not a code was found, so each frame starts from a fresh reader
            // state.
            reader.reset();
        }
    }
}
