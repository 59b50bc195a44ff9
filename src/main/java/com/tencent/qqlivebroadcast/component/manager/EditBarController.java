package com.tencent.qqlivebroadcast.component.manager;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.util.CommonUtils;

/**
 * <p>The edit bar contains the four edit related buttons:
 * double edit buttons - Edit/Cancel
 * two bottom edit related buttons - Select All/Remove
 * </p>
 * Subclass will implements the five listener:
 * <ul>
 * <li>{@link #onEnterEdit()}</li>
 * <li>{@link #onExitEdit()}</li>
 * <li>{@link #onSelectAll()}</li>
 * <li>{@link #onDeselectAll()}</li>
 * <li>{@link #onDelete()}</li>
 * </ul>
 */
public abstract class EditBarController {

    Button editButton;
    Button cancelButton;
    //edit footer bar
    private View footerBar;
    private Button selectAllButton;
    private Button deleteButton;
    protected boolean editMode = false;//default not edit mode


    /**
     * Construct the controller for specified activity.
     *
     * @param activity - The activity which contains the buttons for edit status.
     */
    public EditBarController(Activity activity) {
        super();

        //init all buttons
        editButton = (Button) activity.findViewById(R.id.titlebar_edit);
        // All of these views must exist in the activity's layout. A missing button fails here with
        // a NullPointerException.
        editButton.setOnClickListener(new EnterEditListener(this));

        cancelButton = (Button) activity.findViewById(R.id.titlebar_cancel);
        cancelButton.setOnClickListener(new CancelEditListener(this));

        // A missing footer bar is not caught here; it fails on the first enter or exit.
        footerBar = activity.findViewById(R.id.edit_footer_bar);
        selectAllButton = (Button) activity.findViewById(R.id.choice_all);
        selectAllButton.setOnClickListener(new SelectAllListener(this));

        deleteButton = (Button) activity.findViewById(R.id.choice_remove);
        deleteButton.setOnClickListener(new DeleteListener(this));
    }


    /**
     * Enter edit mode and show edit bar.
     *
     * @see #editMode
     * @see #footerBar
     * @see #selectAllButton
     */
    protected void enterEditMode() {
        // Edit mode is set before onEnterEdit, so updateSelection calls made from the subclass are
        // applied.
        setEditMode(true);
        footerBar.setVisibility(View.VISIBLE);
        // Entering always resets the Select All label, whatever was selected before.
        setAllSelected(false);
        onEnterEdit();
    }

    /**
     * Exit edit mode and hide edit bar.
     *
     * @see #editMode
     * @see #footerBar
     */
    public void exitEditMode() {
        // allSelected and the delete button are left as they are. CancelEditListener resets the
        // delete button afterwards.
        hideEditBar();
        onExitEdit();
    }

    /**
     * Leave edit mode and hide the footer bar.
     *
     * @see #editMode
     * @see #footerBar
     */
    private void hideEditBar() {
        setEditMode(false);
        footerBar.setVisibility(View.GONE);
    }

    /**
     * Update the selection for edit bar buttons based on selectedCount.
     *
     * @see #setAllSelected(boolean)
     */
    public void updateSelection(int selectedCount, boolean allSelected) {
        // Calls outside edit mode are ignored, so the bar keeps its last state.
        if (editMode) {
            setAllSelected(allSelected);
            updateDeleteButton(selectedCount);
        }
    }

    /**
     * SelectAllListener reads this to choose between select and deselect. It changes only through
     * setAllSelected.
     */
    boolean allSelected = false;

    private void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;

        if (this.allSelected) {
            selectAllButton.setText(R.string.deselect_all);
        } else {
            selectAllButton.setText(R.string.select_all);
        }
    }

    void updateDeleteButton(int selectedCount) {
        // Zero selected disables Delete and shows its plain label. Any other count enables it and
        // shows the count, e.g. 3 formatted into delete_count.
        if (selectedCount == 0) {
            deleteButton.setEnabled(false);
            deleteButton.setText(R.string.delete);
            deleteButton.setTextColor(BroadcastApplication.getAppContext().getResources().getColor(R.color.black));
        } else {
            deleteButton.setEnabled(true);
            deleteButton.setTextColor(BroadcastApplication.getAppContext().getResources().getColor(R.color.orange));
            String text = CommonUtils.getFormattedString(R.string.delete_count, new Object[]{selectedCount});
            deleteButton.setText(text);
        }
    }

    /**
     * Set visibility for edit button of edit bar.<br>
     * If set hidden is true, then the edit button will hide the button, otherwise show the button.
     *
     * @param hidden - If the edit button will be hidden
     * @see #editButton
     */
    public void setEditButtonHidden(boolean hidden) {
        if (hidden) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Only the flag changes; the footer bar and buttons are not touched.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    /**
     * This method will call when user click edit button to enter edit mode.
     */
    public abstract void onEnterEdit();

    /**
     * This method will call when user click cancel button to exit edit mode.
     */
    public abstract void onExitEdit();

    /**
     * This method will call when user click 'Select All' to select all show items.
     */
    public abstract void onSelectAll();

    /**
     * This method will call when user click 'Deselect All' to deselect all show items.
     */
    public abstract void onDeselectAll();

    /**
     * This method will call when user click 'Remove' button to delete selected items.
     */
    public abstract void onDelete();

}
