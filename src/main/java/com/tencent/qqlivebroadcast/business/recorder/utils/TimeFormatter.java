/*
 * Turns a count of seconds into a zero-padded HH:mm:ss string.
 */
package com.tencent.qqlivebroadcast.business.recorder.utils;

public class TimeFormatter
{
  // Formats a number of seconds as HH:mm:ss; durations of 60 hours or more show as 00:00:00
  public static String formatDuration(int seconds)
  {
    int hours;
    int minutes;
    // Under one minute, hours and minutes stay 0 and seconds print as given; 45 gives 00:00:45.
    if (seconds < 60)
    {
      hours = 0;
      minutes = 0;
    }
    else if (seconds < 3600)
    {
      minutes = seconds / 60 % 60;
      seconds = seconds % 60;
      hours = 0;
    }
    else if (seconds < 216000)
    {
      // Example 3725: totalMinutes 62, minutes 2, hours 62 / 60 = 1, seconds 5, giving 01:02:05.
      int totalMinutes = seconds / 60;
      minutes = totalMinutes % 60;
      hours = totalMinutes / 60 % 60;
      seconds = seconds % 60;
    }
    else
    {
      hours = 0;
      minutes = 0;
      seconds = 0;
    }
    return String.format("%02d:%02d:%02d", new Object[] { Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds) });
  }
}
