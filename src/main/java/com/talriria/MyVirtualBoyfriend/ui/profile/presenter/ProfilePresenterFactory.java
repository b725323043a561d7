/*
 * Builds a profile presenter by wrapping the manager obtained from App.getManager(context) in a
 * ProfileInteractorImpl. Each call returns a new presenter with its own interactor.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.presenter;

import android.content.Context;

import com.talriria.MyVirtualBoyfriend.App;
import com.talriria.MyVirtualBoyfriend.ui.profile.interactor.ProfileInteractorImpl;

public class ProfilePresenterFactory {
    public static ProfilePresenterImpl createPresenter(Context context) {
        ProfileInteractorImpl interactorProfile = new ProfileInteractorImpl(App.getManager(context));
        return new ProfilePresenterImpl(interactorProfile);
    }
}
