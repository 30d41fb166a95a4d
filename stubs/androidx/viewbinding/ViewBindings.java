/*
 * Stand-in for androidx's view binding library, which no registry here serves: the lookup that
 * the sign-in screen's binding code uses.
 */
package androidx.viewbinding;

import android.view.View;

public class ViewBindings {
    /** The view of the given id under rootView, or null. */
    public static <T extends View> T findChildViewById(View rootView, int id) {
        // Can return rootView itself, unlike androidx, which searches only its children.
        return rootView.findViewById(id);
    }
}
