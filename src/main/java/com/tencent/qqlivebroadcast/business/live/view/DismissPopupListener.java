/*
 * Click listener that closes the bottom controller's definition popup when one exists and is
 * showing; otherwise a click does nothing.
 */
package com.tencent.qqlivebroadcast.business.live.view;

import android.view.View;

class DismissPopupListener implements View.OnClickListener
    {
        final FullLivePlayerBottomControllerView view;

        DismissPopupListener(FullLivePlayerBottomControllerView aView) {
            view = aView;
        }

        @Override
        public void onClick(View v) {
            if (view.definitionPopup != null && view.definitionPopup.isShowing()) {
                view.definitionPopup.dismiss();
            }
        }
    }
