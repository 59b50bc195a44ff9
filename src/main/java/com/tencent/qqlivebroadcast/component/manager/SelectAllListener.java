/*
 * Toggles selection from the Select All button, based on the controller's allSelected flag.
 */
package com.tencent.qqlivebroadcast.component.manager;

import android.view.View;

class SelectAllListener implements View.OnClickListener {

    final EditBarController controller;

    SelectAllListener(EditBarController controller) {
        this.controller = controller;
    }

    /* (non-Javadoc)
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public void onClick(View v) {
        if (controller.allSelected) {
            // Resets the label and disables delete before the subclass deselects; updateSelection
            // only applies this in edit mode.
            controller.updateSelection(0, false); //update edit bar based on selection
            controller.onDeselectAll();
        } else {
            // The flag and label stay unchanged here; they change only when the subclass reports
            // back through updateSelection.
            controller.onSelectAll();
        }
    }

}
