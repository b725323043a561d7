/*
 * Feeds a ViewPager with one profile page per bot. setBotsList rebuilds two lists kept in step by
 * index: the bots, and one BoyfriendItemFragment per bot. It copies the incoming bots, may insert
 * a promo entry and a coming-soon entry, and fills each fragment from its bot. It then calls
 * notifyDataSetChanged so the pager rebuilds its pages. Both lists start empty, so getCount is 0
 * until setBotsList runs.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.enums.Boyfriends;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.view.BoyfriendItemFragment;

import java.util.ArrayList;

public class BoyfriendPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments in the same order as botsList; getItem returns these stored instances rather than
     * building new ones.
     */
    private final ArrayList<BoyfriendItemFragment> boyfriendItemFragments = new ArrayList<>();
    private final ArrayList<Bot> botsList = new ArrayList<>();

    /**
     * The int is the FragmentStatePagerAdapter behavior mode, passed straight to the superclass.
     */
    public BoyfriendPagerAdapter(FragmentManager fragmentManager, int id) {
        super(fragmentManager, id);
    }

    @Override
    public Fragment getItem(int position) {
        return boyfriendItemFragments.get(position);
    }

    @Override
    public int getCount() {

        // The page count comes from botsList, which after setBotsList has exactly as many entries
        // as the fragment list.
        return botsList.size();
    }

    public void setBotsList(BotList botList, Context context) {

        // Both lists are cleared first, so a repeated call replaces the pages instead of appending
        // to them.
        botsList.clear();
        boyfriendItemFragments.clear();

        botsList.addAll(botList.getBots());

        // In trial without a purchase, the promo bot is inserted at OFFER_POSITION_FOR_PROFILES;
        // the size check keeps an empty incoming list empty.
        if ( botsList.size() != 0 && PreferencesHelper.getInstance(context).isTrial() && !PreferencesHelper.getInstance(context).isPurchased()) {
            botsList.add(ConstantsApp.OFFER_POSITION_FOR_PROFILES,getPromo());
        }

        // The coming-soon bot goes at index 7 when the promo was added and at 6 otherwise.
        // ArrayList.add(index) throws IndexOutOfBoundsException when the index exceeds the current
        // size, so this needs at least 7 or 6 entries respectively.
        if ( botsList.size() != 0 && PreferencesHelper.getInstance(context).isTrial() && !PreferencesHelper.getInstance(context).isPurchased()) {
            botsList.add(7,getComingSoonBot());
        } else if (botsList.size() != 0) {
            botsList.add(6,getComingSoonBot());
        }

        for (Bot bot : botsList) {
            BoyfriendItemFragment fragment = new BoyfriendItemFragment();
            fragment.setIdBot(bot.getId());
            fragment.setName(bot.getName());
            fragment.setAge(bot.getAge());
            fragment.setProfile(bot.getProfile());
            fragment.setZodiacIconRes(bot.getZodiac());

            // A numeric avatar is a drawable resource id, anything else is a URI
            if (bot.getAvatar().matches("[-+]?\\d+")) {
                fragment.setImage(Integer.parseInt(bot.getAvatar()));
                Log.d(ConstantsApp.TAG," if -> ");
            } else {
                fragment.setImageUri(bot.getAvatar());
                Log.d(ConstantsApp.TAG," else -> ");
            }
            // The chat avatar follows the main avatar's form: a numeric main avatar sends the chat
            // avatar as a resource value, otherwise as a URI, without testing the chat avatar
            // string itself.
            if (bot.getAvatar().matches("[-+]?\\d+")) {
                fragment.setAvatarChat(bot.getAvatarChat());
            } else {
                fragment.setAvatarChatUri(bot.getAvatarChat());
            }

            fragment.setBackground(bot.getBackground());
            boyfriendItemFragments.add(fragment);
        }
        notifyDataSetChanged();
    }

    /**
     * Any exception from the superclass restore is printed and dropped, so the pager carries on
     * with whatever state it has instead of crashing.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        try {
            super.restoreState(state, loader);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the placeholder page from the PERS enum constant; its id is "0", the same as the
     * promo's, and its name is String.valueOf the coming_soon resource id.
     */
    private Bot getComingSoonBot(){

        Bot item = new Bot();
        item.setId("0");
        item.setName(String.valueOf(R.string.coming_soon));
        item.setConfigPath("");
        item.setTechName("");
        item.setLanguage("");

        item.setAge(Boyfriends.PERS.getAge());
        item.setAvatar(String.valueOf(Boyfriends.PERS.getAvatar()));
        item.setBackground(Boyfriends.PERS.getBackground());
        item.setProfile(String.valueOf(Boyfriends.PERS.getProfile()));
        return item;

    }

    /**
     * Builds the promo page from the PROMO enum constant, with empty config path, tech name and
     * language.
     */
    private Bot getPromo(){
        Bot item = new Bot();
        item.setId("0");
        item.setName(String.valueOf(Boyfriends.PROMO.getName()));
        item.setConfigPath("");
        item.setTechName("");
        item.setLanguage("");

        item.setAge(Boyfriends.PROMO.getAge());
        item.setAvatar(String.valueOf(Boyfriends.PROMO.getAvatar()));
        item.setBackground(Boyfriends.PROMO.getBackground());
        item.setProfile(String.valueOf(Boyfriends.PROMO.getProfile()));
        return item;
    }
}
