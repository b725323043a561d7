/*
 * Holds one chat list entry for ChatKit's dialogs list. Id, photo, name and users are fixed at
 * construction; the last message and the access flag are set later through their setters.
 */
package com.talriria.MyVirtualBoyfriend.model.chatkit;

import com.stfalcon.chatkit.commons.models.IDialog;
import com.talriria.MyVirtualBoyfriend.App;

import java.util.List;

/**
 * A dialog with one bot: its photo, name (often a string resource id as text), users, last message
 * and whether the user may open it.
 */
public class KitDialog implements IDialog<KitMessage> {
    private final String id;
    private final String dialogPhoto;
    private final String dialogName;
    private final List<KitUser> users;
    /**
     * Captured from App.locale when the object is built, so a later language change leaves
     * existing dialogs as they were; a new KitDialog is needed to pick up the new language.
     */
    private final String language = App.locale.getLanguage();
    private KitMessage lastMessage;
    /**
     * Stays null until setAccess is called.
     */
    private Boolean access;

    public KitDialog(String id, String dialogPhoto, String dialogName, List<KitUser> users) {
        this.id = id;
        this.dialogPhoto = dialogPhoto;
        this.dialogName = dialogName;
        this.users = users;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getDialogPhoto() {
        return dialogPhoto;
    }

    @Override
    public String getDialogName() {
        return dialogName;
    }

    @Override
    public List<KitUser> getUsers() {
        return users;
    }

    @Override
    public KitMessage getLastMessage() {
        return lastMessage;
    }

    @Override
    public void setLastMessage(KitMessage lastMessage) {
        this.lastMessage = lastMessage;
    }

    /**
     * Always 0, so no dialog ever reports unread messages.
     */
    @Override
    public int getUnreadCount() {
        return 0;
    }

    public Boolean getAccess() {
        return access;
    }

    public void setAccess(Boolean access) {
        this.access = access;
    }

    public String getLanguage() {
        return language;
    }
}
