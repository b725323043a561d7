/*
 * Languages offered by the app. Each has a language code, a title string resource, an icon
 * drawable and a check flag that starts false for every constant.
 */
package com.talriria.MyVirtualBoyfriend.model.enums;

import com.talriria.MyVirtualBoyfriend.R;

public enum LanguageItem {

    RU("ru", R.string.ru, R.drawable.ru, false),
    EN("en", R.string.en, R.drawable.en, false),
    FR("fr", R.string.fr, R.drawable.fr, false),
    DE("de", R.string.de, R.drawable.de, false),
    /**
     * The constant names CN and JP differ from their codes "zh" and "ja", so lookups by code must
     * use getCode and not name().
     */
    CN("zh", R.string.cn, R.drawable.cn, false),
    JP("ja", R.string.jp, R.drawable.jp, false),
    ES("es", R.string.es, R.drawable.es, false),
    IT("it", R.string.it, R.drawable.it, false),
    KO("ko", R.string.ko, R.drawable.ko, false),
    PT("pt", R.string.pt, R.drawable.pt, false);

    private String code;

    private int titleRecId;

    private int iconRecId;

    /**
     * Each enum constant exists once per process, so setCheck, setTitleRecId and setIconRecId
     * change the value every caller sees.
     */
    private boolean isCheck;

    LanguageItem(String code, int titleRecId, int iconRecId, boolean isCheck) {
        this.code = code;
        this.titleRecId = titleRecId;
        this.iconRecId = iconRecId;
        this.isCheck = isCheck;
    }

    public int getTitleRecId() {
        return titleRecId;
    }

    public void setTitleRecId(int titleRecId) {
        this.titleRecId = titleRecId;
    }

    public int getIconRecId() {
        return iconRecId;
    }

    public void setIconRecId(int iconRecId) {
        this.iconRecId = iconRecId;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getCode() {
        return code;
    }
}
