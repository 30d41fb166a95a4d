/*
 * Lets the user pick one of their devices and an eBay site, then starts a background lookup and
 * lays the results out in a table. onCreate runs EbayTask with code 1 on a thread and waits for
 * it. It then parses serverResponse into the device spinner, fills the fixed site list and
 * restores the last choices from the "ebsite" and "ebdev" preferences. Once selectedSite and
 * selectedDevice are both non-empty, showLoadingDialog opens a cancelable progress dialog and
 * submits EbayTask with code 0 on its own executor. fillTable turns a flat list of cell strings
 * into rows, under a header whose columns depend on screen orientation.
 */
package com.sysaza.beutabydav.data;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaza.beutabydav.R;
import com.sysaza.beutabydav.ui.login.main;

import base.BaseActivity;

import widget.LoadingDialog;

import app.dav.task.EbayTask;
import app.dav.task.SpinnerSelectionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import preference.PrefsProvider;

public class ebay extends BaseActivity {

    /**
     * Replaced on each showLoadingDialog call that passes its checks; its dialog field holds the
     * progress dialog shown while the task runs.
     */
    public LoadingDialog loader;

    /**
     * Becomes true on the first touch, key or trackball event dispatched to the activity, and
     * nothing here resets it.
     */
    public boolean userInteracted;
    public SharedPreferences prefs;
    /**
     * Raw reply, read only after the task thread has joined. A "NOK" prefix means the connection
     * failed, and a "3337" prefix is followed by '|'-separated device names.
     */
    public String serverResponse;
    /**
     * An empty string means no device is chosen yet; showLoadingDialog needs both this and
     * selectedSite to be non-empty.
     */
    public String selectedDevice;
    public String selectedSite;
    /**
     * Set once showLoadingDialog opens a dialog, so onRestoreInstanceState does not open a second
     * one after onCreate already did.
     */
    public boolean dialogShown;
    public static final int DEFAULT_CODE = 0;

    /**
     * Every string starts empty rather than null, so the length and isEmpty checks work before any
     * selection or reply exists.
     */
    public ebay() {
        userInteracted = false;
        serverResponse = "";
        selectedDevice = "";
        selectedSite = "";
        dialogShown = false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_outge);

        ((TextView) this.findViewById(R.id.ref)).setText(main.reference);

        prefs = PrefsProvider.getPreferences(this.getApplicationContext());

        Spinner spinnerDevice = this.findViewById(R.id.spinnerD);
        Spinner spinnerSite = this.findViewById(R.id.spinnerW);

        // Code 1 is the request whose reply is parsed below; the UI thread blocks on join, so
        // onCreate continues only after the task has finished.
        Thread serverThread = new Thread(new EbayTask(this, 1));
        serverThread.start();

        try {
            serverThread.join();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the trace is printed and parsing goes ahead with
            // whatever serverResponse holds at that moment.
            e.printStackTrace();
        }

        try {
            // An empty reply, or one with neither known prefix, leaves both spinners without
            // adapters.
            if (!TextUtils.isEmpty(serverResponse)) {
                if (serverResponse.startsWith("NOK")) {
                    Toast.makeText(this, this.getString(R.string.msg_connect), Toast.LENGTH_LONG).show();
                } else if (serverResponse.startsWith("3337")) {
                    // Drops the four-character "3337" marker. For example, "3337Phone A||Tablet"
                    // becomes "Phone A||Tablet", which splits into "Phone A", "" and "Tablet"; the
                    // empty middle entry is filtered out below.
                    serverResponse = serverResponse.substring(4);
                    String[] deviceData = serverResponse.split("\\|");

                    List<String> deviceList = new ArrayList<>();
                    for (String text : deviceData) {
                        if (!TextUtils.isEmpty(text)) {
                            deviceList.add(text);
                        }
                    }

                    ArrayAdapter<String> deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                            deviceList);
                    deviceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerDevice.setAdapter(deviceAdapter);

                    // The labels are fixed, and a saved "ebsite" value is found only if it equals
                    // one of them exactly, because getPosition compares by equality.
                    List<String> siteList = new ArrayList<>();
                    siteList.add("Austria (ebay.at)");
                    siteList.add("Australia (ebay.com.au)");
                    siteList.add("Belgium (ebay.be)");
                    siteList.add("Canada (ebay.ca)");
                    siteList.add("Switzerland (ebay.ch)");
                    siteList.add("Germany (ebay.de)");
                    siteList.add("Spain (ebay.es)");
                    siteList.add("France (ebay.fr)");
                    siteList.add("Ireland (ebay.ie)");
                    siteList.add("Great Britain (ebay.co.uk)");
                    siteList.add("Italy (ebay.it)");
                    siteList.add("Netherlands (ebay.nl)");
                    siteList.add("Poland (ebay.pl)");
                    siteList.add("USA (ebay.com)");

                    ArrayAdapter<String> siteAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                            siteList);
                    siteAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinnerSite.setAdapter(siteAdapter);

                    // Restoring a saved label also sets selectedSite, so if both preferences are
                    // set, the check at the end of onCreate starts the lookup right away.
                    if (prefs.getString("ebsite", "").length() > 0) {
                        selectedSite = prefs.getString("ebsite", "");
                        int index = ((ArrayAdapter<String>) spinnerSite.getAdapter())
                                .getPosition(selectedSite);
                        spinnerSite.setSelection(index);
                    }

                    if (prefs.getString("ebdev", "").length() > 0) {
                        selectedDevice = prefs.getString("ebdev", "");
                        int index = ((ArrayAdapter<String>) spinnerDevice.getAdapter())
                                .getPosition(selectedDevice);
                        spinnerDevice.setSelection(index);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception raised while parsing the reply or setting up the spinners ends in the
            // no-device message instead of a crash.
            Toast.makeText(this, this.getString(R.string.msg_no_dev), Toast.LENGTH_LONG).show();
        }

        // The listeners are attached after the adapters and restored selections are in place. The
        // site spinner gets code 0 and the device spinner code 1, and both are attached even when
        // the reply failed.
        spinnerSite.setOnItemSelectedListener(new SpinnerSelectionListener(this, 0));
        spinnerDevice.setOnItemSelectedListener(new SpinnerSelectionListener(this, 1));

        // With both selections restored, this starts the lookup at once. With only one, it shows a
        // toast naming the other choice; with neither, it does nothing.
        if (!dialogShown) {
            showLoadingDialog();

        }

    }

