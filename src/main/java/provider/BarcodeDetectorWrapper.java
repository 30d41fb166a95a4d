package provider;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.gms.internal.vision.U0_2;

import widget.QueryTextListener;

/**
 * Two jobs under one name: with an owner and a factory it hands on to androidx's
 * ViewModelProvider; with a decoder it is the barcode detector that the camera's frames go to.
 */
public final class BarcodeDetectorWrapper {
    public final Object lock = new Object();
    public QueryTextListener processor;
    private final ViewModelProvider provider;
    private final U0_2 detector;

    public BarcodeDetectorWrapper(ViewModelStoreOwner owner, ViewModelProvider.Factory factory) {
        this.provider = new ViewModelProvider(owner, factory);
        this.detector = null;
    }

    public BarcodeDetectorWrapper(U0_2 detector) {
        this.provider = null;
        this.detector = detector;
    }

    public <T extends ViewModel> T get(Class<T> modelClass) {
        return provider.get(modelClass);
    }

    /** Decodes one camera frame and hands the value found to the processor. */
    public void receiveFrame(byte[] frame, int width, int height) {
        String value = detector.decode(frame, width, height);
        if (value == null) {
            return;
        }
        synchronized (lock) {
            if (processor != null) {
                processor.receiveDetections(value);
            }
        }
    }
}
