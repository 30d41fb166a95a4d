package app.login.support;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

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
        String str = main.reference;
        main host = this.mainScreen;
        host.getClass();
        Toast.makeText(host, 2131755009, 0).show();
        host.clipboard = (ClipboardManager) host.getSystemService("clipboard");
        host.clipboard.setPrimaryClip(ClipData.newPlainText("text", this.resultView.getText().toString()));
    }
}
