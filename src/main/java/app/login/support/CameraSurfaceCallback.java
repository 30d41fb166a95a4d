/*
 * Ties the camera screen's camera source to the life of its preview surface. When the surface
 * appears, the callback either requests the camera permission or starts streaming frames into the
 * preview holder. When the surface goes away, it releases the source. The only state is the screen
 * reference, so the screen must have set cameraSource and previewView before the surface is
 * created.
 */
package app.login.support;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;

import com.sysaza.beutabydav.ui.login.camera;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

public final class CameraSurfaceCallback implements SurfaceHolder.Callback {
    public final camera cameraScreen;

    public CameraSurfaceCallback(camera cameraScreen) {
        this.cameraScreen = cameraScreen;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        camera host = this.cameraScreen;
        try {
            // Ask for the camera permission when it is missing, otherwise start the preview
            if (ContextCompat.checkSelfPermission(host, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                String[] permissions = {Manifest.permission.CAMERA};
                // Request code 0 lets the screen recognise this request when the permission result
                // arrives; the preview is not started in this branch.
                ActivityCompat.requestPermissions(host, permissions, 0);
            } else {
                host.cameraSource.start(host.previewView.getHolder());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.cameraScreen.cameraSource.release();
    }
}
