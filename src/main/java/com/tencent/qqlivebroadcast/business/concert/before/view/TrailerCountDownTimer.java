/*
 * CountDownTimer that splits the remaining milliseconds into days, hours, minutes and seconds and
 * writes them as two-digit text into the countdown view's digit views on each tick. The day unit
 * is hidden when no whole day remains, and on finish seconds, minutes and hours are set to 00.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.concurrent.TimeUnit;

class TrailerCountDownTimer extends CountDownTimer {
    final ONALiveTrailerCountdownView countdownView;

    TrailerCountDownTimer(ONALiveTrailerCountdownView countdownView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownView = countdownView;
    }

    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // Each unit is the total in that unit minus what the larger units already cover; for
        // example, 93784000 ms gives 1 day, 26−24=2 hours, 1563−1560=3 minutes and 93784−93780=4
        // seconds.
        long ds = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
        long hs = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) - TimeUnit.DAYS.toHours(ds);
        long ms = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished));
        long ss = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished));
        // Values under 10 get a leading zero, so 4 shows as 04; a day count of 100 or more shows
        // three digits.
        this.countdownView.timerTextViews.get(0).setText((ss < 10 ? "0" : "") + ss);
        this.countdownView.timerTextViews.get(1).setText((ms < 10 ? "0" : "") + ms);
        this.countdownView.timerTextViews.get(2).setText((hs < 10 ? "0" : "") + hs);
        TextView view = this.countdownView.timerTextViews.get(3);
        // With days left, only the day text view is made visible (0 is View.VISIBLE); with none,
        // the whole day unit at key 3 is set to GONE (8).
        if (ds > 0) {
            view.setVisibility(0);
            view.setText((ds < 10 ? "0" : "") + ds);
            return;
        }
        this.countdownView.timerUnitViews.get(3).setVisibility(8);
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
        for (int i = 0; i < 3; i++) {
            this.countdownView.timerTextViews.get(i).setText("00");
        }
        this.countdownView.timerUnitViews.get(3).setVisibility(8);
    }
}
