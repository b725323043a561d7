/*
 * Stores the single attached view; attaching again replaces the previous one, so code that runs
 * after async work must check getView for null.
 */
package com.talriria.MyVirtualBoyfriend.ui.base;

/**
 * Keeps the attached view for the presenters; getView() is null before onAttachView and after
 * onDetachView.
 */
public abstract class BasePresenter<V extends MvpView> implements MvpPresenter<V> {

    private V view;

    @Override
    public void onAttachView(V mvpView) {
        view = mvpView;
    }

    @Override
    public void onDetachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
