/*
 * Tests the ebay screen against the test gate. After a lookup it checks the device list, the
 * offers after a site is chosen, restoring saved choices with one load per start, and the message
 * for a missing site or device.
 */
package com.sysaza.beutabydav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.sysaza.beutabydav.data.ebay;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import preference.PrefsProvider;

@RunWith(RobolectricTestRunner.class)
public class EbayTest extends GateTestBase {

    private static ebay start() {
        return Robolectric.buildActivity(ebay.class).setup().get();
    }

    private static TableLayout offers(ebay screen) {
        return screen.findViewById(R.id.offers);
    }

    @Test
    public void choosingASiteAndADeviceListsTheOffers() throws InterruptedException {
        // The lookup sets main.reference, which the offer request sends.
        MainTest.startMain().search(KNOWN);
        ebay screen = start();
        Spinner devices = screen.findViewById(R.id.spinnerD);
        assertEquals(Arrays.asList("KTAG", "KESS V2"),
                Arrays.asList(devices.getItemAtPosition(0), devices.getItemAtPosition(1)));

        // Idling delivers the spinners' initial selections before the interaction, so they load
        // nothing.
        shadowOf(Looper.getMainLooper()).idle();
        // This marks the screen as touched, so the next selection passes
        // SpinnerSelectionListener's userInteracted check and loads offers.
        screen.onUserInteraction();
        ((Spinner) screen.findViewById(R.id.spinnerW)).setSelection(7);
        // Three rows are expected: a header and two offers, three columns each in portrait.
        await(() -> offers(screen).getChildCount() == 3);
        assertEquals(Arrays.asList("Reference", "Price", "Total", KNOWN, "45.00 EUR", "54.90 EUR",
                KNOWN, "60.00 EUR", "60.00 EUR"), MainTest.cells(offers(screen)));
        TextView link = (TextView) ((TableRow) offers(screen).getChildAt(1)).getChildAt(0);
        URLSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), URLSpan.class);
        assertEquals("https://www.ebay.fr/itm/100001", spans[0].getURL());
        // showOffers dismissed the loading dialog when the answer came.
        assertFalse(screen.loader.dialog.isShowing());

        // the choices are kept, and the next start loads the offers by itself, once also when recreated
        ActivityController<ebay> again = Robolectric.buildActivity(ebay.class).setup();
        int shown = ShadowDialog.getShownDialogs().size();
        again.recreate();
        // Recreating adds exactly one shown dialog, so the restored choices start one load, not
        // two.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        await(() -> offers(again.get()).getChildCount() == 3);
    }

    @Test
    public void aMissingSiteOrDeviceIsAskedFor() {
        MainTest.startMain().search(KNOWN);
        SharedPreferences prefs = PrefsProvider.getPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the screen reads the key at start; only a site is
        // stored, so the device is missing.
        prefs.edit().putString("ebsite", "France (ebay.fr)").commit();
        ebay screen = start();
        assertEquals(screen.getString(R.string.msg_no_device), ShadowToast.getTextOfLatestToast());

        prefs.edit().remove("ebsite").putString("ebdev", "KTAG").commit();
        start();
        assertEquals(screen.getString(R.string.msg_no_site), ShadowToast.getTextOfLatestToast());
    }
}
