// Stand-in for the app maker's SDK class com.obrinex.framework.Framework (the real SDK is not
// obtainable). It parses and keeps the app's JSON config; the integration classes have nothing to do.
package com.obrinex.framework;

import com.obrinex.rxbase.Wrapper;

import org.json.JSONException;
import org.json.JSONObject;

public final class Framework {
    private static JSONObject config;

    private Framework() {
    }

    /**
     * Parses appJson and keeps it. Invalid JSON throws
     * IllegalArgumentException.
     */
    public static synchronized void init(String appJson, Class<? extends Wrapper>[] integrationClasses) {
        try {
            config = new JSONObject(appJson);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("Framework.init: invalid app JSON", e);
        }
    }

    /**
     * The string value of key in the config, or null before init or when the value is absent,
     * JSON null or empty.
     */
    public static synchronized String getConfigString(String key) {
        if (config == null || !config.has(key) || config.isNull(key)) {
            return null;
        }
        String value = config.optString(key, null);
        return value == null || value.isEmpty() ? null : value;
    }
}
