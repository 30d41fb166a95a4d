/*
 * Records a spinner choice on the ebay screen, keeps it in the default preferences and, once the
 * user has touched the screen, starts the offer load.
 */
package app.dav.task;

import android.view.View;
import android.widget.AdapterView;

import com.sysaza.beutabydav.data.ebay;

/** Keeps ebay's chosen site (0) or device (1); once the user has touched the screen, loads the offers. */
public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final ebay screen;
    public final int kind;

    public SpinnerSelectionListener(ebay screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String choice = parent.getItemAtPosition(position).toString();
        if (kind == 0) {
            screen.selectedSite = choice;
        } else {
            screen.selectedDevice = choice;
        }
        // The keys ebsite and ebdev are what a later start reads to restore the choices; apply
        // writes them in the background.
        screen.prefs.edit().putString(kind == 0 ? "ebsite" : "ebdev", choice).apply();
        // Android also fires a selection when a spinner is first filled, and this check keeps that
        // selection from loading offers.
        if (screen.userInteracted) {
            screen.showLoadingDialog();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
