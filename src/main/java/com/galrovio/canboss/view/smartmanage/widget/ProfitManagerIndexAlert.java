/*
 * Shows a full-screen promo overlay with a skip label that counts down once per second, then runs
 * the supplied callback and closes itself. Closing happens either when the user taps the skip
 * label or when the RxJava timer passes the limit. Both paths share the same order: run mCall if
 * present, stop the timer, then dismiss. The timer subscription starts in the constructor, and
 * getView must already have bound mTxtJump before the first tick updates its text.
 */
package com.galrovio.canboss.view.smartmanage.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrovio.canboss.R;
import com.galrovio.canboss.utils.functions.Action0;
import com.galrovio.canboss.widget.OverLayer;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ProfitManagerIndexAlert extends OverLayer {

    /**
     * Countdown limit in seconds; the tick handler compares the tick index against it and shows
     * the remaining seconds as time minus the index.
     */
    private int time = 2;

    Action0 mCall;

    private final Subscription mSubscribe;

    private TextView mTxtJump;

    public ProfitManagerIndexAlert(Context context, Action0 call) {
        super(context);
        this.mCall = call;

        // A no-op listener makes the container clickable, so taps on the backdrop are consumed
        // here instead of closing the overlay or reaching views beneath it.
        container.setOnClickListener(v -> {
        });

        // interval(0, 1, SECONDS) emits 0, 1, 2, … starting immediately; work runs on the io
        // scheduler but results arrive on the main thread so the TextView can be updated.
        mSubscribe = Observable.interval(0, 1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                    mTxtJump.setText(String.format("跳过 | %sS", time - aLong));
                    // With time = 2, ticks 0, 1 and 2 show 2, 1 and 0 seconds; the condition first
                    // holds at tick 3, about three seconds after construction.
                    if (aLong > time) {
                        if (mCall != null) {
                            mCall.call();
                        }
                        // Unsubscribing before dismiss keeps later ticks from calling mCall again
                        // or touching the view after the overlay is gone.
                        stopSubscription();
                        dismiss();
                    }
                });
    }

    /**
     * Idempotent: the null and isUnsubscribed checks let both the skip tap and the timer end call
     * this without error.
     */
    private void stopSubscription() {
        if (mSubscribe != null) {
            if (!mSubscribe.isUnsubscribed()) {
                mSubscribe.unsubscribe();
            }
        }
    }

    @Override
    public View getView(Context context, ViewGroup container) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_profit_manager_index_alert, container, false);
        mTxtJump = inflate.findViewById(R.id.txt_jump);
        // Tapping skip ends the countdown early; stopping the subscription here means the timer
        // cannot fire the callback a second time.
        mTxtJump.setOnClickListener(v -> {

            if (mCall != null) {
                mCall.call();
            }

            stopSubscription();

            dismiss();
        });

        return inflate;
    }

}
