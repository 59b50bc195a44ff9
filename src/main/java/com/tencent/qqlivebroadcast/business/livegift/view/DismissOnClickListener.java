/*
 * Click handler GiftPanelDialog puts on its root layout, so tapping there closes the dialog, but
 * only while it is showing.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import android.view.View;

class DismissOnClickListener implements View.OnClickListener
{
    final GiftPanelDialog dialog;

    DismissOnClickListener(GiftPanelDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v)
    {
        if (dialog.isShowing())
            dialog.dismiss();
    }
}
