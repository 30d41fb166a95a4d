/*
 * Drives the camera screen end to end. It feeds one synthetic preview frame holding a Code 128
 * barcode, checks the scanned value reaches main, and checks the permission request and the
 * surface callback count.
 */
package com.sysaza.beutabydav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.sysaza.beutabydav.ui.login.camera;
import com.sysaza.beutabydav.ui.login.main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CameraTest extends GateTestBase {

    /** Starts the camera screen and tells it that its preview surface is there. */
    private static camera startCamera() {
        camera screen = Robolectric.buildActivity(camera.class).setup().get();
        SurfaceView preview = screen.findViewById(R.id.preview_view);
        // Robolectric makes no real surface, so each registered callback is told by hand that the
        // surface exists.
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        return screen;
    }

    /** An NV21 preview frame of the camera's preview size holding a Code 128 barcode of text. */
    private static byte[] frame(Camera camera, String text) throws WriterException {
        Camera.Size size = camera.getParameters().getPreviewSize();
        BitMatrix bars = new MultiFormatWriter().encode(text, BarcodeFormat.CODE_128, size.width, size.height / 2);
        // NV21 holds width times height luma bytes and then half as many interleaved chroma bytes.
        // For 640x480 that is 307200 plus 153600, or 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.width; x++) {
                // The bars fill rows from height/4 up to height/4 plus the matrix height, which is
                // half the preview height. That centres them vertically. Chroma is left at zero,
                // since the detector reads luma.
                boolean black = y >= size.height / 4 && y < size.height / 4 + bars.getHeight() && bars.get(x, y - size.height / 4);
                // Luma 0 is black; 255, stored as the byte -1, is white.
                frame[y * size.width + x] = (byte) (black ? 0 : 255);
            }
        }
        return frame;
    }

    @Test
    public void aScannedReferenceIsLookedUpWhenMainResumes() throws WriterException {
        signIn();
        ActivityController<main> mainScreen = Robolectric.buildActivity(main.class).setup();
        // The permission is granted before the camera starts; without it the screen only asks, as
        // the second test shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        camera screen = startCamera();
        // The opened camera sits in a private field of cameraSource, so reflection reads it.
        Camera camera = ReflectionHelpers.getField(screen.cameraSource, "camera");
        shadowOf(camera).invokePreviewCallback(frame(camera, KNOWN));

        assertEquals(KNOWN, ((TextView) screen.findViewById(R.id.status_message)).getText().toString());
        assertTrue(screen.isFinishing());
        // Pausing and resuming main makes it look up the reference that the scan left in
        // main.reference.
        mainScreen.pause().resume();
        assertEquals(KNOWN + " / EDC16C34",
                ((TextView) mainScreen.get().findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void withoutThePermissionItIsAskedForAndNoCameraOpens() {
        camera screen = startCamera();
        assertArrayEquals(new String[] {Manifest.permission.CAMERA},
                shadowOf(screen).getLastRequestedPermission().requestedPermissions);
        // Without the grant no camera is opened, so the field stays null.
        assertNull(ReflectionHelpers.getField(screen.cameraSource, "camera"));
    }

    @Test
    public void thePreviewKeepsOneSurfaceCallbackThroughPauseAndResume() {
        ActivityController<camera> controller = Robolectric.buildActivity(camera.class).setup();
        SurfaceView preview = controller.get().findViewById(R.id.preview_view);
        assertEquals(1, shadowOf(preview).getFakeSurfaceHolder().getCallbacks().size());
        // A pause and resume must not register a second surface callback.
        controller.pause().resume();
        assertEquals(1, shadowOf(preview).getFakeSurfaceHolder().getCallbacks().size());
    }
}
