/*
 * Shows the app's version name and its license status. onCreate runs WorkerRunnable with code 12
 * on a thread, waits for it, then reads serverResponse. A "3337" prefix carries '|'-separated
 * fields, whose first is either "0" for no license or an expiry date in dd-MM-yyyy form. Any other
 * reply shows a no-connection message.
 */
package com.sysaza.beutabydav.ui.login;

import worker.WorkerRunnable;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysaza.beutabydav.R;

import base.BaseActivity;

import app.login.support.BackArrowClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class about extends BaseActivity {

    public String serverResponse;
    public TextView expiryText;
    public String buildInfo;
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_about);

        String version = null;
        try {
            version = this.getApplicationContext().getPackageManager().getPackageInfo(
                    this.getApplicationContext().getPackageName(),
                    0).versionName;
            TextView tv = this.findViewById(R.id.version);
            // Concatenating with "" shows the text "null" if versionName is null.
            tv.setText("" + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        Thread serverThread = new Thread(new WorkerRunnable(12, this));
        expiryText = this.findViewById(R.id.license_date);
        serverThread.start();

        try {
            // The UI thread blocks here until the worker finishes, and only then is serverResponse
            // inspected.
            serverThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (serverResponse.startsWith("3337")) {

            // Removes five characters: the four-character "3337" marker and the one character
            // right after it.
            serverResponse = serverResponse.substring(5);

            String[] deviceData = serverResponse.split("\\|");

            if (deviceData[0].equals("0")) {
                expiryText.setText(R.string.msg_nolic);
                expiryText.setTextColor(Color.rgb(154, 205, 50));
            } else {
                try {

                    Calendar c = Calendar.getInstance();

                    // The reference point is now plus seven days; any expiry before it is shown in
                    // orange as a warning.
                    c.add(Calendar.DATE, 7);

                    Date d = c.getTime();

                    SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
                    // The parsed date is midnight at the start of the expiry day, while d keeps
                    // the current time of day. So a license expiring exactly seven days from today
                    // still falls before d and turns orange, while one eight days ahead stays
                    // yellow-green.
                    Date result = formatter.parse(deviceData[0]);

                    TextView tv = this.findViewById(R.id.license_date);
                    tv.setText(this.getString(R.string.valid) + deviceData[0]);

                    if (d.after(result))
                        tv.setTextColor(Color.rgb(255, 165, 0));
                    else
                        tv.setTextColor(Color.rgb(154, 205, 50));
                } catch (ParseException e) {
                    // An unparsable date is only logged; the text is never set, so the view keeps
                    // its layout content.
                    e.printStackTrace();
                }

            }
        } else {
            TextView tv = this.findViewById(R.id.license_date);
            // Any reply without the "3337" prefix is treated as a failed connection.
            tv.setText(R.string.msg_noconn);
        }

        ImageView backArrow = this.findViewById(R.id.back_arrow);
        backArrow.setOnClickListener(new BackArrowClickListener(this));

    }

}
