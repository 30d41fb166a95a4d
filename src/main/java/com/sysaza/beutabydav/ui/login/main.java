/*
 * An Android activity that loads list data on startup, takes a search string and turns the text
 * replies of two background lookups into tables. search starts a SearchRunnable in mode 0 and then
 * in mode 1, waits for each thread and parses the public query field afterwards. Mode 0 replies
 * fill an info table and a three-column result grid; mode 1 replies become one version line.
 * fillTable builds every table, styled by its isBig argument. The static reference field keeps the
 * last parsed Ref, and onCreate, onResume and onRestoreInstanceState search it again when it is
 * non-empty.
 */
package com.sysaza.beutabydav.ui.login;

import worker.WorkerRunnable;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SearchView;

import com.sysaza.beutabydav.R;

import base.BaseActivity;

import search.QueryTextListener;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Objects;

import config.ConfigStrings;

import app.login.support.MainItemClickListener;
import app.login.support.MainMenuItemListener;
import app.login.support.SearchRunnable;
import app.login.support.ClipboardCopyListener;
import app.login.support.SearchExpandListener;

public class main extends BaseActivity {
    public final String configPseudonym = ConfigStrings.pseudonym;
    public final String configPassword = ConfigStrings.password;
    public final String configUuid = ConfigStrings.uuid;
    /**
     * Static, so it outlives this activity instance; set from field 8 of a mode 0 reply and
     * replayed by the lifecycle methods below.
     */
    public static String reference = "";
    /**
     * Read by search after each SearchRunnable has been joined; search also rewrites it when it
     * strips the reply prefix.
     */
    public String query = "";
    public MenuItem searchItem;
    public SearchView searchView;
    /**
     * The adapter built in onCreate wraps this same list, so the list view shows what the worker
     * puts here.
     */
    public final ArrayList<String> items = new ArrayList<String>();
    public ArrayAdapter<String> adapter;
    public ClipboardManager clipboard;

