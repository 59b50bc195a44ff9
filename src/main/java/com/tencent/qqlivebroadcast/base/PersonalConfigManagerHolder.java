/*
 * Creates the single PersonalConfigManager when this class is first loaded.
 */
package com.tencent.qqlivebroadcast.base;

class PersonalConfigManagerHolder {
    static PersonalConfigManager INSTANCE = new PersonalConfigManager();
}
