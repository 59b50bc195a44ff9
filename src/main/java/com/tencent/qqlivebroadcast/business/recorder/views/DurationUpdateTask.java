/*
 * Turns RecordLayout.elapsedTime, treated as seconds, into an hh:mm:ss string and passes both the
 * raw count and the text to the record listener as event 20.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import com.tencent.qqlivebroadcast.business.recorder.listener.RecordListener;

final class DurationUpdateTask implements Runnable {
    final RecordTimerTask timerTask;

    DurationUpdateTask(RecordTimerTask timerTask) {
      this.timerTask = timerTask;
    }

    @Override
    public final void run() {
      RecordListener listener = timerTask.recordLayout.recordListener;
      int event = 20;
      long elapsed = timerTask.recordLayout.elapsedTime;
      int minutes = 0;
      int seconds = 0;
      int hours = 0;
      // The long count is narrowed to int for the arithmetic, while elapsed keeps the full value
      // for the listener.
      int totalSeconds = (int) timerTask.recordLayout.elapsedTime;
      // Formats the elapsed seconds as hh:mm:ss; beyond 60 hours it shows 00:00:00
      if (totalSeconds < 60) {
        seconds = totalSeconds;
      }
      else {
        if (totalSeconds < 3600) {
          seconds = totalSeconds % 60;
          minutes = totalSeconds / 60 % 60;
        }
        else {
          // Example: 3725 gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2 and hours 1, so
          // "01:02:05".
          if (totalSeconds < 216000) {
            seconds = totalSeconds % 60;
            minutes = totalSeconds / 60 % 60;
            hours = totalSeconds / 60 / 60 % 60;
          }
        }
      }
      listener.onEvent(event, elapsed, 0, String.format("%02d:%02d:%02d", hours, minutes, seconds));
    }
  }
