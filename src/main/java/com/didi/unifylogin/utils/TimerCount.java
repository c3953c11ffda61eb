/*
 * Wraps CountDownTimer and forwards each tick and the finish to a listener held only through a
 * WeakReference, so the timer never keeps the listener alive.
 */
package com.didi.unifylogin.utils;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class TimerCount extends CountDownTimer {
    public WeakReference<TimerListener> timerListener;

    public TimerCount(long millisInFuture, long countDownInterval, TimerListener timerListener) {
        super(millisInFuture, countDownInterval);
        this.timerListener = new WeakReference<>(timerListener);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Once the listener is collected, ticks and finish are silently dropped. An anonymous
        // listener stored nowhere else can stop receiving ticks.
        TimerListener timerListener = this.timerListener.get();
        if (timerListener != null) {
            timerListener.onTick(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        TimerListener timerListener = this.timerListener.get();
        if (timerListener != null) {
            timerListener.onFinish();
        }
    }

    public interface TimerListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }
}
