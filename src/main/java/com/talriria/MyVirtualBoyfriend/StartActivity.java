/*
 * Shows a start screen that either forwards a user who has already purchased straight to
 * BaseActivity or, after products load or a timeout, plays a chained cover-and-letter animation
 * and offers three subscription plans. inappHelper, inherited since it is not declared here,
 * supplies the three products through lifecycle-bound observers, a trial flag through a listener,
 * and the purchase calls. The cached products, isTrialActive and currentProduct are the shared
 * state read by the card clicks, setPrise and the pay button. The animation is a chain of
 * callbacks and timers: showStartOffer ends in showLatter, whose letter animations end in
 * showFavourite. A successful payment, a skip or an existing purchase each open BaseActivity and
 * finish this screen.
 */
package com.talriria.MyVirtualBoyfriend;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;

import com.obrinex.gdpr.GDPRManager;
import com.obrinex.sadpurchase.structs.PurchaseProduct;
import com.talriria.MyVirtualBoyfriend.ads.activity.SubscriptionsActivity;
import com.talriria.MyVirtualBoyfriend.ads.inapp.BillingManager;
import com.talriria.MyVirtualBoyfriend.ui.base.BaseActivity;

import pl.droidsonroids.gif.GifImageView;

public class StartActivity extends SubscriptionsActivity implements LifecycleOwner, BillingManager.OnPaymentListener {
    /**
     * View references bound once in onCreate; every listener, observer and animation step below
     * uses them, so they must not be read before setContentView and the findViewById calls have
     * run.
     */
    private ImageView cover, cover2, coverUp, coverBack, bgOverlay, favourite;
    private GifImageView coverOpen;
    private ImageView oneBoyfriend, twoBoyfriend;
    private ConstraintLayout latter;
    private CardView subOneMonth, subThreeMonth, subOneYear;
    private View subOneMonthBG, subThreeMonthBG, subOneYearBG;
    private TextView subOneMonthCount, subOneMonthCountName, subOneMonthPrice,
            subThreeMonthCount, subThreeMonthCountName, subThreeMonthPrice, subThreeMonthTrial,
            subOneYearCount, subOneYearCountName, subOneYearPrice, subOneYearTrial,
            info, price, buttonPay;
    private ProgressBar subOneMonthPriceProgressBar, subThreeMonthPriceProgressBar, subOneYearPriceProgressBar,
            mainProgressBar;
    /**
     * Set only by the subscription listener in initEcosystem; it chooses between the trial and
     * paid wording in setPrise and in the three-month and one-year card clicks.
     */
    private boolean isTrialActive = false;
    /**
     * currentProduct is what the pay button buys; it stays null until the one-year observer
     * delivers a product or a card whose product has loaded is clicked. The other three cache the
     * latest non-null product from each observer.
     */
    private PurchaseProduct currentProduct, oneMonthProduct, threeMonthProduct, oneYearProduct;
    /**
     * Keeps reInitProducts to at most one call per activity instance, even though startApp starts
     * a fresh timer on every resume.
     */
    private boolean isProductsLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        // getInsetsController exists only from API 30, so older versions fall back to the window
        // flag to hide the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().getInsetsController().hide(WindowInsets.Type.statusBars());
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        cover = findViewById(R.id.cover);
        cover2 = findViewById(R.id.cover_2);
        coverUp = findViewById(R.id.cover_up);
        coverBack = findViewById(R.id.cover_back);
        coverOpen = findViewById(R.id.cover_open);
        bgOverlay = findViewById(R.id.bg_overlay);
        favourite = findViewById(R.id.favourite);
        oneBoyfriend = findViewById(R.id.one_boyfriend);
        twoBoyfriend = findViewById(R.id.two_boyfriend);
        latter = findViewById(R.id.latter);

