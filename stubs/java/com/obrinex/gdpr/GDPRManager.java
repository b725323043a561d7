// Stand-in for the app maker's SDK consent class com.obrinex.gdpr.GDPRManager (the real SDK is not
// obtainable). It builds the privacy and terms URLs from the Framework config.
package com.obrinex.gdpr;

import com.obrinex.framework.Framework;
import com.obrinex.rxbase.Wrapper;

public class GDPRManager implements Wrapper {
    static final String PRIVACY_DOMAIN_KEY = "main_privacy_domain";

    public GDPRManager() {
    }

    /**
     * The config's main_privacy_domain + "privacy", or null without an initialised config value.
     */
    public String getPrivacyUrl() {
        return buildUrl("privacy");
    }

    /**
     * The config's main_privacy_domain + "tos", or null without an initialised config value.
     */
    public String getTosUrl() {
        return buildUrl("tos");
    }

    private static String buildUrl(String page) {
        String domain = Framework.getConfigString(PRIVACY_DOMAIN_KEY);
        if (domain == null) {
            return null;
        }
        return domain.endsWith("/") ? domain + page : domain + "/" + page;
    }
}
