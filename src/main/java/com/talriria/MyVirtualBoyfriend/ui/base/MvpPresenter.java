package com.talriria.MyVirtualBoyfriend.ui.base;

/**
 * Presenter contract for one view type V, which must implement MvpView.
 */
public interface MvpPresenter<V extends MvpView> {
    /**
     * Attach the Presenter with the View.
     *
     * @param mvpView this is the View to which the Presenter will be attached, in practice it's
     *                often an Activity or a Fragment.
     */
    void onAttachView(V mvpView);

    /**
     * Call this method to inform the Presenter that the user has now closed the View, you may want
     * to detach the callbacks from the View, saving
     * memory and reducing potential leaks.
     */
    void onDetachView();

    /**
     * On view is ready.
     */
    void viewIsReady();
}
