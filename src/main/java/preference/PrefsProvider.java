/*
 * One static entry point, so screens and tests read and write the same default preferences, such
 * as nam, pass, ebsite and ebdev.
 */
package preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PrefsProvider {
    /** The app's default shared preferences. */
    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
