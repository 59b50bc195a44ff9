/*
 * Describes how many ads, and how long, go with videos in a duration range. Rules come either from
 * a comma-separated string or from three built-in defaults.
 */
package com.tencent.ads.offline;

import android.text.TextUtils;

import com.tencent.ads.utility.Utils;

import java.util.ArrayList;

public class OfflineRule {
    /**
     * Upper bound on fields in a rule string; three fields are also accepted, which leaves the
     * upper duration unbounded.
     */
    private final static int FRAGMENT_SUM = 4;
    private int videoMinDura;
    private int videoMaxDura = Integer.MAX_VALUE;
    private int adSum;
    private int adDura;
    
    public int getAdDura() {
        return adDura;
    }
    
    public int getAdSum() {
        return adSum;
    }

    public int getVideoMaxDura() {
        return videoMaxDura;
    }

    public int getVideoMinDura() {
        return videoMinDura;
    }
    
    //8,1,10,30
    public static OfflineRule parseFromString(String rules) {
        if (!TextUtils.isEmpty(rules)) {
            String[] array = rules.split(",");
            if (Utils.isEmpty(array) || array.length > FRAGMENT_SUM
                    || array.length < FRAGMENT_SUM - 1 || !Utils.isNumeric(array[0])) {
                return null;
            }
            OfflineRule offlineRule = new OfflineRule();
            offlineRule.adDura = Integer.parseInt(array[0]);
            if (offlineRule.adDura < 0 || !Utils.isNumeric(array[1])) {
                return null;
            }
            offlineRule.adSum = Integer.parseInt(array[1]);
            if (offlineRule.adSum < 0 || !Utils.isNumeric(array[2])) {
                return null;
            }
            offlineRule.videoMinDura = Integer.parseInt(array[2]);
            if (offlineRule.videoMinDura < 0) {
                return null;
            }
            
            // With only three fields, videoMaxDura stays Integer.MAX_VALUE.
            if (array.length == FRAGMENT_SUM) {
                if (!Utils.isNumeric(array[3])) {
                    return null;
                }
                offlineRule.videoMaxDura = Integer.parseInt(array[3]);
                if (offlineRule.videoMaxDura <= 0) {
                    return null;
                }
            }
            
            return offlineRule;
        }
        return null;
    }
    
  //预设策略
    public static ArrayList<OfflineRule> defaultRules() {
        ArrayList<OfflineRule> rules = new ArrayList<OfflineRule>(FRAGMENT_SUM);
        OfflineRule offlineRule = new OfflineRule();
        //短视频（2-10）：广告时长15，1条广告
        offlineRule.videoMaxDura = 10;
        offlineRule.videoMinDura = 2;
        offlineRule.adSum = 1;
        offlineRule.adDura = 15;
        rules.add(offlineRule);
        
        offlineRule = new OfflineRule();
        //中等长度视频（10-30）：广告时长30，2条广告
        offlineRule.videoMinDura = 10;
        offlineRule.videoMaxDura = 30;
        offlineRule.adSum = 2;
        offlineRule.adDura = 30;
        rules.add(offlineRule);
        
        offlineRule = new OfflineRule();
        //长视频（30以上）：广告时长60，4条广告
        offlineRule.videoMinDura = 30;
        offlineRule.adSum = 4;
        offlineRule.adDura = 60;
        rules.add(offlineRule);
        return rules;
    }
    
    @Override
    public String toString() {
        // Prints min-max-dura-sum, an order different from the parse string.
        return videoMinDura + "-" + videoMaxDura + "-"
                + adDura + "-" + adSum;
    }
}
