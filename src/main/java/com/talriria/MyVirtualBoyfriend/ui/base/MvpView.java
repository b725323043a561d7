/*
 * Empty marker type that bounds the view parameter of MvpPresenter.
 */
package com.talriria.MyVirtualBoyfriend.ui.base;

public interface MvpView {
}
