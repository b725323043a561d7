/*
 * Starts up the app process. A static initializer passes a JSON configuration string and a list of
 * integration classes to Framework.init once, when the class is first initialized. Android then
 * calls attachBaseContext, which installs MultiDex, and after that onCreate, which registers
 * activity and component callbacks.
 */
package com.talriria.MyVirtualBoyfriend;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.obrinex.amplitude.AmplitudeAdapter;
import com.obrinex.bemetrics.BeMetrics;
import com.obrinex.framework.Framework;
import com.obrinex.gdpr.GDPRManager;
import com.obrinex.rxbase.ActivityCallback;
import com.obrinex.rxbase.ComponentCallback;
import com.obrinex.rxbase.Wrapper;

public class SsdApplication extends App {

    /**
     * The whole configuration as a single JSON string, read by Framework.init at startup.
     */
    static String appJson = "{\"orientation\":\"portrait\",\"inner_id\":\"android.576906.google-play\",\"build_name\":\"2.2.1\",\"platform\":\"android\",\"gdpr_support\":\"default\",\"auth_gdpr\":false,\"company_id\":63,\"public_api_key\":\"YOUR_PUBLIC_API_KEY\",\"main_privacy_domain\":\"https://privacy0.vendor.example/api/v3/privacy/\",\"reserve_privacy_domain\":\"https://privacy1.vendor.example/api/v3/privacy/\",\"build_tech_version\":63,\"main_analytics_domain\":\"https://bh0.vendor.example/receiver/api/v2/events\",\"reserve_analytics_domain\":\"https://bh1.vendor.example/receiver/api/v2/events\",\"versions\":{\"rxbase\":\"2.6.1\",\"sadmanager\":\"5.4.13\",\"acsconfig\":\"1.2.7\",\"adfactory\":\"2.4.4\",\"crosspromovideo\":\"2.1.6\",\"crosspromofs\":\"3.3.13\",\"crosspromonative\":\"2.3.0\",\"crosspromohtml\":\"1.0.0\",\"standardbannerbase\":\"2.2.6\",\"crosspromobanner\":\"2.1.5\",\"launchscreen\":\"6.0.8\",\"internalfs\":\"1.2.1\",\"analytic-base\":\"3.4.2\",\"amplitude\":\"1.2.2\",\"bemetrics\":\"3.5.1\",\"framework-full\":\"5.7.26\",\"gdpr\":\"3.3.3\",\"sadpurchase-google\":\"3.3.1\"},\"InnerID\":\"android.576906.google-play\",\"AmplitudeID\":\"YOUR_AMPLITUDE_API_KEY\",\"project_type\":\"native\"}";


    /**
     * These Wrapper subclasses go to Framework.init together with appJson.
     */
    static Class<? extends Wrapper>[] integrationClass = new Class[]{
            AmplitudeAdapter.class, BeMetrics.class, GDPRManager.class
    };

    static {
        // Runs once, when the class is initialized, so before attachBaseContext or onCreate.
        Framework.init(appJson, integrationClass);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Callbacks registered here see every activity created after onCreate.
        registerActivityLifecycleCallbacks(new ActivityCallback());

        registerComponentCallbacks(new ComponentCallback());

    }



    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs after super so the base context exists.
        MultiDex.install(this);
    }

}
