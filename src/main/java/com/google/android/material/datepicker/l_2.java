package com.google.android.material.datepicker;

import android.app.Activity;
import android.view.View;

/** Click listener: 4 is the back arrow, which closes its screen. */
public final class l_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public l_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        if (kind == 4) {
            ((Activity) target).finish();
        }
    }
}
