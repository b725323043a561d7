/*
 * Shows a purchase banner whose tap logs the event, records the banner as the purchase source and
 * starts an in-app purchase. While less than ConstantsApp.PERIOD_SHOW_BANNER has passed since the
 * stored first-launch time, onCreateView swaps the title, button and icon for an animated
 * surprise, and showTimer counts down the rest of that period. When the countdown ends, onFinish
 * swaps them back and calls setDisableSaleBanner. isShowSaleBanner picks the regular or the offer
 * purchase, and a failure in either opens a dismissible pop-up.
 */
package com.talriria.MyVirtualBoyfriend.ui.banner;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ads.inapp.InappHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PreferencesHelper;
import com.talriria.MyVirtualBoyfriend.ads.inapp.PurchaseListener;
import com.talriria.MyVirtualBoyfriend.analytics.Analytics;
import com.talriria.MyVirtualBoyfriend.constants.ConstantsApp;

import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class BannerFragment extends Fragment {

    private RelativeLayout bannerButton;
    /**
     * Drawable resource id; 0 keeps the layout's own background.
     */
    private int background = 0;
    private Button getButton;
    private TextView titleBanner;
    private ImageView icon;
    private ImageView surpriseAnimation;
    private TextView surpriseTitle;
    private LinearLayout popUp;
    private ImageView closePopUp;

    /**
     * Root view kept so the purchase-failure callbacks can look up the pop-up after onCreateView
     * has returned.
     */
    private View view;

    public BannerFragment() {
    }

    public BannerFragment(int backgroundSrc) {
        this.background = backgroundSrc;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_banner, container, false);
        bannerButton = view.findViewById(R.id.bannerButton);
        getButton = view.findViewById(R.id.Button);
        titleBanner = view.findViewById(R.id.bannerTitle);
        icon = view.findViewById(R.id.bannerIcon);

        // Only a nonzero id from the second constructor replaces the background.
        if (background != 0)
            //noinspection ConstantConditions
            bannerButton.setBackground(getActivity().getResources().getDrawable(background));

        // Sale period since first launch still running: show the surprise countdown
        if (new Date().getTime() - PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).getTimeFirstLaunch() < ConstantsApp.PERIOD_SHOW_BANNER) {
            // Regular content is made INVISIBLE, which keeps its space, until the countdown's
            // onFinish makes it visible again.
            titleBanner.setVisibility(View.INVISIBLE);
            getButton.setVisibility(View.INVISIBLE);
            icon.setVisibility(View.INVISIBLE);
            // The surprise views are looked up only in this branch, so both fields stay null once
            // the period is over; showTimer depends on them and is only started here.
            surpriseAnimation = view.findViewById(R.id.surprise);
            surpriseTitle = view.findViewById(R.id.bannerSurpriseTitle);
            surpriseAnimation.setVisibility(View.VISIBLE);
            surpriseTitle.setVisibility(View.VISIBLE);

            ((AnimationDrawable) surpriseAnimation.getBackground()).start();

            showTimer(getContext());
        }

        // Each call builds a fresh listener, but both views run the same purchase flow.
        getButton.setOnClickListener(onClick());
        bannerButton.setOnClickListener(onClick());

        return view;
    }

    private View.OnClickListener onClick() {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics and the purchase source are recorded before the purchase starts,
                // whatever its outcome.
                Analytics.getInstance().sendLogEventWithParametersInnap(Analytics.IAP_BUY, Analytics.BANNER_VALUE);
                PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).setBuy(Analytics.BANNER_VALUE);

                InappHelper inapp = InappHelper.getInstance(getContext());

                // When isShowSaleBanner is false the regular purchase runs, otherwise the offer
                // purchase; both share the same failure handling.
                if (!PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).isShowSaleBanner())
                    inapp.launchInapp(new PurchaseListener() {
                        @Override
                        public void paymentSuccess() {

                        }

                        @Override
                        public void paymentFailure() {
                            // The pop-up is found again on each failure and closed with GONE,
                            // which also frees its layout space.
                            popUp = BannerFragment.this.view.findViewById(R.id.pop_up_banner_up);
                            popUp.setVisibility(View.VISIBLE);
                            closePopUp = BannerFragment.this.view.findViewById(R.id.close_pop_up_banner_up);
                            closePopUp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popUp.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
                else
                    inapp.launchInappFromOffer(new PurchaseListener() {
                        @Override
                        public void paymentSuccess() {

                        }

                        @Override
                        public void paymentFailure() {
                            popUp = BannerFragment.this.view.findViewById(R.id.pop_up_banner_up);
                            popUp.setVisibility(View.VISIBLE);
                            closePopUp = BannerFragment.this.view.findViewById(R.id.close_pop_up_banner_up);
                            closePopUp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    popUp.setVisibility(View.GONE);
                                }
                            });
                        }
                    });
            }
        };
    }

    private void showTimer(final Context context) {
        final String title = getString(R.string.upper_banner_sale_title);
        // The duration is whatever remains of the period since first launch, with a tick every
        // 1000 ms.
        new CountDownTimer(ConstantsApp.PERIOD_SHOW_BANNER - (new Date().getTime() - PreferencesHelper.getInstance(Objects.requireNonNull(getContext())).getTimeFirstLaunch()),
                1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Remaining time is recomputed from the clock on each tick instead of taking
                // millisUntilFinished. Example: 3,725,000 ms gives hours 1, minutes 62 - 60 = 2
                // and seconds 3725 - 3720 = 5, shown as 01:02:05; hours are not capped at 24, so
                // 30 hours shows as 30.
                long timerLong = ConstantsApp.PERIOD_SHOW_BANNER - (new Date().getTime() - PreferencesHelper.getInstance(Objects.requireNonNull(context)).getTimeFirstLaunch());
                long hours = TimeUnit.MILLISECONDS.toHours(timerLong);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(timerLong) - hours * 60;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(timerLong)
                        - (int) (TimeUnit.MILLISECONDS.toSeconds(timerLong) / 60 * 60);
                // Locale.ENGLISH keeps the digits ASCII whatever the device locale.
                String timer = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);
                surpriseTitle.setText(title + " " + timer);
            }

            @Override
            public void onFinish() {
                // Restores the regular banner and persists the disabled sale flag once the
                // countdown ends.
                titleBanner.setVisibility(View.VISIBLE);
                getButton.setVisibility(View.VISIBLE);
                icon.setVisibility(View.VISIBLE);
                surpriseAnimation.setVisibility(View.INVISIBLE);
                surpriseTitle.setVisibility(View.INVISIBLE);
                PreferencesHelper.getInstance(context).setDisableSaleBanner();
            }
        }.start();
    }
}
