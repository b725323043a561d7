/*
 * Runs a timed intro that swaps three boyfriend panels and then hands control back to the host.
 * onCreateView binds the views, starts the first panel's heart animations and loads the slide-out
 * and slide-in animations. onResume posts a CountDownTimer whose tick count drives the panel
 * swaps. When the timer finishes, the fragment hides the title, changes the background, removes
 * itself and asks the host to show navigation. The host activity must implement
 * MainProfileFragment.CreateUserListener.
 */
package com.talriria.MyVirtualBoyfriend.ui.profile.view.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talriria.MyVirtualBoyfriend.R;
import com.talriria.MyVirtualBoyfriend.ui.profile.view.MainProfileFragment;

import java.util.Objects;

public class AnimationSelectionBoyfriend extends Fragment {

    /**
     * Host callback taken from the context in onAttach and used only when the intro finishes.
     */
    private MainProfileFragment.CreateUserListener userListener;
    private LinearLayout boy1, boy2, boy3;
    /**
     * Slide-out and slide-in animations, loaded once and reused for every panel swap.
     */
    private Animation left, right;

    private ImageView heart1, heart2, heart3;
    private ImageView heart12, heart22, heart32;
    private ImageView heart13, heart23, heart33;
    private TextView title;
    private ConstraintLayout main;
    /**
     * Counts timer ticks. At 300 ms per tick, tick n fires about n*300 ms of resumed time after
     * start. Only onTick increments it, and nothing resets it.
     */
    private int tick = 0;
    /**
     * Started on resume and cancelled on pause, so the intro runs and ends only on screen.
     */
    private CountDownTimer timer;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        @SuppressLint("InflateParams") final View view = inflater.inflate(R.layout.anim_boyfriend_selection, container, false);

        boy1 = view.findViewById(R.id.viewpager_selection_boyfriend);
        boy2 = view.findViewById(R.id.viewpager_selection_boyfriend2);
        boy3 = view.findViewById(R.id.viewpager_selection_boyfriend3);
        heart1 = view.findViewById(R.id.anim_heart_image_1);
        heart2 = view.findViewById(R.id.anim_heart_image_2);
        heart3 = view.findViewById(R.id.anim_heart_image_3);
        heart12 = view.findViewById(R.id.anim_heart_image_12);
        heart22 = view.findViewById(R.id.anim_heart_image_22);
        heart32 = view.findViewById(R.id.anim_heart_image_32);
        heart13 = view.findViewById(R.id.anim_heart_image_13);
        heart23 = view.findViewById(R.id.anim_heart_image_23);
        heart33 = view.findViewById(R.id.anim_heart_image_33);
        title = view.findViewById(R.id.title_animate);
        main = view.findViewById(R.id.constraintLayout);

        // Only the first panel's hearts start here. Each later panel's hearts start on the tick
        // that slides it in.
        animBoy(heart1, heart2, heart3);

        left = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_selection_boyfriends_left);
        right = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_selection_boyfriends_right);

        return view;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onResume() {
        super.onResume();

        // A 6000 ms timer with 300 ms ticks gives roughly 20 ticks. The last case, 18 (about 5.4
        // s), must stay below that, or it never fires. After a pause the new timer goes on from
        // the tick count reached.
        new Handler().post(() -> timer = new CountDownTimer(6000, 300) {
            public void onTick(long millisUntilFinished) {

                // Each swap takes two ticks. For example, at tick 5 (about 1.5 s) panel 1 slides
                // out, and at tick 6 panel 2 slides in and its hearts start. Ticks not listed do
                // nothing.
                switch (tick) {
                    case 5:
                        boy1.startAnimation(left);
                        boy1.setVisibility(View.INVISIBLE);
                        break;
                    case 6:
                        boy2.startAnimation(right);
                        boy2.setVisibility(View.VISIBLE);
                        animBoy(heart12, heart22, heart32);
                        break;
                    case 12:
                        boy2.startAnimation(left);
                        boy2.setVisibility(View.INVISIBLE);
                        break;
                    case 13:
                        boy3.startAnimation(right);
                        boy3.setVisibility(View.VISIBLE);
                        animBoy(heart13, heart23, heart33);
                        break;
                    case 18:
                        boy3.startAnimation(left);
                        boy3.setVisibility(View.INVISIBLE);
                        break;
                }
                tick++;
            }

            public void onFinish() {
                title.setVisibility(View.GONE);
                main.setBackgroundResource(R.drawable.bg_boy1);
                // The timer is cancelled on pause, so this runs while the fragment is resumed.
                Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction()
                        .remove(AnimationSelectionBoyfriend.this)
                        .commit();

                userListener.showNavigation();
            }
        }.start());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // The host must implement CreateUserListener, or this cast throws ClassCastException at
        // attach.
        this.userListener = (MainProfileFragment.CreateUserListener) context;
    }

    /**
     * Starts the frame animation set as each image's background. Each background must be an
     * AnimationDrawable, or the cast throws.
     */
    private void animBoy(ImageView heart1, ImageView heart2, ImageView heart3) {
        ((AnimationDrawable) heart1.getBackground()).start();
        ((AnimationDrawable) heart2.getBackground()).start();
        ((AnimationDrawable) heart3.getBackground()).start();
    }

}
