/*
 * Callbacks the view offers: shows a bot list, enables a button and exposes its SharedPreferences.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.view;

import android.content.SharedPreferences;

import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.ui.base.MvpView;

public interface BoyfriendView extends MvpView {

    void showBotList(BotList botList);

    void setEnableButton();

    SharedPreferences getPreferences();
}
