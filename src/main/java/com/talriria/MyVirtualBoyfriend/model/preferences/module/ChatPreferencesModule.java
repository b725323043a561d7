/*
 * Keeps the user's chat settings and profile values in one SharedPreferences instance, obtained
 * from SharedPreferencesService when the object is built. Each setter opens its own editor and
 * calls apply, so the getters see the new value at once while the disk write happens in the
 * background. Each getter supplies its own default for a key that was never written, so first-run
 * behaviour comes from those defaults rather than from any setup call.
 */
package com.talriria.MyVirtualBoyfriend.model.preferences.module;

import android.content.SharedPreferences;

import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.preferences.SharedPreferencesService;

import java.util.Set;

public class ChatPreferencesModule implements PreferencesModule {

    private SharedPreferencesService sharedPreferencesService;
    private SharedPreferences preferences;

    public ChatPreferencesModule(SharedPreferencesService sharedPreferencesService) {
        this.sharedPreferencesService = sharedPreferencesService;
        // The instance is fetched once here and reused by every getter and setter.
        preferences = sharedPreferencesService.getPreferences();
    }

    @Override
    public void addUserInfo(Set<String> userInterests, int userZodiacImageId, int userZodiacNameId) {
        preferences.edit().putStringSet("interests", userInterests).apply();
        preferences.edit().putInt("zodiacImage", userZodiacImageId).apply();
        preferences.edit().putInt("zodiacTitle", userZodiacNameId).apply();
    }

    @Override
    public Set<String> getUserInterests() {
        // Returns null, not an empty set, if addUserInfo has never run.
        return preferences.getStringSet("interests", null);
    }

    @Override
    public int getUserZodiacImage() {
        return preferences.getInt("zodiacImage", 0);
    }

    @Override
    public int getUserZodiacTitle() {
        return preferences.getInt("zodiacTitle",0);
    }

    @Override
    public void setNewUserFlag(boolean newUser) {
        preferences.edit().putBoolean("newUser", newUser).apply();
    }

    @Override
    public boolean isNewUser() {
        // Defaults to true, so a fresh install counts as a new user until setNewUserFlag(false) is
        // called.
        return preferences.getBoolean("newUser", true);
    }

    @Override
    public void setEditUserFlag(boolean editUser) {
        preferences.edit().putBoolean("editUser", editUser).apply();
    }

    @Override
    public boolean isEditUser() {
        return preferences.getBoolean("editUser", true);
    }

    @Override
    public void setStartTime(long startTime) {
        preferences.edit().putLong("StartTimeLong", startTime).apply();
    }

    @Override
    public long getStartTime() {
        return preferences.getLong("StartTimeLong", 0);
    }

    @Override
    public void setRestrictionOfCommunication(boolean restrictionOfCommunication) {
        preferences.edit().putBoolean("RestrictionOfCommunication", restrictionOfCommunication).apply();
    }

    @Override
    public boolean isRestrictionOfCommunication() {
        return preferences.getBoolean("RestrictionOfCommunication", true);
    }

    @Override
    public void setStartTime(boolean startTime) {
        preferences.edit().putBoolean("StartTimeFlag", startTime).apply();
    }

    @Override
    public boolean isStartTime() {
        return preferences.getBoolean("StartTimeFlag",true);
    }

    @Override
    public void setTimeOfRateUs(long timeOfRateUs) {
        preferences.edit().putLong("TimeOfRateUs", timeOfRateUs).apply();
    }

    @Override
    public long getTimeOfRateUs() {
        // Returns TIME_CHAT when nothing has been stored yet.
        return preferences.getLong("TimeOfRateUs", ConstantsApp.TIME_CHAT);
    }

    @Override
    public int getNumberOpenBots() {
        // Falls back to ConstantsApp.NUMBERS_OPEN_BOTS until setNumberOpenBots stores a value.
        return preferences.getInt("NUMBERS_OPEN_BOTS", ConstantsApp.NUMBERS_OPEN_BOTS);
    }

    @Override
    public void setNumberOpenBots(int numbersOpenBots) {
        preferences.edit().putInt("NUMBERS_OPEN_BOTS", numbersOpenBots).apply();
    }
}