    /**
     * Runs WorkerRunnable with code 13 and blocks the caller until it ends, so items is filled
     * before onCreate builds the adapter over it.
     */
    public void loadData() {
        // Creates a new Thread
        Thread thread = new Thread(new WorkerRunnable(13,this));
        thread.start();
        try {
            thread.join();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing when no view has focus; otherwise hides the soft keyboard using the root view's
     * window token.
     */
    public void hideKeyboard() {
        View currentFocus = this.getWindow().getCurrentFocus();

        if (currentFocus != null) {
            View view = currentFocus.getRootView();
            InputMethodManager imm = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    0);
        }
    }

    public void search(String adapted) {
        // Whitespace-only input stops here with a toast.
        if (adapted.trim().length() == 0) {
            Toast.makeText(this, getString(R.string.aType), Toast.LENGTH_LONG).show();
            return;
        }
        // Length is checked on the untrimmed text, so "  abcd  " (8 characters) passes even though
        // it holds only four non-blank ones.
        if (adapted.length() < 6) {
            Toast.makeText(this, getString(R.string.aSixDigits), Toast.LENGTH_LONG).show();
            return;
        }
        TableLayout simpleTableLayout = findViewById(R.id.simpleTableLayout);

        // Mode 0 lookup; the join makes the UI thread wait, so query is read only after the
        // runnable has finished.
        Thread thread = new Thread(new SearchRunnable(this, adapted, 0));
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // Clears the grid before any new rows, so a failed search never shows rows from an earlier
        // one.
        simpleTableLayout.removeAllViewsInLayout();
        hideKeyboard();
        findViewById(R.id.reset).setVisibility(View.VISIBLE);
        findViewById(R.id.detailsRelativeLayout).setVisibility(View.VISIBLE);
        TableLayout simpleTableLayout1 = findViewById(R.id.simpleTableLayout1);
        simpleTableLayout1.setVisibility(View.VISIBLE);
        TextView textView3 = findViewById(R.id.textView3);
        textView3.setVisibility(View.VISIBLE);
        findViewById(R.id.main_listview).setVisibility(View.GONE);

        try {
            // An empty reply skips all mode 0 parsing and goes straight to the mode 1 lookup.
            if (!TextUtils.isEmpty(query)) {
                // A reply starting with NOK shows one noInfo row and returns without running the
                // mode 1 lookup.
                if (query.startsWith("NOK")) {
                    Toast.makeText(this, R.string.anErorrHappened, Toast.LENGTH_LONG).show();

                    TextView textView = new TextView(this);
                    TableRow row = new TableRow(this);

                    textView.setText(R.string.noInfo);
                    row.addView(textView);
                    simpleTableLayout.addView(row);
                    textView3.setText("");
                    return;
                } else if (query.startsWith("3337")) {
                    // Drops the four-character prefix so the rest of the parsing sees only the
                    // payload.
                    query = query.substring(4);
                    if (query.startsWith("NOK")) {
                        // The toast shows only when exactly "NoRep" follows the first eight
                        // characters; the noInfo row is added either way. A payload shorter than
                        // eight characters makes substring throw, and the outer catch shows the
                        // error row.
                        if ("NoRep".equals(query.substring(8)))
                            Toast.makeText(this, R.string.noInfo, Toast.LENGTH_LONG).show();

                        TextView textView = new TextView(this);
                        TableRow row = new TableRow(this);

                        textView.setText(R.string.noInfo);
                        row.addView(textView);
                        simpleTableLayout.addView(row);
                        textView3.setText("");
                        return;
                    }
                    final ArrayList<String> arr = new ArrayList<String>();
                    // Without any "@" nothing is added to either table and control falls through
                    // to the mode 1 lookup.
                    if (query.contains("@")) {
                        // The text before the last "@" holds the info fields and the text after it
                        // the "|"-separated result entries; for "M@a@b@c@d@e@f@g@R1@T1@X,Y|Z" raw
                        // ends at "T1" and rawBCD is "X,Y|Z".
                        String raw = query.substring(0, query.lastIndexOf("@"));
                        String rawBCD = query.substring(query.lastIndexOf("@") + 1);
                        String[] scanned = rawBCD.split("\\|");
                        //model
                        String model = raw.substring(0, raw.indexOf("@"));
                        // Fields are read by position with index 0 as the model; every index is
                        // checked against the length, so a short reply only leaves out rows. Ref
                        // and Type (8 and 9) are listed before fields 1 to 7.
                        String[] infoAsArray = raw.split("@");

                        ArrayList<String> arr2 = new ArrayList<String>();

                        //Ref
                        if (infoAsArray.length>8) {
                            if (!TextUtils.isEmpty(infoAsArray[8])) {
                                arr2.add("Ref: " + infoAsArray[8]);
                                // Only overwritten when field 8 is present, so a reply without it
                                // keeps the Ref of an earlier search, and that Ref also appears in
                                // the heading below.
                                reference = infoAsArray[8];

                            }
                        }
                        if (infoAsArray.length>9) {
                            if (!TextUtils.isEmpty(infoAsArray[9]))
                                arr2.add("Type: " + infoAsArray[9]);
                        }
                        // DFF
                        if (infoAsArray.length>1) {
                            if (!TextUtils.isEmpty(infoAsArray[1]))
                                arr2.add("DFF: " + infoAsArray[1]);
                        }
                        //EQ
                        if (infoAsArray.length>2) {
                            if (!TextUtils.isEmpty(infoAsArray[2]))
                                arr2.add("Eq: " + infoAsArray[2]);
                        }
                        //Flash
                        if (infoAsArray.length>3) {
                            if (!TextUtils.isEmpty(infoAsArray[3]))
                                arr2.add("Flash: " + infoAsArray[3]);
                        }
                        //Eep
                        if (infoAsArray.length>4) {
                            if (!TextUtils.isEmpty(infoAsArray[4]))
                                arr2.add("EEP: " + infoAsArray[4]);
                        }
                        //Power on date
                        if (infoAsArray.length>5) {
                            if (!TextUtils.isEmpty(infoAsArray[5]))
                                arr2.add(getString(R.string.powerOnDate) + infoAsArray[5]);
                        }
                        //ODO
                        if (infoAsArray.length>6) {
                            if (!TextUtils.isEmpty(infoAsArray[6]))
                                arr2.add(infoAsArray[6]);
                        }
                        //Last response
                        if (infoAsArray.length>7) {
                            if (!TextUtils.isEmpty(infoAsArray[7]))
                                arr2.add(getString(R.string.lastResponse) + infoAsArray[7]);
                        }
                        // Info table mode: two columns, three in landscape.
                        fillTable(arr2, simpleTableLayout1, 1, 2);

                        // The first three cells form the header that fillTable styles by their
                        // position.
                        arr.add("Ref");
                        arr.add("Ext Ref");
                        arr.add("Maker");

                        // Each entry adds exactly three cells so the grid stays aligned: "A" gives
                        // "A" and two blanks, "A," also splits to just "A" and gets two blanks,
                        // and "A,B,C,D" gives "A", normalized "B", normalized "C", dropping "D".
                        for (String s : scanned) {
                            if (TextUtils.isEmpty(s))
                                continue;
                            if (!s.contains(","))
                            {
                                arr.add(s);
                                arr.add("");
                                arr.add("");
                                continue;
                            }
                            String t[] = s.split(",");
                            if (t.length==1)
                            {
                                arr.add(s.replace(",",""));

                                arr.add("");
                                arr.add("");
                                continue;
                            }
                            arr.add(t[0]);
                            arr.add(normalizeMakePair(t[1]));
                            arr.add(t.length > 2 ? normalizeMakePair(t[2]) : "");
                        }

                        // Grid mode with three columns and clipboard copy on each cell.
                        fillTable(arr, simpleTableLayout, 0, 3);
                        textView3.setText(reference + " / " + model);
                        hideKeyboard();
                    }
                }
            }

            // Mode 1 lookup, reached after every reply except the NOK cases that returned above;
            // its result replaces query.
            thread = new Thread(new SearchRunnable(this, adapted, 1));
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            if (query.startsWith("NOK"))
                return;
            final TableLayout simpleTable = findViewById(R.id.detailsRelativeLayout);
            // Joins the entries, each cut before its first "§": "1.2§x|1.3" gives "PRO Version:
            // 1.2, 1.3". The prefix is 13 characters long, so the length test adds a comma only
            // once something has been appended.
            String[] infoAsArray = query.split("\\|");
            ArrayList<String> arrVer = new ArrayList<>();
            arrVer.add("PRO Version: ");
            for (String s: infoAsArray) {
                if (arrVer.get(0).length() > 13)
                    arrVer.set(0, arrVer.get(0) + ", ");
                if (s.contains("§"))
                    arrVer.set(0, arrVer.get(0) + s.substring(0, s.indexOf("§")));
                else
                    arrVer.set(0, arrVer.get(0) + s);
            }
            // Version mode, one column, shown in the details layout.
            fillTable(arrVer, simpleTable, 2, 1);
            return;
        } catch (Exception e) {
            Toast.makeText(this, R.string.anErorrHappened, Toast.LENGTH_LONG).show();

            TextView textView = new TextView(this);
            TableRow row = new TableRow(this);

            textView.setText(R.string.noInfo);
            row.addView(textView);
            simpleTableLayout.addView(row);
            textView3.setText("");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops the activity from finishing when the user touches outside it.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.screen_login);
        ListView listView = findViewById(R.id.main_listview);
        // load the data
        loadData();
        adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        // reference may already be set by an earlier instance; onResume runs after this and
        // searches it again, so the search runs twice on start.
        if (!TextUtils.isEmpty(reference))
            search(reference);
        }

    /**
     * Tests the listed texts in order with contains, so the first match anywhere in the value
     * decides the short form; a value matching none is returned unchanged.
     */
    public static String normalizeMake(String make) {
        if (make.contains("MERCEDES-BENZ"))
            return "MERCEDES";
        if (make.contains("VW (VOLKSWAGEN)"))
            return "VW";
        if (make.contains("PSA (PEUGEOT S.A.)"))
            return "PSA";
        if (make.contains("PSA (PEUGEOT"))
            return "PSA";
        if (make.contains("GMC (GENERAL MOTORS)"))
            return "GMC";
        if (make.contains("GMC (GENERAL"))
            return "GMC";
        if (make.contains("MINI (BMW)"))
            return "BMW";
        return make;
    }

    // Posts the body to the gate script and returns the response text, or "" on failure
    public static String sendRequest(String body) {
        try {
            // The target address comes from the gate.url system property, with a built-in default.
            HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("gate.url", "https://api.example/gate.php")).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("User-Agent", "MobileClient");
            OutputStream out = new BufferedOutputStream(connection.getOutputStream());
            BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
            writer.write(body);
            writer.flush();
            // Closing the writer also closes the buffered stream beneath it.
            writer.close();
            out.close();
            connection.connect();
            // HttpURLConnection throws here on an error status, which the catch turns into an
            // empty string.
            InputStream in = connection.getInputStream();
            // The reply is decoded with the platform default charset, whereas the body was written
            // as UTF-8.
            InputStreamReader reader = new InputStreamReader(in);
            StringBuilder response = new StringBuilder();
            int c = reader.read();
            while (c != -1) {
                response.append((char) c);
                c = reader.read();
            }
            in.close();
            return response.toString();
        } catch (Exception e) {
            Log.e("Oups", " " + e);
            return "";
        }
    }

