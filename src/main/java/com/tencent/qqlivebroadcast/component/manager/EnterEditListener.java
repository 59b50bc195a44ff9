/*
 * Handles the Edit button. enterEditMode shows the footer, resets the select-all label and runs
 * the subclass hook. Then Cancel replaces Edit, and the delete button starts disabled with no
 * count, since nothing is selected yet.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.view.View;

class EnterEditListener implements View.OnClickListener {

    final EditBarController controller;

    EnterEditListener(EditBarController controller) {
        this.controller = controller;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        controller.enterEditMode();
        controller.cancelButton.setVisibility(View.VISIBLE);
        controller.editButton.setVisibility(View.GONE);
        controller.updateDeleteButton(0);
    }

}
