/*
 * Builds a ChatManagerImpl with its three modules wired from a Context: a Retrofit-generated
 * BotApi for network calls, a storage service for local data, and a shared preferences service for
 * settings. Each call creates new service and module instances, so managers built by separate
 * calls share none of the objects made here.
 */
package com.talriria.MyVirtualBoyfriend.model.manager.factory;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.model.manager.ChatManagerImpl;
import com.talriria.MyVirtualBoyfriend.model.preferences.SharedPreferencesService;
import com.talriria.MyVirtualBoyfriend.model.preferences.module.ChatPreferencesModule;
import com.talriria.MyVirtualBoyfriend.model.preferences.module.PreferencesModule;
import com.talriria.MyVirtualBoyfriend.model.rest.BotApi;
import com.talriria.MyVirtualBoyfriend.model.rest.module.ChatRestModule;
import com.talriria.MyVirtualBoyfriend.model.rest.module.RestModule;
import com.talriria.MyVirtualBoyfriend.model.rest.service.RestService;
import com.talriria.MyVirtualBoyfriend.model.storage.module.ChatStorageModule;
import com.talriria.MyVirtualBoyfriend.model.storage.module.StorageModule;
import com.talriria.MyVirtualBoyfriend.model.storage.service.StorageService;

public class ChatManagerFactory {

    public static ChatManagerImpl createChatManager(Context context) {
        RestService restService = new RestService();
        // RestService's Retrofit instance generates the BotApi implementation that ChatRestModule
        // uses for every network call.
        RestModule chatRestModule = new ChatRestModule(restService.getRetrofit().create(BotApi.class));
        StorageService storageService = new StorageService(context);
        StorageModule chatStorageModule = new ChatStorageModule(storageService);
        SharedPreferencesService sharedPreferencesService = new SharedPreferencesService(context);
        PreferencesModule preferencesModule = new ChatPreferencesModule(sharedPreferencesService);
        return new ChatManagerImpl(chatRestModule, chatStorageModule, preferencesModule);
    }
}