    /**
     * A value with spaces is cut to its first two words, each normalized, and then the joined pair
     * is normalized again. A three-word maker name is therefore reduced to two words, which is why
     * the shorter two-word patterns in normalizeMake can still match it.
     */
    public static String normalizeMakePair(String make) {

        try {
            if (make.contains(" ")) {
                String t[] = make.split(" ");
                if (t.length > 1)
                    make = normalizeMake(t[0]) + " " + normalizeMake(t[1]);
            }
        } catch (Exception e) {
            return make;

        }
        make = normalizeMake(make);
        return make;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_login, menu);
        // Calls loadData again here, which blocks the UI thread until the worker ends.
        searchItem = menu.findItem(R.id.action_search);
        loadData();
        // Get the MenuItem for the action item
        MenuItem actionEtItem = menu.findItem(R.id.action_settings);
        ListView listView = findViewById(R.id.main_listview);

        listView.setOnItemClickListener(new MainItemClickListener(this));

// Set the click on the MenuItem
        actionEtItem.setOnMenuItemClickListener(new MainMenuItemListener(this,0));
        MenuItem sendToServer = menu.findItem(R.id.sendToServer);
        sendToServer.setOnMenuItemClickListener(new MainMenuItemListener(this,1));
        MenuItem exitItem = menu.findItem(R.id.action_exit);
        exitItem.setOnMenuItemClickListener(new MainMenuItemListener(this,2));
        searchView = (SearchView) (menu.findItem(R.id.action_search).getActionView());
        // Fails fast with a NullPointerException if the search item has no action view; otherwise
        // the field stays expanded instead of iconified.
        Objects.requireNonNull(searchView).setIconifiedByDefault(false);

