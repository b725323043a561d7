/*
 * Builds the boyfriends presenter on a BoyfriendInteractorImpl over App.getManager(context). Both
 * methods do this identically and return a new interactor and presenter on every call, with no
 * caching.
 */
package com.talriria.MyVirtualBoyfriend.ui.boyfriends.presenter;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.interactor.BoyfriendInteractor;
import com.talriria.MyVirtualBoyfriend.ui.boyfriends.interactor.BoyfriendInteractorImpl;

public class BoyfriendPresentorFactory {

    public static BoyfriendPresenter createPresenter(Context context) {

        BoyfriendInteractor interactor = new BoyfriendInteractorImpl(App.getManager(context));

        return new BoyfriendPresenterImpl(interactor);
    }

    /**
     * Same construction as createPresenter; each call yields an instance separate from earlier
     * ones.
     */
    public static BoyfriendPresenter createNewPresenter(Context context) {
        BoyfriendInteractor interactor = new BoyfriendInteractorImpl(App.getManager(context));
        return new BoyfriendPresenterImpl(interactor);
    }
}
