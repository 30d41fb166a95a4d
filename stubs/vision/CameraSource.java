/*
 * Stand-in for the camera source of Google's vision library, which no registry serves: it opens
 * the back camera through android.hardware.Camera, previews on a SurfaceHolder at the supported
 * size nearest the requested one, and hands each preview frame to its FrameProcessor.
 */
package vision;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public final Object lock = new Object();
    public Context context;
    public int requestedWidth;
    public int requestedHeight;
    public boolean autoFocus;
    public FrameProcessor processor;
    private Camera camera;

    /** Starts the preview on holder; a source already started stays as it is. */
    public void start(SurfaceHolder holder) throws IOException {
        synchronized (lock) {
            if (camera != null) {
                return;
            }
            camera = Camera.open();
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = parameters.getSupportedPreviewSizes().get(0);
            for (Camera.Size candidate : parameters.getSupportedPreviewSizes()) {
                if (distance(candidate) < distance(size)) {
                    size = candidate;
                }
            }
            parameters.setPreviewSize(size.width, size.height);
            String focus = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE;
            if (autoFocus && parameters.getSupportedFocusModes().contains(focus)) {
                parameters.setFocusMode(focus);
            }
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            int width = size.width;
            int height = size.height;
            // Each frame is decoded at once in the preview callback, under lock; Google's
            // CameraSource hands frames to its own processing thread and drops those arriving
            // while one is being detected.
            camera.setPreviewCallback((data, source) -> processor.receive(data, width, height));
            camera.startPreview();
        }
    }

    private int distance(Camera.Size size) {
        return Math.abs(size.width - requestedWidth) + Math.abs(size.height - requestedHeight);
    }

    /** Stops the preview and releases the camera. */
    public void stop() {
        synchronized (lock) {
            if (camera == null) {
                return;
            }
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /** Stops the camera and releases the frame processor. */
    public void release() {
        synchronized (lock) {
            stop();
            processor.release();
        }
    }
}
