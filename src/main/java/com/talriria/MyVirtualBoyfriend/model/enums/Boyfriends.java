/*
 * Fixed catalogue of boyfriend characters. Each constant bundles Android resource ids for a name
 * string, an avatar, a chat avatar, a background and a profile string, plus an age and a Zodiac
 * sign. Callers read these through the getters. values() returns the constants in declaration
 * order, from KEVIN first to PROMO last.
 */
package com.talriria.MyVirtualBoyfriend.model.enums;

import com.talriria.MyVirtualBoyfriend.R;

public enum Boyfriends {

    KEVIN(R.string.kevin_name, R.drawable.anim_emoji_boy1, R.drawable.boy1, R.drawable.bg_boy1, 18, R.string.kevin_profile, Zodiac.ARIES),
    EDWARD(R.string.edward_name, R.drawable.anim_emoji_boy2, R.drawable.boy2, R.drawable.bg_boy2, 20, R.string.edward_profile, Zodiac.GEMINI),
    DANIEL(R.string.daniel_name, R.drawable.anim_emoji_boy3, R.drawable.boy3, R.drawable.bg_boy3, 21, R.string.daniel_profile, Zodiac.CANCER),
    MAX(R.string.max_name, R.drawable.anim_emoji_boy4, R.drawable.boy4, R.drawable.bg_boy4, 23, R.string.max_profile, Zodiac.AQUARIUS),
    CHRIS(R.string.chris_name, R.drawable.anim_emoji_boy5, R.drawable.boy5, R.drawable.bg_boy5, 20, R.string.chris_profile, Zodiac.LEO),
    RIKU(R.string.riku_name, R.drawable.anim_emoji_boy6, R.drawable.boy6, R.drawable.bg_boy6, 22, R.string.riku_profile, Zodiac.SAGITTARIUS),
    /**
     * CHRISTIAN reuses every resource and the age of CHRIS, with only the zodiac changed to
     * CAPRICORN. MAXIMILIAN matches MAX in every field. RIKUTIAN matches RIKU except for
     * CAPRICORN.
     */
    CHRISTIAN(R.string.chris_name, R.drawable.anim_emoji_boy5, R.drawable.boy5, R.drawable.bg_boy5, 20, R.string.chris_profile, Zodiac.CAPRICORN),
    MAXIMILIAN(R.string.max_name, R.drawable.anim_emoji_boy4, R.drawable.boy4, R.drawable.bg_boy4, 23, R.string.max_profile, Zodiac.AQUARIUS),
    RIKUTIAN(R.string.riku_name, R.drawable.anim_emoji_boy6, R.drawable.boy6, R.drawable.bg_boy6, 22, R.string.riku_profile, Zodiac.CAPRICORN),

    /**
     * PERS and PROMO use coming_soon resources, age 0 and a null zodiac, so code calling getZodiac
     * on them must handle null.
     */
    PERS(R.string.coming_soon, R.drawable.pers, R.drawable.boy7, R.drawable.bg_coming_soon, 0, R.string.coming_soon_profile, null),
    PROMO(R.string.promo_offer, R.drawable.promo_offer_pers, R.drawable.pers, R.drawable.bg_coming_soon, 0, R.string.coming_soon_profile, null);

    private int name;
    private int avatar;
    private int avatarChat;
    private int background;
    private int age;
    private int profile;
    private Zodiac zodiac;

    /**
     * Fields are assigned only here and the enum exposes getters only, so each constant's data
     * stays as declared.
     */
    Boyfriends(int name, int avatar, int avatarChat, int background, int age, int profile, Zodiac zodiac) {
        this.name = name;
        this.avatar = avatar;
        this.avatarChat = avatarChat;
        this.background = background;
        this.age = age;
        this.profile = profile;
        this.zodiac = zodiac;
    }

    public int getName() {
        return name;
    }

    public int getAvatar() {
        return avatar;
    }

    public int getAvatarChat() {
        return avatarChat;
    }

    public int getBackground() {
        return background;
    }

    public int getAge() {
        return age;
    }

    public int getProfile() {
        return profile;
    }

    public Zodiac getZodiac() {
        return zodiac;
    }

}
