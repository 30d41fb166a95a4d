package app.login.support;

import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.Toast;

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
                String str3 = main.reference;
                main host3 = this.mainScreen;
                host3.getClass();
                if (!TextUtils.isEmpty(main.reference.trim())) {
                    host3.startActivity(new Intent(host3.getApplicationContext(), ebay.class));
                } else {
                    Toast.makeText(host3, host3.getString(2131755029), 0).show();
                }
                return true;
            case 1:
                String str2 = main.reference;
                main host2 = this.mainScreen;
                host2.getClass();
                host2.startActivity(new Intent(host2.getApplicationContext(), about.class));
                return true;
            default:
                String str = main.reference;
                main host = this.mainScreen;
                host.getClass();
                host.startActivity(new Intent(host.getApplicationContext(), camera.class));
                return true;
        }
    }
}
