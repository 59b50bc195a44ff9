/*
 * Value object naming a settings entry for reporting. The shared static instances cover five
 * entries, and Gson serializes only the instance label, under the key f.
 */
package com.tencent.qqlivebroadcast.business.personal.reporter;

import com.google.gson.annotations.SerializedName;

public class PersonalSettingType {

    @SerializedName("f")
    public String label;

    public PersonalSettingType(String label) {
        this.label = label;
    }

    public static PersonalSettingType feedBack = new PersonalSettingType("FEED_BACK");
    public static PersonalSettingType userAgreement = new PersonalSettingType("USER_AGREEMENT");
    public static PersonalSettingType checkUpdate = new PersonalSettingType("CHECK_UPDATE");
    public static PersonalSettingType logout = new PersonalSettingType("LOGOUT");
    public static PersonalSettingType useHelp = new PersonalSettingType("USE_HELP");
}
