/*
 * Handles the outcome of an icon image load. On success it reports the hierarchy's top-level
 * drawable size to the poster listener; on failure it calls the click handler's onClosed.
 */
package com.tencent.qqlivebroadcast.view;

import android.graphics.drawable.Drawable;

import com.facebook.drawee.generic.GenericDraweeHierarchy;

class IconLoadCallback implements LoadCallback {
	final VideoPosterIconView iconView;

	IconLoadCallback(VideoPosterIconView iconView) {
		this.iconView = iconView;
	}

	@Override
	public void onLoadSuccess() {
		if (iconView.posterListener != null) {
			GenericDraweeHierarchy hier = (GenericDraweeHierarchy) iconView.image
					.getHierarchy();
			Drawable current = hier.getTopLevelDrawable();
			if (current != null) {
				iconView.posterListener.onLoadSucc(
						current.getMinimumWidth(),
						current.getMinimumHeight());
			} else {
				// There is no top-level drawable, so -1, -1 is reported instead of a size.
				iconView.posterListener.onLoadSucc(-1, -1);
			}
		}
	}

	@Override
	public void onLoadFailure(Throwable cause) {
		if (iconView.clickHandler != null) {
			iconView.clickHandler.onClosed();
		}
	}
}
