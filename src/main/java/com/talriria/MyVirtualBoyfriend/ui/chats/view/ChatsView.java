/*
 * Marker view type for the chats screen, adding nothing to MvpView.
 */
package com.talriria.MyVirtualBoyfriend.ui.chats.view;

import com.talriria.MyVirtualBoyfriend.ui.base.MvpView;

public interface ChatsView extends MvpView {
}
