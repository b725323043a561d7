/*
 * Selectable background themes. Each pairs a string name with a drawable id and a check flag that
 * starts false.
 */
package com.talriria.MyVirtualBoyfriend.model.enums;

import com.talriria.MyVirtualBoyfriend.R;

public enum ThemeItem {

    BG1("bg1", R.drawable.bg1, false),
    BG2("bg2", R.drawable.bg2, false),
    BG3("bg3", R.drawable.bg3, false),
    BG4("bg4", R.drawable.bg4, false),
    BG5("bg5", R.drawable.bg5, false),
    BG6("bg6", R.drawable.bg6, false),
    BG7("bg7", R.drawable.bg7, false),
    BG8("bg8", R.drawable.bg8, false),
    /**
     * BG9 points at bg_boy3, the same drawable that DANIEL in Boyfriends uses as its background.
     */
    BG9("bg9", R.drawable.bg_boy3, false);

    private String name;

    private int themeRecId;

    /**
     * Shared by all users of the constant, since each enum value exists once, so setCheck changes
     * it everywhere.
     */
    private boolean isCheck;

    ThemeItem(String name, int themeRecId, boolean isCheck) {
        this.name = name;
        this.themeRecId = themeRecId;
        this.isCheck = isCheck;
    }

    public String getName() {
        return name;
    }

    public int getThemeRecId() {
        return themeRecId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
