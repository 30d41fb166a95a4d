/*
 * Stand-in for the frame processing of Google's vision camera source, which no registry serves:
 * it hands each preview frame to the barcode detector until it is released.
 */
package vision;

import provider.BarcodeDetectorWrapper;

public class FrameProcessor {
    private final CameraSource source;
    private final BarcodeDetectorWrapper detector;
    private boolean released;

    public FrameProcessor(CameraSource source, BarcodeDetectorWrapper detector) {
        this.source = source;
        this.detector = detector;
    }

    /** One NV21 preview frame of width x height. */
    public void receive(byte[] frame, int width, int height) {
        synchronized (source.lock) {
            if (!released) {
                detector.receiveFrame(frame, width, height);
            }
        }
    }

    public void release() {
        synchronized (source.lock) {
            // Only stops further frames; the detector is left unreleased, unlike Google's frame
            // processor, which releases it.
            released = true;
        }
    }
}
