/*
 * Reads and writes string values in one private SharedPreferences file named after the app's
 * package. Writes use apply, so they reach disk in the background.
 */
package app.songs.com.songs.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class Utilities {

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getObjFrmShared(Context context, String key, String defaultValue) {
        return getPrefs(context).getString(key, defaultValue);
    }

    public static void saveInShared(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
