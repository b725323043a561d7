/*
 * Holds only the callback a host implements to request ratings.
 */
package com.talriria.MyVirtualBoyfriend.ui.rateus;

public class RateUs {

    public interface ShowRateUsListener{
        void askRatings();
    }
}
