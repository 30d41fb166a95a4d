/*
 * Takes raw camera frames and decodes them with the detector. Each value found is passed to
 * whichever BarcodeProcessor is set at that moment. The lock guards that field, so callers that
 * set or clear processor should hold the same lock.
 */
package provider;

import com.google.android.gms.internal.vision.NativeBarcodeDetector;

import widget.BarcodeProcessor;

/** The barcode detector that the camera's frames go to. */
public final class BarcodeDetectorWrapper {
    public final Object lock = new Object();
    public BarcodeProcessor processor;
    private final NativeBarcodeDetector detector;

    public BarcodeDetectorWrapper(NativeBarcodeDetector detector) {
        this.detector = detector;
    }

    /** Decodes one camera frame and hands the value found to the processor. */
    public void receiveFrame(byte[] frame, int width, int height) {
        // Decoding runs outside the lock, so a slow frame never blocks whoever swaps the
        // processor. Frames where the detector returns null are dropped.
        String value = detector.decode(frame, width, height);
        if (value == null) {
            return;
        }
        synchronized (lock) {
            // Before a processor is set, or after it is cleared, decoded values are discarded.
            if (processor != null) {
                processor.receiveDetections(value);
            }
        }
    }
}
