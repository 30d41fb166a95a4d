package androidx.fragment.app;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

/** The base of the sign-in results, with two view and theme helpers. */
public class u_2 {
    /** The view of the given id under view, or null. */
    public static View q(View view, int id) {
        return view.findViewById(id);
    }

    /** A boolean attribute of the context's theme, or defaultValue when the theme does not set it. */
    public static boolean a0(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }
}
