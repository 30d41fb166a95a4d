/*
 * Tests main against the test gate. It covers lookups and how their answers fill the three tables
 * and the title, empty and missing fields, the messages for bad input, the history list and its
 * filter, copying a cell and the menu's targets.
 */
package com.sysaza.beutabydav;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.sysaza.beutabydav.data.ebay;
import com.sysaza.beutabydav.ui.login.about;
import com.sysaza.beutabydav.ui.login.camera;
import com.sysaza.beutabydav.ui.login.main;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainTest extends GateTestBase {

    /**
     * Signs in first, so main's requests carry the account.
     */
    static main startMain() {
        signIn();
        return Robolectric.buildActivity(main.class).setup().get();
    }

    /** The texts of a table's cells, row by row. */
    static List<String> cells(TableLayout table) {
        List<String> texts = new ArrayList<>();
        for (int r = 0; r < table.getChildCount(); r++) {
            // Each child of the table is taken as a row and each cell as a TextView; another view
            // type there would fail the cast.
            ViewGroup row = (ViewGroup) table.getChildAt(r);
            for (int c = 0; c < row.getChildCount(); c++) {
                texts.add(((TextView) row.getChildAt(c)).getText().toString());
            }
        }
        return texts;
    }

    @Test
    public void looksAKnownReferenceUp() {
        main screen = startMain();
        // Submitting through the SearchView goes through QueryTextListener to search.
        screen.searchView.setQuery(KNOWN, true);

        assertEquals(Arrays.asList("Ref: 0281012345", "Type: Diesel", "DFF: 10SW012345", "Eq: 1037383736",
                "Flash: F01", "EEP: 95080", "Power-on date: 12/03/2009", "154000 km", "Last response: 02/05/2024"),
                cells(screen.findViewById(R.id.simpleTableLayout1)));
        // The result table is a header and then rows of three: reference, external reference and
        // maker.
        assertEquals(Arrays.asList("Ref", "Ext Ref", "Maker", KNOWN, "9653958980", "PSA", KNOWN, "03G906016", "VW",
                KNOWN, "A6401501234", "MERCEDES"), cells(screen.findViewById(R.id.simpleTableLayout)));
        assertEquals(Arrays.asList("PRO Version: 5.1, 5.2"), cells(screen.findViewById(R.id.detailsRelativeLayout)));
        assertEquals(KNOWN + " / EDC16C34", ((TextView) screen.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void parsesEmptyFieldsAndPartialScannedEntries() {
        main screen = startMain();
        screen.search("0261208395");
        // Fields missing from the answer add no line to the details table, so this reference has
        // no Eq line.
        assertEquals(Arrays.asList("Ref: 0261208395", "Type: Petrol", "DFF: 1037394122", "Flash: F02", "EEP: 95160",
                "Power-on date: 03/11/2011", "98000 km", "Last response: 14/01/2025"), cells(screen.findViewById(R.id.simpleTableLayout1)));
        // In the result table empty fields stay as empty cells, so every row keeps three columns.
        assertEquals(Arrays.asList("Ref", "Ext Ref", "Maker", "0261208395", "1K0907115", "VW", "1039S12345", "", "",
                "1037512345", "", "", "0261S04321", "06A906032", ""), cells(screen.findViewById(R.id.simpleTableLayout)));
        assertEquals(Arrays.asList("PRO Version: 6.0"), cells(screen.findViewById(R.id.detailsRelativeLayout)));
        // A name with a parenthesised part reduces to the outer or the inner name, as these cases
        // expect; a name without parentheses comes back unchanged.
        assertEquals("PSA", main.normalizeMakePair("PSA (PEUGEOT S.A.)"));
        assertEquals("GMC", main.normalizeMakePair("GMC (GENERAL MOTORS)"));
        assertEquals("BMW", main.normalizeMakePair("MINI (BMW)"));
        assertEquals("ALFA ROMEO", main.normalizeMakePair("ALFA ROMEO"));
    }

    @Test
    public void anUnknownOrShortReferenceShowsWhy() {
        main screen = startMain();
        screen.search("9999999999");
        // An unknown reference shows noInfo both as the only table cell and as a toast.
        assertEquals(Arrays.asList(screen.getString(R.string.noInfo)), cells(screen.findViewById(R.id.simpleTableLayout)));
        assertEquals(screen.getString(R.string.noInfo), ShadowToast.getTextOfLatestToast());

        screen.search("");
        assertEquals(screen.getString(R.string.aType), ShadowToast.getTextOfLatestToast());
        // Five characters give aSixDigits, while the empty query gives aType.
        screen.search("12345");
        assertEquals(screen.getString(R.string.aSixDigits), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void historyListsTheLookupsAndLooksOneUpAgain() throws InterruptedException {
        main screen = startMain();
        screen.search(KNOWN);
        screen.search("0261208395");

        screen.searchItem.expandActionView();
        ListView history = screen.findViewById(R.id.autoTextView);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertEquals(2, history.getAdapter().getCount());
        // Entries are newest first, so the second lookup comes first.
        assertTrue(history.getAdapter().getItem(0).toString().startsWith("0261208395 le "));
        screen.searchView.setQuery("0281", false);
        // Typing goes through QueryTextListener to the adapter's filter, which publishes
        // asynchronously, so the test polls for one entry.
        await(() -> history.getAdapter().getCount() == 1);
        screen.searchItem.collapseActionView();
        assertEquals(View.GONE, history.getVisibility());

        // The reference is cleared so the new main starts with nothing to look up; the item click
        // alone must trigger the lookup.
        main.reference = "";
        main next = Robolectric.buildActivity(main.class).setup().get();
        ListView list = next.findViewById(R.id.main_listview);
        // Item 1 is the older lookup, KNOWN, and clicking it looks it up again.
        shadowOf(list).performItemClick(1);
        assertEquals(KNOWN + " / EDC16C34", ((TextView) next.findViewById(R.id.textView3)).getText().toString());
    }

    @Test
    public void clickingAResultCellCopiesIt() {
        main screen = startMain();
        screen.search(KNOWN);
        TableLayout table = screen.findViewById(R.id.simpleTableLayout);
        ((ViewGroup) table.getChildAt(1)).getChildAt(1).performClick();

        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("9653958980", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.copied), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuOpensEbayAboutAndCamera() {
        main screen = startMain();
        Window window = screen.getWindow();
        window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_settings, 0);
        // With no reference yet, action_settings shows msg_no_reference instead of opening ebay.
        assertEquals(screen.getString(R.string.msg_no_reference), ShadowToast.getTextOfLatestToast());

        screen.search(KNOWN);
        window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_settings, 0);
        assertEquals(ebay.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // As tested, sendToServer opens about and action_exit opens camera.
        window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.sendToServer, 0);
        assertEquals(about.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        window.performPanelIdentifierAction(Window.FEATURE_OPTIONS_PANEL, R.id.action_exit, 0);
        assertEquals(camera.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
