/*
 * Declares an empty class with no fields or methods.
 */
package com.talriria.MyVirtualBoyfriend.ui.customview;

public class NavigationBarCustom {
}
