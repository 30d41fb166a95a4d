package widget;

import android.app.AlertDialog;
import android.media.ToneGenerator;

import androidx.appcompat.widget.SearchView;

import com.sysaza.beutabydav.ui.login.camera;
import com.sysaza.beutabydav.ui.login.main;

/**
 * Three uses under one name: main's search box listener, the receiver of the camera's decoded
 * barcodes, and the holder of ebay's loading dialog.
 */
public final class QueryTextListener implements SearchView.OnQueryTextListener {
    public AlertDialog dialog;
    private final main mainScreen;
    private final camera cameraScreen;

    public QueryTextListener() {
        this(null, null);
    }

    public QueryTextListener(main mainScreen) {
        this(mainScreen, null);
    }

    public QueryTextListener(camera cameraScreen) {
        this(null, cameraScreen);
    }

    private QueryTextListener(main mainScreen, camera cameraScreen) {
        this.mainScreen = mainScreen;
        this.cameraScreen = cameraScreen;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mainScreen.search(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        if (mainScreen.adapter != null) {
            mainScreen.adapter.getFilter().filter(newText);
        }
        return true;
    }

    /** A decoded barcode: beep, show it, and leave it for main to look up when it resumes. */
    public void receiveDetections(String value) {
        camera host = cameraScreen;
        host.runOnUiThread(() -> {
            host.beeper.startTone(ToneGenerator.TONE_PROP_BEEP);
            host.statusView.setText(value);
            main.reference = value;
            host.finish();
        });
    }
}
