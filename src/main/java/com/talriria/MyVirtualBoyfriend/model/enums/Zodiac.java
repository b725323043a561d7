/*
 * Twelve zodiac signs in the usual order from ARIES to PISCES. Each holds four resource ids: a
 * plain image, a _check image, a profile image and a title string. Boyfriends refers to these
 * constants, and its two entries without a sign hold null instead. Because the order is fixed,
 * ordinal() runs from 0 for ARIES to 11 for PISCES; for example, LEO is 4.
 */
package com.talriria.MyVirtualBoyfriend.model.enums;

import com.talriria.MyVirtualBoyfriend.R;

public enum Zodiac {

    /**
     * Every constant passes its resources in the constructor's parameter order: image, check
     * image, profile image, then title.
     */
    ARIES(R.drawable.aries, R.drawable.aries_check, R.drawable.aries_profile, R.string.aries),
    TAURUS(R.drawable.taurus, R.drawable.taurus_check, R.drawable.taurus_profile, R.string.taurus),
    GEMINI(R.drawable.gemini, R.drawable.gemini_check, R.drawable.gemini_profile, R.string.gemini),
    CANCER(R.drawable.cancer, R.drawable.cancer_check, R.drawable.cancer_profile, R.string.cancer),
    LEO(R.drawable.leo, R.drawable.leo_check, R.drawable.leo_profile, R.string.leo),
    VIRGO(R.drawable.virgo, R.drawable.virgo_check, R.drawable.virgo_profile, R.string.virgo),
    LIBRA(R.drawable.libra, R.drawable.libra_check, R.drawable.libra_profile, R.string.libra),
    SCORPIO(R.drawable.scorpio, R.drawable.scorpio_check, R.drawable.scorpio_profile, R.string.scorpio),
    SAGITTARIUS(R.drawable.sagittarius, R.drawable.sagittarius_check, R.drawable.sagittarius_profile, R.string.sagittarius),
    CAPRICORN(R.drawable.capricorn, R.drawable.capricorn_check, R.drawable.capricorn_profile, R.string.capricorn),
    AQUARIUS(R.drawable.aquarius, R.drawable.aquarius_check, R.drawable.aquarius_profile, R.string.aquarius),
    PISCES(R.drawable.pisces, R.drawable.pisces_check, R.drawable.pisces_profile, R.string.pisces);

    private int imageIdRes;
    private int imageIdResCheck;
    private int imageIdResProfile;
    private int titleIdRes;

    /**
     * All four ids are set only here, and the enum has getters only, so the values stay as
     * declared.
     */
    Zodiac(int imageIdRes, int imageIdResCheck, int imageIdResProfile, int titleIdRes) {
        this.imageIdRes = imageIdRes;
        this.imageIdResCheck = imageIdResCheck;
        this.imageIdResProfile = imageIdResProfile;
        this.titleIdRes = titleIdRes;
    }

    public int getImageIdRes() {
        return imageIdRes;
    }

    public int getImageIdResCheck() {
        return imageIdResCheck;
    }

    public int getImageIdResProfile() {
        return imageIdResProfile;
    }

    public int getTitleIdRes() {
        return titleIdRes;
    }
}