        searchItem.setOnActionExpandListener(new SearchExpandListener(this));
        searchView.setQueryHint(getString(R.string.search_car_type));

        searchView.setOnQueryTextListener(new QueryTextListener(this));
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can save the view hierarchy state

        super.onSaveInstanceState(savedInstanceState);


    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);
        // Repeats the last search after a restore; onResume follows and runs it once more.
        if (!TextUtils.isEmpty(reference))
            search(reference);
        hideKeyboard();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(reference))
            search(reference);
    }

    /**
     * isBig selects the table kind: 1 is the bold info table, 2 the version line and 0 the colored
     * result grid whose cells copy their text on click.
     */
    public void fillTable(ArrayList<String> arr, TableLayout simpleTable, int isBig, int colNumber) {
        simpleTable.removeAllViewsInLayout();

        // In landscape the info table gets more columns
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE && isBig == 1) {
            // Only the info table widens in landscape: 2 columns become 3.
            colNumber = (colNumber * 2) - 1;
        }

        TableRow tableRow;

        int n = arr.size();

        if (isBig == 1) {
            simpleTable.setShrinkAllColumns(false);
            simpleTable.setStretchAllColumns(true);
        } else {
            simpleTable.setShrinkAllColumns(true);
            simpleTable.setStretchAllColumns(true);
        }

        // i advances only when a cell is added, so each row takes up to colNumber items and the
        // last row may be short: 7 items in 3 columns give rows of 3, 3 and 1.
        for (int i = 0; i < n; ) {
            tableRow = new TableRow(this);
            for (int j = 0; j < colNumber; j++) {
                if (i < n) {
                    TextView textView = new TextView(this);
                    textView.setText(arr.get(i));

                    if (isBig == 1) {
                        textView.setTextColor(Color.BLACK);
                        textView.setTypeface(null, Typeface.BOLD);

                        textView.setTextSize(15.0f);
                        textView.setPadding(10, 10, 10, 0);
                    } else if (isBig == 2) {
                        textView.setTypeface(null, Typeface.BOLD);

                        textView.setTextSize(15.0f);
                        textView.setTextColor(Color.BLACK);
                    } else {
                        textView.setTextSize(17.0f);
                        //the header cells are white on dark grey, the other cells are colored by column
                        if (i < 3) {
                            textView.setTypeface(null, Typeface.BOLD);
                            textView.setTextColor(Color.WHITE);

                            textView.setBackgroundColor(Color.DKGRAY);
                        } else {
                            // j is the column inside the row, so colors repeat per column: white,
                            // light grey, then dark grey with bold white text.
                            if (j == 0) {
                                textView.setTextColor(Color.BLACK);
                                textView.setBackgroundColor(Color.WHITE);
                            }

                            else if (j == 1) {
                                textView.setTextColor(Color.BLACK);

                                textView.setBackgroundColor(Color.LTGRAY);
                            }

                            else if (j == 2) {
                                textView.setTypeface(null, Typeface.BOLD);

                                textView.setTextColor(Color.WHITE);
                                textView.setBackgroundColor(Color.DKGRAY);
                            }
                        }
                        textView.setPadding(10, 15, 10, 15);
                    }
                    if (isBig == 0) {    //copy to clipboard
                        textView.setOnClickListener(new ClipboardCopyListener(this,textView));
                    }
                    tableRow.addView(textView);
                    i++;
                }
            }
            simpleTable.addView(tableRow);
        }

    }
}
