/*
 * Drives the profile screen. viewIsReady either opens the first fragment for a new user and
 * fetches bots, or fills the second fragment from the stored user record and the view's shared
 * preferences. onSave writes name and age through the interactor, and interests, zodiac values and
 * the "first"/"newUser" flags into those same preferences, which viewIsReady later reads back.
 * loadStickers fetches the pack list, then each pack's stickers, saving previews and stickers
 * through the interactor. isFilled, called as the fragment's OnAllFilledListener, enables or
 * disables the save button.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.presenter;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;
import com.talriria.MyVirtualBoyfriend.model.chatkit.KitUser;
import com.talriria.MyVirtualBoyfriend.model.data.Bot;
import com.talriria.MyVirtualBoyfriend.model.data.BotList;
import com.talriria.MyVirtualBoyfriend.model.data.Stickers;
import com.talriria.MyVirtualBoyfriend.model.data.StickersList;
import com.talriria.MyVirtualBoyfriend.model.data.User;
import com.talriria.MyVirtualBoyfriend.model.rest.OnLoadListener;
import com.talriria.MyVirtualBoyfriend.model.rest.Sticker;
import com.talriria.MyVirtualBoyfriend.model.rest.StickersPack;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerEntity;
import com.talriria.MyVirtualBoyfriend.model.storage.entity.StickerPackEntity;
import com.talriria.MyVirtualBoyfriend.ui.base.BasePresenter;
import com.talriria.MyVirtualBoyfriend.ui.profile.interactor.ProfileInteractor;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.MainProfileFragment;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.ProfileView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ProfilePresenterImpl extends BasePresenter<ProfileView> implements ProfilePresenter, MainProfileFragment.OnAllFilledListener {
    /**
     * Fallback photo URI, shown when no "profilePhoto" preference is stored.
     */
    private static final String DEFAULT_AVATAR = "android.resource://ru.digital_ecosystems.myvirtualboyfriend/drawable/new_avatar";
    private final ProfileInteractor interactor;
    /**
     * Stickers of the pack whose response is being handled; it is refilled on every pack response.
     */
    private final List<Sticker> stickersPackLists = new ArrayList<>();
    /**
     * Latest pack list, replaced on each successful list load.
     */
    private final List<Stickers> stickersLists = new ArrayList<>();


    public ProfilePresenterImpl(ProfileInteractor interactor) {
        this.interactor = interactor;
    }

    @Override
    public void onSave() {
        // The id "user" is the same one viewIsReady passes to getUserById, so the saved name and
        // age are what the existing-user branch shows.
        KitUser user = new KitUser("user", getView().getUserName(), null, getView().getUserAge());
        interactor.save(user);

        // putStringSet needs a Set, so the view's interests are copied into a HashSet, which also
        // collapses duplicates.
        Set<String> interests = new HashSet<>();
        interests.addAll(getView().getUserInterests());
        getView()
                .getPreferences()
                .edit()
                .putStringSet("interests", interests)
                .apply();

        // Each preference is written with its own edit and apply, so the five keys are stored as
        // separate commits rather than one.
        getView()
                .getPreferences()
                .edit()
                .putBoolean("first", false)
                .apply();

        getView()
                .getPreferences()
                .edit()
                .putInt("zodiacImage", getView().getZodiacImage())
                .apply();

        getView()
                .getPreferences()
                .edit()
                .putInt("zodiacTitle", getView().getZodiacTitle())
                .apply();

        getView()
                .getPreferences()
                .edit()
                .putBoolean("newUser", false)
                .apply();

    }

    @Override
    public void viewIsReady() {
        // A new user gets the first fragment and edit mode; everyone else gets the read-only
        // second fragment filled from stored data.
        if (interactor.isNewUser()) {
            getView().showFragment(1);
            interactor.setEditUserFlag(true);
            // Bots are fetched only when the interactor holds none, so reopening the screen does
            // not fetch them again once some are stored.
            if (interactor.getBots().size() == 0) {
                loadBotsList();
            }
        } else {
            interactor.setEditUserFlag(false);
            interactor.getAllUsers();
            getView().showFragment(2);
            getView().hideSaveButton();

            User user = interactor.getUserById("user");

            // Preference reads fall back to DEFAULT_AVATAR, 0 for both zodiac values, and null for
            // interests when nothing was saved.
            getView().setProfilePhoto(getView().getPreferences().getString("profilePhoto", DEFAULT_AVATAR));
            getView().setUserName(user.getName());
            getView().setUserAge(user.getAge());
            getView().setZodiacImage(getView().getPreferences().getInt("zodiacImage", 0));
            getView().setZodiacTitle(getView().getPreferences().getInt("zodiacTitle", 0));
            getView().setUserInterests(getView().getPreferences().getStringSet("interests", null));
        }
    }

    private void loadBotsList() {
        interactor.getBotList(new OnLoadListener<BotList>() {
            @Override
            public void onLoadSuccess(BotList model) {
                for (int i = 0; i < model.getBots().size(); i++) {
                    // The size is read again before each bot, so adding stops once getBots()
                    // reports 7 or more. Bots that arrive after that are skipped.
                    if (interactor.getBots().size() < 7)
                        addBots(model.getBots().get(i));
                }
            }

            @Override
            public void onLoadFailure(String message) {
                // A failure is only logged. The next viewIsReady for a new user with no bots tries
                // again.
                Log.e("Error", "onLoadFailure -> " + message);
            }
        }, ConstantsApp.NUMBERS_OPEN_BOTS);
    }

    @Override
    public void loadStickers(Context context) {
        interactor.getStickersList(new OnLoadListener<StickersList>() {
            @Override
            public void onLoadSuccess(StickersList model) {
                // Cleared first so a repeated load replaces the previous list instead of appending
                // to it.
                stickersLists.clear();
                stickersLists.addAll(model.getStickers());
                for (int i = 0; i < stickersLists.size(); i++) {
                    // The pack's preview is saved right away, before its stickers request is sent.
                    interactor.saveStickersPackPreview(new StickerPackEntity(stickersLists.get(i).getPreview()));
                    // One request is sent per pack, and each response is handled in its own
                    // callback.
                    interactor.getStickersPackList(model.getStickers().get(i).getId(), new OnLoadListener<StickersPack>() {
                        @Override
                        public void onLoadSuccess(StickersPack model) {

                            // Cleared so only this pack's stickers are saved and preloaded.
                            stickersPackLists.clear();
                            stickersPackLists.addAll(model.getStickerList());
                            for (int ii = 0; ii < stickersPackLists.size(); ii++) {
                                // A null context only skips Glide preloading; the stickers are
                                // still saved. The preload runs for the application, so it still
                                // starts after the screen that asked for it is gone.
                                if (context != null) {
                                    Glide.with(context.getApplicationContext()).load(stickersPackLists.get(ii).getPath()).preload();
                                }
                                // Branches are tested in order, and the first tag found in the
                                // name decides the prefix. For example, "Ping_Happy" is saved as
                                // ":sticker:Ping:Ping_Happy:". A name containing both "Inu" and
                                // "Ping" is filed under Inu. A name matching none of the tags is
                                // filed under Arbuz.
                                if (stickersPackLists.get(ii).getName().contains("Inu")) {
                                    interactor.saveStickers(new StickerEntity(":sticker:Inu:" + stickersPackLists.get(ii).getName() + ":", stickersPackLists.get(ii).getPath()));
                                } else if (stickersPackLists.get(ii).getName().contains("Ping")) {
                                    interactor.saveStickers(new StickerEntity(":sticker:Ping:" + stickersPackLists.get(ii).getName() + ":", stickersPackLists.get(ii).getPath()));
                                } else if (stickersPackLists.get(ii).getName().contains("Cactus")) {
                                    interactor.saveStickers(new StickerEntity(":sticker:Cactus:" + stickersPackLists.get(ii).getName() + ":", stickersPackLists.get(ii).getPath()));
                                } else if (stickersPackLists.get(ii).getName().contains("Racoon")) {
                                    interactor.saveStickers(new StickerEntity(":sticker:Racoon:" + stickersPackLists.get(ii).getName() + ":", stickersPackLists.get(ii).getPath()));
                                } else if (stickersPackLists.get(ii).getName().contains("Chick") || stickersPackLists.get(ii).getName().contains("Cick_Shocked")) {
                                    interactor.saveStickers(new StickerEntity(":sticker:Chick:" + stickersPackLists.get(ii).getName() + ":", stickersPackLists.get(ii).getPath()));
                                } else {
                                    interactor.saveStickers(new StickerEntity(":sticker:Arbuz:" + stickersPackLists.get(ii).getName() + ":", stickersPackLists.get(ii).getPath()));
                                }
                            }
                        }

                        // A failed pack request leaves only that pack's stickers unsaved; the
                        // other packs' requests carry on.
                        @Override
                        public void onLoadFailure(String message) {
                        }
                    });
                }

            }

            // If the list request fails, nothing is saved and no pack requests are made.
            @Override
            public void onLoadFailure(String message) {

            }
        });
    }

    @Override
    public void addBots(Bot bot) {
        interactor.addBots(bot);
    }

    /**
     * Save is enabled only when all three fields are set. For example, age 25, interests {"music"}
     * and name "" gives false because the name is empty.
     */
    @Override
    public void isFilled() {
        getView().stateSaveButton(
                getView().getUserAge() != 0
                        && !getView().getUserInterests().isEmpty()
                        && !getView().getUserName().equals("")
        );
    }

    @Override
    public boolean isNewUser() {
        // Delegates to the interactor, the same check viewIsReady uses to choose the fragment.
        return interactor.isNewUser();
    }

    @Override
    public boolean isEditUser(){return interactor.isEditUser();}
}
