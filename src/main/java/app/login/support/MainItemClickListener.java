/*
 * When a search suggestion is tapped, collapses the search action view and searches for the part
 * of the entry before " le ".
 */
package app.login.support;

import android.view.View;
import android.widget.AdapterView;

import com.sysaza.beutabydav.ui.login.main;

public final class MainItemClickListener implements AdapterView.OnItemClickListener {
    public final main mainScreen;

    public MainItemClickListener(main mainScreen) {
        this.mainScreen = mainScreen;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        main host = this.mainScreen;
        Object item = parent.getItemAtPosition(position);
        if (item != null && item.toString().contains(" le ")) {
            host.searchItem.collapseActionView();
            // Example: an entry "AB12 le 03" gives the token "AB12". Entries without " le " are
            // ignored.
            String token = item.toString().substring(0, item.toString().indexOf(" le "));
            host.search(token);
        }
    }
}
