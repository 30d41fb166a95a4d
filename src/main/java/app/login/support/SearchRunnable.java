/*
 * Builds a search request from the user's query and the main screen's stored credentials, then
 * sends it. The reply goes into host.query and the cleaned query into the static main.reference.
 * Mode 0 uses gate 5 and any other mode uses gate 17; apart from that, both branches are
 * identical.
 */
package app.login.support;

import com.sysaza.beutabydav.ui.login.main;

public final class SearchRunnable implements Runnable {
    public final int mode;
    public final main mainScreen;
    public final String query;

    public SearchRunnable(main mainScreen, String query, int mode) {
        this.mode = mode;
        this.mainScreen = mainScreen;
        this.query = query;
    }

    @Override
    public void run() {
        int i = this.mode;
        String query = this.query;
        main host = this.mainScreen;
        switch (i) {
            case 0:
                // Spaces, asterisks and percent signs are removed before trimming, so " ab*c% "
                // becomes "abc"; that value is appended to the body as is.
                String replace = query.replace(" ", "").replace("*", "").replace("%", "");
                String trim = replace.trim();
                String body = "gate=5&pseu=" + host.configPseudonym + "-andro&davpass=" + host.configPassword + "&uuid=" + host.configUuid + "&ask=" + trim;
                main.reference = trim;
                host.query = main.sendRequest(body);
                break;
            default:
                String replace2 = query.replace(" ", "").replace("*", "").replace("%", "");
                String trim2 = replace2.trim();
                String body2 = "gate=17&pseu=" + host.configPseudonym + "-andro&davpass=" + host.configPassword + "&uuid=" + host.configUuid + "&ask=" + trim2;
                main.reference = trim2;
                host.query = main.sendRequest(body2);
                break;
        }
    }
}
