/*
 * Saves the chosen video definition as one string in a private SharedPreferences file. A read
 * returns "hd" until some definition has been saved.
 */
package com.tencent.qqlivebroadcast.business.remind.config;

import android.content.Context;
import android.content.SharedPreferences;

public class RemindHelper {


    private static final String DEFINITION_PREFS_NAME = "com.tencent.qqlivebroadcast.business.remind.config.DefinitionConfig";

    private static final String DEFINITION_KEY = "definition";

    private SharedPreferences preferences;

    public RemindHelper(Context context) {
        preferences = context.getSharedPreferences(DEFINITION_PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getDefinition() {
        return preferences.getString(DEFINITION_KEY, "hd");
    }

    /**
     * A null definition is ignored, so the previous value stays. apply() writes to disk in the
     * background.
     */
    public void setDefinition(String definition) {
        if (definition != null) {
            preferences.edit().putString(DEFINITION_KEY, definition).apply();
        }
    }
}
