// Stand-in for the app maker's SDK class com.obrinex.framework.Framework (the real SDK is not
// obtainable). It parses and keeps the app's JSON config and remembers the integration classes.
package com.obrinex.framework;

import com.obrinex.rxbase.Wrapper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Framework {
    private static JSONObject config;
    private static List<Class<? extends Wrapper>> integrations = Collections.emptyList();

    private Framework() {
    }

    /**
     * Parses appJson and keeps it with the integration classes. Invalid JSON throws
     * IllegalArgumentException.
     */
    public static synchronized void init(String appJson, Class<? extends Wrapper>[] integrationClasses) {
        try {
            config = new JSONObject(appJson);
        } catch (JSONException | NullPointerException e) {
            throw new IllegalArgumentException("Framework.init: invalid app JSON", e);
        }
        integrations = integrationClasses == null
                ? Collections.<Class<? extends Wrapper>>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(Arrays.asList(integrationClasses)));
    }

    public static synchronized boolean isInitialized() {
        return config != null;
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

    public static synchronized List<Class<? extends Wrapper>> getIntegrations() {
        return integrations;
    }
}
