/*
 * One listener class serves several menu items, and the menuAction fixed at construction picks
 * which screen a click opens. Action 0 opens the data-package screen only when a search reference
 * is set. Action 1 opens the about screen, and any other value opens the camera screen. Every
 * branch returns true, marking the click as handled.
 */
package app.login.support;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

import com.sysaza.beutabydav.R;
import com.sysaza.beutabydav.data.ebay;
import com.sysaza.beutabydav.ui.login.about;
import com.sysaza.beutabydav.ui.login.camera;
import com.sysaza.beutabydav.ui.login.main;

public final class MainMenuItemListener implements MenuItem.OnMenuItemClickListener {
    public final int menuAction;
    public final main mainScreen;

    public MainMenuItemListener(main mainScreen, int menuAction) {
        this.menuAction = menuAction;
        this.mainScreen = mainScreen;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (this.menuAction) {
            case 0:
                main host3 = this.mainScreen;
                // main.reference is static and is set by SearchRunnable on each search. Because of
                // trim(), a blank reference also shows the toast.
                if (!TextUtils.isEmpty(main.reference.trim())) {
                    host3.startActivity(new Intent(host3.getApplicationContext(), ebay.class));
                } else {
                    Toast.makeText(host3, R.string.msg_no_reference, Toast.LENGTH_SHORT).show();
                }
                return true;
            case 1:
                main host2 = this.mainScreen;
                host2.startActivity(new Intent(host2.getApplicationContext(), about.class));
                return true;
            default:
                main host = this.mainScreen;
                host.startActivity(new Intent(host.getApplicationContext(), camera.class));
                return true;
        }
    }
}
