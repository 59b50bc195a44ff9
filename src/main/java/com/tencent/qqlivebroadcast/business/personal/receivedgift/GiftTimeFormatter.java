/*
 * Words an elapsed time in seconds as a relative phrase in a single unit.
 */
package com.tencent.qqlivebroadcast.business.personal.receivedgift;

public class GiftTimeFormatter {
    /**
     * Uses the largest unit that fits, with a 30-day month and truncating division: 7200 gives 2
     * hours, 5399 gives 1 hour and 2592000 gives 1 month. Values up to 3, including negatives,
     * give the just-now word with no ago suffix.
     */
    public static String format(long seconds) {
        StringBuilder stringBuilder = new StringBuilder();
        if (seconds <= 3) {
            stringBuilder.append("刚刚");
        } else {
            if (seconds >= 2592000) {
                stringBuilder.append(seconds / 2592000);
                stringBuilder.append("个月");
            } else if (seconds >= 86400) {
                stringBuilder.append(seconds / 86400);
                stringBuilder.append("天");
            } else if (seconds >= 3600) {
                stringBuilder.append(seconds / 3600);
                stringBuilder.append("小时");
            } else if (seconds >= 60) {
                stringBuilder.append(seconds / 60);
                stringBuilder.append("分钟");
            } else {
                stringBuilder.append(seconds);
                stringBuilder.append("秒");
            }
            stringBuilder.append("前");
        }
        return stringBuilder.toString();
    }
}
