/*
 * Handles the Cancel button. exitEditMode hides the footer and runs the subclass hook first. Then
 * Edit replaces Cancel, and the delete button is reset to disabled, so the next edit session
 * starts without a count.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.view.View;

class CancelEditListener implements View.OnClickListener {

    final EditBarController controller;

    CancelEditListener(EditBarController controller) {
        this.controller = controller;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        controller.exitEditMode();
        controller.editButton.setVisibility(View.VISIBLE);
        controller.cancelButton.setVisibility(View.GONE);
        controller.updateDeleteButton(0);
    }

}
