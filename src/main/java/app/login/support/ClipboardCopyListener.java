/*
 * Copies the text currently shown in a result view to the system clipboard on click, and confirms
 * the copy with a short toast.
 */
package app.login.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysaza.beutabydav.R;
import com.sysaza.beutabydav.ui.login.main;

public final class ClipboardCopyListener implements View.OnClickListener {
    public final main mainScreen;
    public final TextView resultView;

    public ClipboardCopyListener(main mainScreen, TextView resultView) {
        this.mainScreen = mainScreen;
        this.resultView = resultView;
    }

    @Override
    public void onClick(View v) {
        main host = this.mainScreen;
        Toast.makeText(host, R.string.copied, Toast.LENGTH_SHORT).show();
        // The clipboard manager is fetched on every click and stored on the main screen, replacing
        // any earlier reference. The label "text" only describes the clip; the copied content is
        // the view's text at click time.
        host.clipboard = (ClipboardManager) host.getSystemService(Context.CLIPBOARD_SERVICE);
        host.clipboard.setPrimaryClip(ClipData.newPlainText("text", this.resultView.getText().toString()));
    }
}
