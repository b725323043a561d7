/*
 * Contract for the profile screen's presenter: it saves the profile, loads stickers, adds bots and
 * reports whether the user is new or being edited.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.presenter;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.ui.base.MvpPresenter;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.ProfileView;

public interface ProfilePresenter extends MvpPresenter<ProfileView> {
    void onSave();

    void loadStickers(Context context);

    void addBots(Bot bot);

    boolean isNewUser();

    boolean isEditUser();

}
