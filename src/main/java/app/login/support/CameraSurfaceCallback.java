package app.login.support;

import android.os.Build;
import android.os.Process;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.sysaza.beutabydav.ui.login.camera;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;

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
            int i = Build.VERSION.SDK_INT;
            // Ask for the camera permission when it is missing, otherwise start the preview
            if (i < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA") ? !NotificationManagerCompat.from(host).areNotificationsEnabled() : host.checkPermission("android.permission.CAMERA", Process.myPid(), Process.myUid()) != 0) {
                String[] permissions = {"android.permission.CAMERA"};
                ActivityCompat.requestPermissions(host, permissions, 0);
            } else {
                host.cameraSource.a(host.previewView.getHolder());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        this.cameraScreen.cameraSource.b();
    }
}
