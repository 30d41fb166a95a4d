/*
 * Switches the main screen between its normal content and a suggestion list as the search action
 * view expands and collapses.
 */
package app.login.support;

import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.sysaza.beutabydav.R;
import com.sysaza.beutabydav.ui.login.main;

public final class SearchExpandListener implements MenuItem.OnActionExpandListener {
    public final main mainScreen;

    public SearchExpandListener(main mainScreen) {
        this.mainScreen = mainScreen;
    }

    @Override
    public boolean onMenuItemActionCollapse(MenuItem item) {
        // Collapsing only hides the list; the header and text views hidden on expand are not shown
        // again here.
        this.mainScreen.findViewById(R.id.autoTextView).setVisibility(View.GONE);
        return true;
    }

    @Override
    public boolean onMenuItemActionExpand(MenuItem item) {
        main host = this.mainScreen;
        // loadData must run before the adapter is built over host.items. Each expansion creates a
        // new adapter, replacing the previous one.
        host.loadData();
        ListView list = host.findViewById(R.id.autoTextView);
        host.adapter = new ArrayAdapter(host.getApplicationContext(), android.R.layout.simple_list_item_1, host.items);
        list.setAdapter(host.adapter);
        list.setVisibility(View.VISIBLE);
        host.findViewById(R.id.view_header1).setVisibility(View.GONE);
        host.findViewById(R.id.textView0).setVisibility(View.GONE);
        host.findViewById(R.id.textView1).setVisibility(View.GONE);
        host.findViewById(R.id.textView).setVisibility(View.GONE);
        return true;
    }
}
