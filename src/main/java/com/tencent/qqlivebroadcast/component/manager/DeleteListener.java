/*
 * Forwards the Remove button click to the subclass's onDelete. Selection and button state are left
 * for the subclass to update through updateSelection.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.view.View;

class DeleteListener implements View.OnClickListener {

    final EditBarController controller;

    DeleteListener(EditBarController controller) {
        this.controller = controller;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        controller.onDelete();
    }

}
