/*
 * Barcode scanning screen. onCreate prepares a beeper and the preview and status views, then calls
 * onResume itself to build the pipeline. onResume creates a native barcode detector, wraps it, and
 * feeds it through a FrameProcessor from a 1920x1080 autofocus CameraSource. It then registers a
 * CameraSurfaceCallback on the preview surface and hands results to a BarcodeProcessor. onPause
 * stops the camera, releases the processor and clears surfaceCallback, so the next onResume
 * rebuilds everything; onDestroy frees the beeper.
 */
package com.sysaza.beutabydav.ui.login;

import vision.FrameProcessor;
import vision.CameraSource;

import provider.BarcodeDetectorWrapper;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.view.SurfaceView;
import android.widget.TextView;

import com.sysaza.beutabydav.R;
import com.google.android.gms.internal.vision.BarcodeDetectorOptions;
import com.google.android.gms.internal.vision.NativeBarcodeDetector;

import base.ActivityDelegate;
import base.BaseActivity;

import widget.BarcodeProcessor;

import app.login.support.CameraSurfaceCallback;

public class camera extends BaseActivity {
    public CameraSource cameraSource;
    /**
     * Tone generator on the music stream at full volume, held until onDestroy releases it.
     */
    public ToneGenerator beeper;
    public SurfaceView previewView;
    public TextView statusView;
    /**
     * Set when onResume builds a pipeline and cleared by onPause; onResume checks it to decide
     * whether to build anything.
     */
    public CameraSurfaceCallback surfaceCallback;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_camera);
        beeper = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        previewView = this.findViewById(R.id.preview_view);
        statusView = this.findViewById(R.id.status_message);
        // Calling onResume here fills the cameraSource field before the first onPause, which
        // dereferences it without a null check.
        onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();

        ActivityDelegate a = this.getDelegate();

        // Marks the delegate stopped and notifies it only once; if it is already stopped, this
        // step is skipped.
        if (a.stopped != true) {
            a.stopped = true;
            a.updateState(false);
        }
        // Stopping the camera and releasing the processor both happen inside the source's lock, so
        // they cannot interleave with other code synchronized on that object.
        synchronized (cameraSource.lock) {
            cameraSource.stop();
            cameraSource.processor.release();
        }
        previewView.getHolder().removeCallback(surfaceCallback);
        // Clearing this makes the next onResume build a new detector and camera source instead of
        // returning early.
        surfaceCallback = null;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        beeper.release();
    }

    @Override
    public final void onResume() {
        super.onResume();

        ActivityDelegate a = this.getDelegate();

        if (a.stopped != true) {
            a.stopped = true;
            a.updateState(false);
        }
        // onCreate has already resumed once; the system's own call then builds nothing more.
        if (surfaceCallback != null) {
            return;
        }

        BarcodeDetectorWrapper barcodeDetectorWrapper;
        // This local shadows the field, which is assigned only after the source is fully
        // configured.
        CameraSource cameraSource;

        BarcodeDetectorOptions options = new BarcodeDetectorOptions();
        options.formats = 0;

        NativeBarcodeDetector nativeDetector = new NativeBarcodeDetector();
        nativeDetector.lock = new Object();
        nativeDetector.context = this;
        // Concatenation gives the module name "com.google.android.gms.vision.dynamite.barcode".
        nativeDetector.moduleName = "com.google.android.gms.vision.dynamite.".concat("barcode");
        nativeDetector.featureName = "barcode";
        nativeDetector.options = options;
        nativeDetector.load();

        barcodeDetectorWrapper = new BarcodeDetectorWrapper(nativeDetector);

        cameraSource = new CameraSource();
        cameraSource.context = this;
        cameraSource.requestedWidth = 1920;
        cameraSource.requestedHeight = 1080;
        cameraSource.autoFocus = true;
        cameraSource.processor = new FrameProcessor(cameraSource, barcodeDetectorWrapper);

        this.cameraSource = cameraSource;
        surfaceCallback = new CameraSurfaceCallback(this);
        previewView.getHolder().addCallback(surfaceCallback);
        BarcodeProcessor listener = new BarcodeProcessor(this);
        // The result listener is written inside the wrapper's lock, so any code synchronized on
        // that lock sees it as a single change.
        synchronized (barcodeDetectorWrapper.lock) {
            barcodeDetectorWrapper.processor = listener;
        }

    }
}
