/*
 * Stand-in for the barcode detector options of Google's vision library, which no registry serves.
 */
package com.google.android.gms.internal.vision;

public class BarcodeDetectorOptions {
    /** The barcode formats to look for; 0, the only value the app sets, is every format. */
    public int formats;
}
