/*
 * Contract between the profile presenter and its screen. The presenter reads the entered name,
 * age, trait codes and zodiac resource ids through getters and pushes stored values back through
 * setters. showFragment picks the new or existing profile layout by number.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.view;

import android.content.SharedPreferences;

import com.talriria.MyVirtualBoyfriend.ui.base.MvpView;

import java.util.ArrayList;
import java.util.Set;

public interface ProfileView extends MvpView {
    String getUserName();

    void setUserName(String name);

    int getUserAge();

    void setUserAge(int age);

    SharedPreferences getPreferences();

    void showFragment(int type);

    void hideSaveButton();

    void stateSaveButton(boolean state);

    ArrayList<String> getUserInterests();

    void setUserInterests(Set<String> userInterestsSet);

    int getZodiacImage();

    void setZodiacImage(int zodiacImageResId);

    int getZodiacTitle();

    void setZodiacTitle(int zodiacTitleResId);

    void setProfilePhoto(String photoUri);
}
