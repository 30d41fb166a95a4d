/*
 * Checks that LineHeightTextView takes a line height from a text appearance only when the
 * appearance sets one. It expects 30 dp from the app's body style, and otherwise the same height
 * as a plain AppCompatTextView.
 */
package com.sysaza.beutabydav;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import app.login.widget.LineHeightTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LineHeightTextViewTest {

    @Test
    public void appliesOnlyALineHeightThatTheAppearanceSets() {
        Context context = RuntimeEnvironment.getApplication();
        // The app theme is set so the style attributes resolve as in the app.
        context.setTheme(R.style.AppTheme);
        LineHeightTextView view = new LineHeightTextView(context, null, 0);
        view.setTextAppearance(context, R.style.TextAppearance_App_Body);
        // 30 dp converted to pixels for this display and rounded, as the view must round it.
        int expected = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30,
                context.getResources().getDisplayMetrics()));
        assertEquals(expected, view.getLineHeight());

        int plain = androidx.appcompat.R.style.TextAppearance_AppCompat_Display1;
        LineHeightTextView other = new LineHeightTextView(context, null, 0);
        other.setTextAppearance(context, plain);
        AppCompatTextView reference = new AppCompatTextView(context);
        reference.setTextAppearance(context, plain);
        // A plain AppCompatTextView with the same appearance gives the baseline that
        // LineHeightTextView must keep.
        assertEquals(reference.getLineHeight(), other.getLineHeight());
    }
}
