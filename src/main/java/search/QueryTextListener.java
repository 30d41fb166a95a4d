/*
 * Connects main's SearchView to main: a submit calls search, and every keystroke filters the
 * history adapter.
 */
package search;

import androidx.appcompat.widget.SearchView;

import com.sysaza.beutabydav.ui.login.main;

/** main's search box: a submitted entry is looked up, typing filters the history list. */
public final class QueryTextListener implements SearchView.OnQueryTextListener {
    private final main mainScreen;

    public QueryTextListener(main mainScreen) {
        this.mainScreen = mainScreen;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        mainScreen.search(query);
        // Returning true marks the event as handled, so the SearchView skips its default action.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The adapter stays null until history exists, and typing before then filters nothing.
        if (mainScreen.adapter != null) {
            mainScreen.adapter.getFilter().filter(newText);
        }
        return true;
    }
}
