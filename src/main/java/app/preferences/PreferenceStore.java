/*
 * Stores boolean flags in a private shared-preferences file, reading them with a false default and
 * writing each one synchronously through a single editor created at construction.
 */
package app.preferences;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceStore {

    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;

    public PreferenceStore(Context context) {
        preferences = context.getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        editor = preferences.edit();

    }

    public boolean getFlag(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setFlag(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes to storage before returning, and its success result is ignored.
        editor.commit();
    }


}
