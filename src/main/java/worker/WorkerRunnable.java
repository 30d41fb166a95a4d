/*
 * Runs one signed-in gate request on a background thread, picked by kind, and writes the result
 * into the target screen. Kind 12 stores about's raw answer. Kind 13 rebuilds main's history list
 * from the answer.
 */
package worker;

import com.sysaza.beutabydav.ui.login.about;
import com.sysaza.beutabydav.ui.login.main;

import config.ConfigStrings;

/** Requests that a screen waits for: 12 the licence for about, 13 the lookup history for main. */
public final class WorkerRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public WorkerRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        String account = "&pseu=" + ConfigStrings.pseudonym + "-andro&davpass=" + ConfigStrings.password
                + "&uuid=" + ConfigStrings.uuid;
        switch (kind) {
            case 12:
                ((about) target).serverResponse = main.sendRequest("gate=12" + account);
                break;
            case 13:
                // "3337" then "REF le dd/MM/yyyy" entries split by "|"; they replace the earlier ones
                main host = (main) target;
                String answer = main.sendRequest("gate=13" + account);
                // The list is cleared before parsing, so a failed answer leaves it empty instead
                // of stale.
                host.items.clear();
                if (answer.startsWith("3337")) {
                    for (String entry : answer.substring(4).split("\\|")) {
                        // Empty pieces are skipped: "3337A|B|" adds A and B only, and a bare
                        // "3337" adds nothing.
                        if (!entry.isEmpty()) {
                            host.items.add(entry);
                        }
                    }
                }
                break;
        }
    }
}
