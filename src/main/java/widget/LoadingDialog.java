/*
 * A mutable holder; ebay sets dialog, and EbayTask dismisses it when the offer answer arrives.
 */
package widget;

import android.app.AlertDialog;

/** Holds ebay's loading dialog while the offers load. */
public final class LoadingDialog {
    public AlertDialog dialog;
}
