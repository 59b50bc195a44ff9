/*
 * Keeps a reference to one view and exposes no methods.
 */
package com.tencent.chickendinnerdanmaku.view;

import android.view.View;

public class ViewHelper {

	private View view;

	public ViewHelper(View view) {
		this.view = view;
	}

}