    @Override
    public final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate when the system restores state; the dialogShown check keeps a second
        // dialog and task from starting if onCreate already started one.
        super.onRestoreInstanceState(savedInstanceState);
        if (!dialogShown) {
            showLoadingDialog();
        }
    }

    @Override
    public final void onUserInteraction() {
        super.onUserInteraction();

        userInteracted = true;

    }

    // create header view
    public final TextView createHeaderView(String title) {
        // Builds one header cell: white 20sp text on a blue background, with 20px padding on every
        // side.
        TextView headerTextView = new TextView(this);
        headerTextView.setText(title);
        headerTextView.setBackgroundColor(Color.BLUE);
        headerTextView.setTextColor(Color.WHITE);
        headerTextView.setTextSize(20);
        headerTextView.setPadding(20, 20, 20, 20);
        return headerTextView;
    }

    // create views for each row
    public final void fillTable(ArrayList<String> arrList, TableLayout tl, int columnCount) {
        // Clears the table first, so repeated calls replace rows rather than append them. With
        // columnCount 3 and six entries, row one shows entries 0–2 and row two entries 3–5. With
        // four entries, the second row stops after entry 3, because the inner loop also checks i
        // against the size. Rows alternate white and light gray, starting with white.
        tl.removeAllViewsInLayout();

        int backColor = Color.WHITE;

        // Portrait gets three header cells and landscape six, but nothing ties columnCount to that
        // header, so the caller's count alone decides how many cells each row gets.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // add header
            TableRow headerRow = new TableRow(this);

            headerRow.addView(createHeaderView("Reference"));
            headerRow.addView(createHeaderView(this.getString(R.string.header_price)));
            headerRow.addView(createHeaderView("Total"));

            tl.addView(headerRow);
        } else {

            // add header
            TableRow headerRow = new TableRow(this);

            headerRow.addView(createHeaderView("Reference"));
            headerRow.addView(createHeaderView("Titre"));
            headerRow.addView(createHeaderView(this.getString(R.string.header_price)));
            headerRow.addView(createHeaderView(this.getString(R.string.header_shipping)));
            headerRow.addView(createHeaderView(this.getString(R.string.header_qty)));
            headerRow.addView(createHeaderView("Total"));

            // add header
            tl.addView(headerRow);
        }

        for (int i = 0; i < arrList.size(); i++) {

            TableRow tableRow = new TableRow(this);

            for (int j = 0; j < columnCount && i < arrList.size(); j++) {

                TextView tv = new TextView(this);
                String itemc = arrList.get(i);

                // Each entry is parsed as HTML in legacy mode (flag 0), and LinkMovementMethod
                // lets any links in it respond to taps.
                tv.setText(Html.fromHtml(itemc, 0));
                tv.setTextColor(Color.BLACK);
                tv.setTextSize(16.0f);
                tv.setPadding(10, 10, 10, 10);

                tv.setMovementMethod(LinkMovementMethod.getInstance());
                tv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
                tv.setBackgroundColor(backColor);
                tv.setLinkTextColor(Color.BLUE);

                tableRow.addView(tv);

                // the last cell of a row leaves the index to the outer loop
                if (j + 1 != columnCount) {
                    i++;
                }
            }
            // change row background color
            if (backColor == Color.WHITE) {
                backColor = Color.LTGRAY;
            } else {
                backColor = Color.WHITE;
            }

            tl.addView(tableRow);
        }

    }

    public final void showLoadingDialog() {
        // Each call that passes this check builds a fresh dialog and submits another task. In this
        // file, only the dialogShown checks in onCreate and onRestoreInstanceState keep it from
        // running twice.
        if (selectedSite.length() > 0 && selectedDevice.length() > 0) {
            loader = new LoadingDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            View logView = this.getLayoutInflater().inflate(R.layout.loading_dialog, null);
            builder.setView(logView);
            // Back or an outside tap can dismiss the dialog; that does not cancel the submitted
            // task here.
            builder.setCancelable(true);
            loader.dialog = builder.create();
            loader.dialog.show();
            dialogShown = true;

            // Each call submits the task to a newly created single-thread executor, which ends
            // once the task is done.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(new EbayTask(this, DEFAULT_CODE));
            // Returns at once; showLoadingDialog never waits for the task.
            executor.shutdown();

        } else if (selectedSite.length() > 0) {
            Toast.makeText(this, R.string.msg_no_device, Toast.LENGTH_LONG).show();
        } else if (selectedDevice.length() > 0) {
            Toast.makeText(this, R.string.msg_no_site, Toast.LENGTH_LONG).show();
        }

    }

}