        subOneMonth = findViewById(R.id.sub_one_month);
        subOneMonthBG = findViewById(R.id.sub_one_month_bg);
        subOneMonthCount = findViewById(R.id.sub_one_month_count);
        subOneMonthCountName = findViewById(R.id.sub_one_month_count_name);
        subOneMonthPrice = findViewById(R.id.sub_one_month_price);
        subOneMonthPriceProgressBar = findViewById(R.id.sub_one_month_price_progress_bar);
        subThreeMonth = findViewById(R.id.sub_three_month);
        subThreeMonthBG = findViewById(R.id.sub_three_month_bg);
        subThreeMonthCount = findViewById(R.id.sub_three_month_count);
        subThreeMonthCountName = findViewById(R.id.sub_three_month_count_name);
        subThreeMonthPrice = findViewById(R.id.sub_three_month_price);
        subThreeMonthTrial = findViewById(R.id.sub_three_month_trial);
        subThreeMonthPriceProgressBar = findViewById(R.id.sub_three_month_price_progress_bar);
        subOneYear = findViewById(R.id.sub_one_year);
        subOneYearBG = findViewById(R.id.sub_one_year_bg);
        subOneYearCount = findViewById(R.id.sub_one_year_count);
        subOneYearCountName = findViewById(R.id.sub_one_year_count_name);
        subOneYearPrice = findViewById(R.id.sub_one_year_price);
        subOneYearTrial = findViewById(R.id.sub_one_year_trial);
        subOneYearPriceProgressBar = findViewById(R.id.sub_one_year_price_progress_bar);
        info = findViewById(R.id.info);
        price = findViewById(R.id.price);
        mainProgressBar = findViewById(R.id.price_progress_bar);
        buttonPay = findViewById(R.id.button_pay);

