/*
 * Converts tab id strings to tab indexes, and tab indexes to tab type codes.
 */
package com.tencent.qqlivebroadcast.component.manager;

public class TabTypeMapper {
	public static int toTabType(int tabIndex) {
		int resultId = 0;
		
		// The mapping is not the identity: index 2 gives 3, 3 gives 4 and 4 gives 2, while 0 and
		// unknown indexes give 0.
		switch (tabIndex) {
		case 1:
			resultId = 1;
			break;
		case 2:
			resultId = 3;
			break;
		case 3:
			resultId = 4;
			break;
		case 4:
			resultId = 2;
			break;
		case 0:
		default:
			resultId = 0;
			break;
		}
		
		return resultId;
	}

    public static int getTabIndex(String id) {
        // A null or unknown id falls back to 0, the same as HomeTab.
        int index = 0;
        if ("HomeTab".equals(id)) {
            index = 0;
        } else if ("VPlusTab".equals(id)) {
            index = 1;
        } else if ("VipTab".equals(id)) {
            index = 2;
        } else if ("FindTab".equals(id)) {
            index = 3;
        } else if ("ProfileTab".equals(id)) {
            index = 4;
        }
        return index;
    }
}
