/*
 * Text view that also takes a line height from a text appearance whenever one is applied.
 * resolveDimension walks a list of attribute indices and returns the first pixel size it can
 * resolve, following theme attribute references. resolveBoolean reads a boolean from the theme.
 * setTextAppearance uses both and calls setLineHeight only when a non-negative size is found.
 */
package app.login.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.sysaza.beutabydav.R;

public final class LineHeightTextView extends AppCompatTextView {
    public static int resolveDimension(Context context, TypedArray typedArray, int... indices) {
        int dimensionPixelSize = -1;
        // The loop stops at the first index that yields a size of zero or more, and -1 means no
        // index is set. Example: with indices 1 and 2 and only index 2 set to 18px, index 1 gives
        // -1 and the result is 18.
        for (int i = 0; i < indices.length && dimensionPixelSize < 0; i++) {
            int index = indices[i];
            TypedValue outValue = new TypedValue();
            // Type 2 is a theme attribute reference, resolved against the current theme
            if (typedArray.getValue(index, outValue) && outValue.type == TypedValue.TYPE_ATTRIBUTE) {
                TypedArray themeAttributes = context.getTheme().obtainStyledAttributes(new int[]{outValue.data});
                dimensionPixelSize = themeAttributes.getDimensionPixelSize(0, -1);
                themeAttributes.recycle();
            } else {
                dimensionPixelSize = typedArray.getDimensionPixelSize(index, -1);
            }
        }
        return dimensionPixelSize;
    }

    /** A boolean attribute of the context's theme, or defaultValue when the theme does not set it. */
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        // resolveAttribute with true follows references, so a boolean reached through another
        // attribute still counts; a value of any other type falls back to the default.
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    @Override
    public void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        // When the theme boolean is false, only the base appearance is applied and the line height
        // is left unchanged.
        if (resolveBoolean(context, 2130904205, true)) {
            TypedArray appearance = context.getTheme().obtainStyledAttributes(i, R.styleable.MaterialTextAppearance);
            int resolvedDimension = resolveDimension(getContext(), appearance, 1, 2);
            // The styled array is recycled before setLineHeight, since only the resolved integer
            // is needed from it.
            appearance.recycle();
            if (resolvedDimension >= 0) {
                setLineHeight(resolvedDimension);
            }
        }
    }

    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }
}
