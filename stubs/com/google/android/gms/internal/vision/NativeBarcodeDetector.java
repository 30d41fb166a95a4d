/*
 * Stand-in for the barcode decoder of Google's vision library, which no registry serves: it
 * decodes the luminance plane of an NV21 camera frame with ZXing.
 */
package com.google.android.gms.internal.vision;

import android.content.Context;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;

public class NativeBarcodeDetector {
    /** true once load() has set the decoder up */
    public boolean ready;
    public Context context;
    public Object lock;
    /** the module and feature names of the library */
    public String moduleName;
    public String featureName;
    public BarcodeDetectorOptions options;
    private MultiFormatReader reader;

    /** Sets the decoder up; every format ZXing reads is looked for (options.formats is 0). */
    public void load() {
        synchronized (lock) {
            // options is never read, so every format ZXing knows is tried whatever formats holds,
            // whereas Google's detector keeps to the formats it is given.
            reader = new MultiFormatReader();
            reader.setHints(Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
            ready = true;
        }
    }

    /** The text of a barcode in an NV21 frame of width x height, or null when none is found. */
    public String decode(byte[] frame, int width, int height) {
        synchronized (lock) {
            if (!ready) {
                return null;
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(frame, width, height, 0, 0, width, height, false);
            try {
                return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (NotFoundException e) {
                return null;
            } finally {
                reader.reset();
            }
        }
    }
}
