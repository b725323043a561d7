/*
 * Keeps two process-wide values: the display language, read from the "base" preferences when the
 * process starts, and one ChatManager. The manager is built on the first getManager call and then
 * returned to every caller that passes any Context of this app.
 */
package com.talriria.MyVirtualBoyfriend;

import android.app.Application;
import android.content.Context;

import com.talriria.MyVirtualBoyfriend.model.manager.ChatManager;
import com.talriria.MyVirtualBoyfriend.model.manager.factory.ChatManagerFactory;

import java.util.Locale;

/**
 * Base application: holds the app language and the one ChatManager that every presenter shares.
 */
public class App extends Application {

    /**
     * The language the app shows and asks the bot server in. LanguageFragment changes it and stores
     * it as "languageLocale" in the "base" preferences, which onCreate reads back on the next start.
     */
    public static Locale locale = Locale.getDefault();

    private ChatManager manager;

    @Override
    public void onCreate() {
        super.onCreate();
        // The stored value is a language code only; when none is stored, the device's language is
        // used, so a fresh install follows the system setting.
        locale = new Locale(getSharedPreferences("base", MODE_PRIVATE)
                .getString("languageLocale", Locale.getDefault().getLanguage()));
    }

    /**
     * Builds the manager on first use, so its storage and preferences open once per process.
     */
    public static ChatManager getManager(Context context) {
        // Any Context works because the application context is always this App instance.
        App app = (App) context.getApplicationContext();
        if (app.manager == null) {
            app.manager = ChatManagerFactory.createChatManager(app);
        }
        return app.manager;
    }
}
