/*
 * Declares the preference operations the app reads and writes: user profile data, first-use and
 * edit flags, a start time held both as a long and as a flag, a communication restriction flag, a
 * rate-us time and a count of open bots.
 */
package com.talriria.MyVirtualBoyfriend.model.preferences.module;

import java.util.Set;

public interface PreferencesModule {

    void addUserInfo(Set<String> userInterests, int userZodiacImageId, int userZodiacNameId);

    Set<String> getUserInterests();

    int getUserZodiacImage();

    int  getUserZodiacTitle();

    void setNewUserFlag(boolean newUser);

    boolean isNewUser();

    void setEditUserFlag(boolean editUser);

    boolean isEditUser();

    void setStartTime(long startTime);

    long getStartTime();

    void  setRestrictionOfCommunication(boolean restrictionOfCommunication);

    boolean isRestrictionOfCommunication();

    void setStartTime(boolean startTimeFlag);

    boolean isStartTime();

    void setTimeOfRateUs(long timeOfRateUs);

    long getTimeOfRateUs();

    int getNumberOpenBots();

    void setNumberOpenBots(int numberOpenBots);
}