        // Listeners and observers read the view fields, so both calls must stay after the
        // findViewById block.
        initListeners();
        initEcosystem();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not just on create, so a purchase finished elsewhere sends the
        // user on as soon as this screen returns to the foreground.
        startApp();
        inappHelper.addObserver();
    }

    /**
     * A purchased user leaves at once. Otherwise a 5 s timer ticks about once a second, and on the
     * first tick that finds a connection it reloads the products and shows the offer 2 s later.
     * For example, if the connection appears at the second tick, the offer shows about 3 s after
     * the timer starts. With no connection for all 5 s, onFinish shows the offer even though
     * products were not reloaded; prices can still arrive later through the observers.
     */
    private void startApp() {
        if (inappHelper.isPurchased()) {
            startActivity(new Intent(StartActivity.this, BaseActivity.class));
            finish();
        } else {
            new CountDownTimer(5000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (InternetUtilsKt.isInternetAvailable(getApplicationContext())) {
                        if (!isProductsLoaded) {
                            inappHelper.reInitProducts();
                            // Set before the products arrive, so later ticks of this timer skip
                            // the branch even if the reload is still in flight.
                            isProductsLoaded = true;
                            // The 2 s delay gives the reloaded products time to reach the
                            // observers before the offer and its prices appear; it also means the
                            // views have been laid out, which getLatterLift relies on.
                            new CountDownTimer(2000, 2000) {
                                @Override
                                public void onTick(long millisUntilFinished) {

                                }

                                @Override
                                public void onFinish() {
                                    findViewById(R.id.start_offer).setVisibility(View.VISIBLE);
                                    showStartOffer();
                                }
                            }.start();
                        }
                    }
                }

                @Override
                public void onFinish() {
                    // When the flag is already set, the inner 2 s timer has taken over showing the
                    // offer, so this branch runs only when no connection was ever seen.
                    if (!isProductsLoaded) {
                        findViewById(R.id.start_offer).setVisibility(View.VISIBLE);
                        showStartOffer();
                    }
                }
            }.start();
        }
    }

    private void initListeners() {
        // Skipping opens the main screen without buying; finish removes this screen from the back
        // stack.
        findViewById(R.id.button_skip).setOnClickListener(v -> {
            startActivity(new Intent(StartActivity.this, BaseActivity.class));
            finish();
        });

        // Selecting a card restyles all three cards so that only this one is raised with the
        // selected colours, then it immediately starts a purchase for the card's product. The pay
        // button later repeats that purchase through currentProduct.
        findViewById(R.id.sub_one_month).setOnClickListener(v -> {
            int textCountSelected = ContextCompat.getColor(this, R.color.sub_text_count_selected);
            int textNameSelected = ContextCompat.getColor(this, R.color.white);
            int textPriceSelected = ContextCompat.getColor(this, R.color.sub_text_price_selected);
            int textNotSelected = ContextCompat.getColor(this, R.color.sub_text_not_selected);

            subOneMonth.setCardElevation(9);
            subOneMonthBG.setBackgroundResource(R.drawable.bg_selected_sub);
            subOneMonthCount.setTextColor(textCountSelected);
            subOneMonthCountName.setTextColor(textNameSelected);
            subOneMonthPrice.setTextColor(textPriceSelected);

            subThreeMonth.setCardElevation(0);
            subThreeMonthBG.setBackgroundResource(R.drawable.bg_not_selected_sub);
            subThreeMonthCount.setTextColor(textNotSelected);
            subThreeMonthCountName.setTextColor(textNotSelected);
            subThreeMonthPrice.setTextColor(textNotSelected);

            subOneYear.setCardElevation(0);
            subOneYearBG.setBackgroundResource(R.drawable.bg_not_selected_sub);
            subOneYearCount.setTextColor(textNotSelected);
            subOneYearCountName.setTextColor(textNotSelected);
            subOneYearPrice.setTextColor(textNotSelected);

            buttonPay.setText(R.string.pay);
            // Before the one-month product has loaded, the click only restyles and shows a
            // placeholder price; currentProduct keeps its previous value.
            if (oneMonthProduct != null) {
                currentProduct = oneMonthProduct;
                info.setText(getResources().getString(R.string.sub_terms_one_month, oneMonthProduct.getPrice()));
                price.setText(getResources().getString(R.string.price_start, oneMonthProduct.getPrice()));

                inappHelper.purchase(currentProduct);
            } else {
                info.setText(getResources().getString(R.string.sub_terms_one_month, "..."));
            }
        });

        findViewById(R.id.sub_three_month).setOnClickListener(v -> {
            int textCountSelected = ContextCompat.getColor(this, R.color.sub_text_count_selected);
            int textNameSelected = ContextCompat.getColor(this, R.color.white);
            int textPriceSelected = ContextCompat.getColor(this, R.color.sub_text_price_selected);
            int textNotSelected = ContextCompat.getColor(this, R.color.sub_text_not_selected);

            subOneMonth.setCardElevation(0);
            subOneMonthBG.setBackgroundResource(R.drawable.bg_not_selected_sub);
            subOneMonthCount.setTextColor(textNotSelected);
            subOneMonthCountName.setTextColor(textNotSelected);
            subOneMonthPrice.setTextColor(textNotSelected);

            subThreeMonth.setCardElevation(9);
            subThreeMonthBG.setBackgroundResource(R.drawable.bg_selected_sub);
            subThreeMonthCount.setTextColor(textCountSelected);
            subThreeMonthCountName.setTextColor(textNameSelected);
            subThreeMonthPrice.setTextColor(textPriceSelected);

            subOneYear.setCardElevation(0);
            subOneYearBG.setBackgroundResource(R.drawable.bg_not_selected_sub);
            subOneYearCount.setTextColor(textNotSelected);
            subOneYearCountName.setTextColor(textNotSelected);
            subOneYearPrice.setTextColor(textNotSelected);

            if (threeMonthProduct != null) {
                currentProduct = threeMonthProduct;
                // In trial mode the button reads free and the text uses the trial strings, each
                // built around the same product price.
                if (isTrialActive) {
                    info.setText(getResources().getString(R.string.sub_terms_three_month_trial, threeMonthProduct.getPrice()));
                    price.setText(getResources().getString(R.string.price_start_trial_three_month, threeMonthProduct.getPrice()));
                    buttonPay.setText(R.string.free);
                } else {
                    info.setText(getResources().getString(R.string.sub_terms_three_month, threeMonthProduct.getPrice()));
                    price.setText(getResources().getString(R.string.price_start_three_month, threeMonthProduct.getPrice()));
                    buttonPay.setText(R.string.pay);
                }

                inappHelper.purchase(currentProduct);
            } else {
                info.setText(getResources().getString(R.string.sub_terms_three_month, "..."));
            }
        });

        findViewById(R.id.sub_one_year).setOnClickListener(v -> {
            int textCountSelected = ContextCompat.getColor(this, R.color.sub_text_count_selected);
            int textNameSelected = ContextCompat.getColor(this, R.color.white);
            int textPriceSelected = ContextCompat.getColor(this, R.color.sub_text_price_selected);
            int textNotSelected = ContextCompat.getColor(this, R.color.sub_text_not_selected);

            subOneMonth.setCardElevation(0);
            subOneMonthBG.setBackgroundResource(R.drawable.bg_not_selected_sub);
            subOneMonthCount.setTextColor(textNotSelected);
            subOneMonthCountName.setTextColor(textNotSelected);
            subOneMonthPrice.setTextColor(textNotSelected);

            subThreeMonth.setCardElevation(0);
            subThreeMonthBG.setBackgroundResource(R.drawable.bg_not_selected_sub);
            subThreeMonthCount.setTextColor(textNotSelected);
            subThreeMonthCountName.setTextColor(textNotSelected);
            subThreeMonthPrice.setTextColor(textNotSelected);

            subOneYear.setCardElevation(9);
            subOneYearBG.setBackgroundResource(R.drawable.bg_selected_sub);
            subOneYearCount.setTextColor(textCountSelected);
            subOneYearCountName.setTextColor(textNameSelected);
            subOneYearPrice.setTextColor(textPriceSelected);

            // Same flow as the three-month card: restyle, pick trial or paid wording from
            // isTrialActive, then purchase.
            if (oneYearProduct != null) {
                currentProduct = oneYearProduct;
                if (isTrialActive) {
                    info.setText(getResources().getString(R.string.sub_terms_one_year_trial, oneYearProduct.getPrice()));
                    price.setText(getResources().getString(R.string.price_start_trial_year, oneYearProduct.getPrice()));
                    buttonPay.setText(R.string.free);
                } else {
                    info.setText(getResources().getString(R.string.sub_terms_one_year, oneYearProduct.getPrice()));
                    price.setText(getResources().getString(R.string.price_start_year, oneYearProduct.getPrice()));
                    buttonPay.setText(R.string.pay);
                }

                inappHelper.purchase(currentProduct);
            } else {
                info.setText(getResources().getString(R.string.sub_terms_one_year_trial, "..."));
            }
        });

        findViewById(R.id.more_info).setOnClickListener(v -> onShowTerms());

        // A press that reaches the main layout itself while the subscription panel is open closes
        // the panel and consumes the event. A touch that a clickable child handles first never
        // reaches this listener.
        findViewById(R.id.main_layout).setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                if (findViewById(R.id.subscription).getVisibility() == View.VISIBLE) {
                    onShowTerms();
                    return true;
                }
            }

            return false;
        });

        buttonPay.setOnClickListener(v -> {
            // Does nothing until some product has been chosen, either by default from the one-year
            // observer or by a card click.
            if (currentProduct != null) inappHelper.purchase(currentProduct);
        });

        // One gdprManager instance serves both link listeners; a null URL makes the click do
        // nothing.
        GDPRManager gdprManager = new GDPRManager();
        findViewById(R.id.privacy_button).setOnClickListener(v -> {
            String privacyUrl = gdprManager.getPrivacyUrl();
            if (privacyUrl != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(privacyUrl)));
            }
        });
        findViewById(R.id.terms_of_use).setOnClickListener(v -> {
            String tosUrl = gdprManager.getTosUrl();
            if (tosUrl != null) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(tosUrl)));
            }
        });
    }

    private void initEcosystem() {
        // A placeholder in place of the price stays until the one-year product arrives and
        // setPrise overwrites it.
        info.setText(getResources().getString(R.string.sub_terms_one_year, "..."));
        // This activity is passed twice; as the OnPaymentListener it receives successPayment and
        // failurePayment below.
        inappHelper.initPurchase(this, this);
        // A change in the trial flag refreshes the trial badges, button label and one-year texts
        // through setPrise.
        inappHelper.setOnSubscriptionListener(isTrialActive -> {
            this.isTrialActive = isTrialActive;
            setPrise();
        });

        // Each observer is bound to this activity's lifecycle; on a non-null product it caches it,
        // writes its price and swaps the card's spinner for the price text. A null product only
        // logs and leaves the spinner in place.
        inappHelper.getOneMonthProduct().observe(this, product -> {
            if (product != null) {
                Log.i("purchaseProduct", "One month = " + product);
                Log.i("purchaseProduct", "One month prise = " + product.getPrice());
                oneMonthProduct = product;

                subOneMonthPrice.setText(getResources().getString(R.string.price, product.getPrice()));
                subOneMonthPriceProgressBar.setVisibility(View.INVISIBLE);
                subOneMonthPrice.setVisibility(View.VISIBLE);
            } else {
                Log.i("purchaseProduct", "One month = null");
            }
        });

        inappHelper.getThreeMonthProduct().observe(this, product -> {
            if (product != null) {
                Log.i("purchaseProduct", "Three month = " + product);
                Log.i("purchaseProduct", "Three month prise = " + product.getPrice());
                threeMonthProduct = product;

                subThreeMonthPrice.setText(getResources().getString(R.string.price, product.getPrice()));
                subThreeMonthPriceProgressBar.setVisibility(View.INVISIBLE);
                subThreeMonthPrice.setVisibility(View.VISIBLE);
            } else {
                Log.i("purchaseProduct", "Three month = null");
            }
        });

        inappHelper.getOneYearProduct().observe(this, product -> {
            if (product != null) {
                Log.i("purchaseProduct", "One year = " + product);
                Log.i("purchaseProduct", "One year prise = " + product.getPrice());
                oneYearProduct = product;
                // The one-year plan is the default selection, so its arrival also sets the product
                // the pay button buys and reveals the main price line.
                currentProduct = product;

                subOneYearPrice.setText(getResources().getString(R.string.price, product.getPrice()));
                subOneYearPriceProgressBar.setVisibility(View.INVISIBLE);
                subOneYearPrice.setVisibility(View.VISIBLE);

                setPrise();
                mainProgressBar.setVisibility(View.INVISIBLE);
                price.setVisibility(View.VISIBLE);
            } else {
                Log.i("purchaseProduct", "One year = null");
            }
        });
    }

    /**
     * Shows or hides the trial badges on the three-month and one-year cards and sets the button
     * label. The price and terms lines are always written for the one-year product, whichever card
     * is selected, and are left untouched while that product is null.
     */
    private void setPrise() {
        if (isTrialActive) {
            subThreeMonthTrial.setVisibility(View.VISIBLE);
            subOneYearTrial.setVisibility(View.VISIBLE);

            if (oneYearProduct != null) {
                price.setText(getResources().getString(R.string.price_start_trial_year, oneYearProduct.getPrice()));
                info.setText(getResources().getString(R.string.sub_terms_one_year_trial, oneYearProduct.getPrice()));
            }

            buttonPay.setText(R.string.free);
        } else {
            subThreeMonthTrial.setVisibility(View.INVISIBLE);
            subOneYearTrial.setVisibility(View.INVISIBLE);

            if (oneYearProduct != null) {
                price.setText(getResources().getString(R.string.price_start_year, oneYearProduct.getPrice()));
                info.setText(getResources().getString(R.string.sub_terms_one_year, oneYearProduct.getPrice()));
            }

            buttonPay.setText(R.string.pay);
        }
    }

    /**
     * cover_show plays on the cover. Its start resets every piece of a possible earlier run: it
     * clears their animations, hides the opened-cover pieces and raises the latter by
     * getLatterLift. Its end reveals the latter with a fade, shows the back pieces, loads the
     * opening gif and hands over to showLatter.
     */
    private void showStartOffer() {
        Animation coverShowAnimation = AnimationUtils.loadAnimation(this, R.anim.cover_show);
        coverShowAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                cover.setRotation(-30);
                latter.clearAnimation();
                latter.setTranslationY(-getLatterLift());
                coverOpen.setVisibility(View.INVISIBLE);
                coverBack.setVisibility(View.INVISIBLE);
                coverUp.setVisibility(View.INVISIBLE);
                cover2.setVisibility(View.INVISIBLE);
                bgOverlay.setVisibility(View.VISIBLE);
                cover2.clearAnimation();
                coverUp.clearAnimation();
                coverBack.clearAnimation();
                favourite.clearAnimation();
                oneBoyfriend.clearAnimation();
                twoBoyfriend.clearAnimation();
                latter.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                latter.setVisibility(View.VISIBLE);
                // Alpha is restored explicitly so the latter_visible animation starts from a fully
                // visible view.
                latter.setAlpha(1);
                Animation latterAlpha = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.latter_visible);
                latter.startAnimation(latterAlpha);
                coverBack.setVisibility(View.VISIBLE);
                cover2.setVisibility(View.VISIBLE);
                cover.clearAnimation();
                coverOpen.setImageResource(R.drawable.gif_cover_open);
                coverOpen.setVisibility(View.VISIBLE);

                showLatter();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        cover.startAnimation(coverShowAnimation);
    }

    /**
     * Timeline from the call: at 800 ms the open gif is swapped for coverUp and the latter rises;
     * at about 1800 ms cover2, coverUp and coverBack start cover_down together. When the rise ends
     * the overlay is hidden and the latter comes down, and the end of that descent calls
     * showFavourite.
     */
    private void showLatter() {
        Animation latterDownAnim = AnimationUtils.loadAnimation(this, R.anim.latter_down);
        // The same Animation object is started on all three cover pieces, so they share its timing
        // and run in step.
        Animation coverDownAnim = AnimationUtils.loadAnimation(this, R.anim.cover_down);
        latterDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                showFavourite();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        Animation latterUpAnim = AnimationUtils.loadAnimation(this, R.anim.latter_up);
        latterUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgOverlay.setVisibility(View.INVISIBLE);
                // The descent is chained from the end of the rise, so the two latter animations
                // never overlap.
                latter.startAnimation(latterDownAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        new CountDownTimer(800, 800) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                coverUp.setVisibility(View.VISIBLE);
                coverOpen.setVisibility(View.INVISIBLE);
                latter.startAnimation(latterUpAnim);

                new CountDownTimer(1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        cover2.startAnimation(coverDownAnim);
                        coverUp.startAnimation(coverDownAnim);
                        coverBack.startAnimation(coverDownAnim);
                    }
                }.start();
            }
        }.start();
    }

    /**
     * Places and animates the favourite while both boyfriend views animate at the same moment.
     * When the favourite animation ends, the latter's animation is cleared and the skip button
     * appears with the boyfriend_show animation.
     */
    private void showFavourite() {
        Animation favouriteShowAnim = AnimationUtils.loadAnimation(this, R.anim.favourite_show);
        favouriteShowAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing here drops whatever transform the latter_down animation left on the
                // latter once the favourite has finished.
                latter.clearAnimation();
                Animation boyfriendShowAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.boyfriend_show);

                findViewById(R.id.button_skip).startAnimation(boyfriendShowAnim);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Places the favourite so its vertical centre sits on the letter's top edge, using the
        // values from getFavouriteY().
        favourite.setY(getFavouriteY());
        favourite.startAnimation(favouriteShowAnim);

        Animation boyfriend1Anim = AnimationUtils.loadAnimation(this, R.anim.boyfriend_show);
        oneBoyfriend.startAnimation(boyfriend1Anim);
        Animation boyfriend2Anim = AnimationUtils.loadAnimation(this, R.anim.two_boyfriend_show);
        twoBoyfriend.startAnimation(boyfriend2Anim);
    }

    /**
     * For example, with the latter at y = 600 px and a favourite 80 px tall, this returns 600 - 40
     * = 560. Both values read as 0 before layout, which the 2 s or 5 s delay ahead of
     * showStartOffer avoids.
     */
    private float getFavouriteY() {
        return latter.getY() - favourite.getHeight() / 2.0f;
    }

    /**
     * A quarter of the latter's height, so a 400 px latter is lifted by 100 px. It is 0 before
     * layout.
     */
    private float getLatterLift() {
        return latter.getHeight() * 0.25f;
    }

    /**
     * Toggles the subscription panel by sliding the whole main layout over 250 ms. With a 300 px
     * panel, opening animates translationY from 0 to -300 and closing from -300 to 0. The three
     * visibility checks are all read before the visibility changes, so they agree.
     */
    private void onShowTerms() {
        LinearLayout subscription = findViewById(R.id.subscription);
        float startY = subscription.getVisibility() == View.INVISIBLE ? 0 : -subscription.getHeight();
        float endY = subscription.getVisibility() == View.INVISIBLE ? -subscription.getHeight() : 0;

        ObjectAnimator animation = ObjectAnimator.ofFloat(
                findViewById(R.id.main_layout), View.TRANSLATION_Y, startY, endY);
        animation.setDuration(250);
        animation.start();

        if (subscription.getVisibility() == View.INVISIBLE) {
            // The panel becomes visible at 200 ms, just before the 250 ms slide ends, while
            // closing hides it at once before the slide back starts.
            new CountDownTimer(200, 200) {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    subscription.setVisibility(View.VISIBLE);
                }
            }.start();
        } else {
            subscription.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void successPayment() {
        startActivity(new Intent(StartActivity.this, BaseActivity.class));
        finish();
    }

    @Override
    public void failurePayment() {

    }

}
