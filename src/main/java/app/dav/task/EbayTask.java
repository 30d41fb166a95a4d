/*
 * Runs one gate request for the ebay screen off the UI thread, chosen by kind, and sends the
 * signed-in account from ConfigStrings with it. Kind 1 only stores the raw answer on the screen.
 * Kind 0 also sends the reference, site and device, then posts the answer to the UI thread. There
 * showOffers closes the loader and fills the offers table.
 */
package app.dav.task;

import android.content.res.Configuration;
import android.widget.Toast;

import com.sysaza.beutabydav.R;
import com.sysaza.beutabydav.data.ebay;
import com.sysaza.beutabydav.ui.login.main;

import java.util.ArrayList;
import java.util.Arrays;

import config.ConfigStrings;
import widget.LoadingDialog;

/** ebay's requests: 1 the account's devices, 0 the offers for the reference, site and device. */
public final class EbayTask implements Runnable {
    public final ebay screen;
    public final int kind;
    private final LoadingDialog loader;

    public EbayTask(ebay screen, int kind) {
        this.screen = screen;
        this.kind = kind;
        // Only the holder is captured here; its dialog is read when the answer arrives, so it can
        // be set after construction but must be set by then.
        this.loader = screen.loader;
    }

    @Override
    public void run() {
        String account = "&pseu=" + ConfigStrings.pseudonym + "-andro&davpass=" + ConfigStrings.password
                + "&uuid=" + ConfigStrings.uuid;
        if (kind == 1) {
            screen.serverResponse = main.sendRequest("gate=21" + account);
            return;
        }
        String answer = main.sendRequest("gate=20" + account + "&ask=" + main.reference
                + "&site=" + screen.selectedSite + "&dev=" + screen.selectedDevice);
        // The network call stays on this thread, and parsing moves to the UI thread because only
        // that thread may touch widgets.
        screen.runOnUiThread(() -> showOffers(answer));
    }

    /** "3337" then offers split by "|", each "link@title@price@shipping@qty@total". */
    private void showOffers(String answer) {
        // The dialog is dismissed before the check, so it closes on failure as well as success.
        loader.dialog.dismiss();
        if (!answer.startsWith("3337")) {
            Toast.makeText(screen, R.string.msg_connect, Toast.LENGTH_LONG).show();
            return;
        }
        boolean portrait = screen.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        ArrayList<String> cells = new ArrayList<>();
        for (String offer : answer.substring(4).split("\\|")) {
            // The limit -1 keeps trailing empty fields, so "l@t@p@s@q@" gives six fields with an
            // empty total instead of five. For "3337a@b@c@d@e@f|x@y" the first offer is kept and
            // the second is skipped.
            String[] fields = offer.split("@", -1);
            if (fields.length < 6) {
                continue;
            }
            if (portrait) {
                cells.addAll(Arrays.asList(fields[0], fields[2], fields[5]));
            } else {
                // Fields past the sixth are dropped, so each offer adds exactly six cells, and
                // portrait adds three.
                cells.addAll(Arrays.asList(fields).subList(0, 6));
            }
        }
        screen.fillTable(cells, screen.findViewById(R.id.offers), portrait ? 3 : 6);
    }
}
