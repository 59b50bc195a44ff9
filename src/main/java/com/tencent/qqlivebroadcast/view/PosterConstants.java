/*
 * Holds shared poster display constants: three four-entry arrays of hex color strings and drawable
 * ids, plus two poster checks.
 */
package com.tencent.qqlivebroadcast.view;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;

public class PosterConstants {

	public static final String[] VOTE_COLORS_HEX = { "#e42b18", "#ff7000",
			"#fdc531", "#979797" };
	public static int[] VOTE_ICONS = { R.drawable.fifteen_vote_no1,
			R.drawable.fifteen_vote_no2, R.drawable.fifteen_vote_no3,
			R.drawable.fifteen_vote_no4 };
	public static final String[] ALT_COLORS_HEX = { "#198fe3", "#19b0e3",
			"#19d2e3", "#979797" };

	/**
	 * Returns false for any input, so debug info is never shown through this check.
	 */
	public static boolean shouldShowDebug(DebugInfo debugInfo) {
	    return false;
	}

    public static boolean isOperationPoster(Poster poster) {
        // True only when the poster and its expansion are both non-null and operationType equals
        // 1.
        return (poster != null && poster.posterExpansion != null && poster.posterExpansion.operationType == 1);
    }
}
