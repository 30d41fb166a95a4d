/*
 * Moves a decoded barcode from the detector's thread to the camera screen's UI thread and out to
 * main.
 */
package widget;

import android.media.ToneGenerator;

import com.sysaza.beutabydav.ui.login.camera;
import com.sysaza.beutabydav.ui.login.main;

/** Receives the barcodes that the camera screen's detector decodes. */
public final class BarcodeProcessor {
    private final camera cameraScreen;

    public BarcodeProcessor(camera cameraScreen) {
        this.cameraScreen = cameraScreen;
    }

    /** A decoded barcode: beep, show it, and leave it for main to look up when it resumes. */
    public void receiveDetections(String value) {
        camera host = cameraScreen;
        // Detections arrive off the UI thread, so the beep, the text change and finish are posted
        // to it.
        host.runOnUiThread(() -> {
            host.beeper.startTone(ToneGenerator.TONE_PROP_BEEP);
            host.statusView.setText(value);
            // The static main.reference carries the value across screens; main looks it up on
            // resume, as CameraTest checks.
            main.reference = value;
            host.finish();
        });
    }
}
