/*
 * Centred confirm dialog with a title, a body and either one button or a positive/negative pair,
 * built through a chain of constructors that fill in text and highlight flags. The layout depends
 * on whether the single-button text was set: constructors taking only a positive label set it,
 * while those taking a negative label leave it null. onCreate sizes the window, and initViews
 * binds text, colours and one shared click listener to every button. Dismissal needs a live owner
 * Activity, and the back key is consumed unless dismiss-on-back is enabled.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;

public class ConfirmDialog extends AlertDialog
{
    private static final String TAG = "CommonDialog";

    /**
     * Width in density-independent units, scaled by screen density in onCreate.
     */
    private static final int default_width = 300;
    private static final int default_height = 150;

    private TextView titleTextView;
    private TextView bodyTextView;
    private TextView singleBtnTextView;
    private TextView positiveTextView;
    private TextView negativeTextView;
    private Context mContext;
    private CharSequence single, title, body, positive, negative;
    private RelativeLayout rlTitle;
    private LinearLayout singleButtonLayout, twoButtonLayout;
    private boolean isPositivePositive, isNegativePositive;
    /**
     * The light flags give each button of the pair orange text when true and black text when
     * false.
     */
    private boolean isPositiveLight, isNegativeLight;

    /**
     * False by default, so back is ignored until a constructor or the setter enables it.
     */
    private boolean mIsDismissWhenBackPressed = false;

    public ConfirmDialog(Context context, CharSequence title, CharSequence body,
            CharSequence positive)
    {
        super(context);
        mContext = context;
        // The positive label goes into single, which makes initViews show the single-button
        // layout.
        single = positive;
        this.title = title;
        this.body = body;

        // Touches outside never cancel this dialog.
        setCanceledOnTouchOutside(false);
        if (context instanceof Activity)
        {
            // dismiss depends on this owner and does nothing without one.
            setOwnerActivity((Activity) context);
        }
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence body,
            CharSequence positive, CharSequence negative)
    {
        super(context);
        mContext = context;
        this.title = title;
        this.body = body;
        this.positive = positive;
        this.negative = negative;
        this.isPositivePositive = isPositivePositive;
        this.isNegativePositive = isNegativePositive;
        setCanceledOnTouchOutside(false);

        // Default emphasis: positive orange, negative black.
        isPositiveLight = true;
        isNegativeLight = false;
        if (context instanceof Activity)
        {
            setOwnerActivity((Activity) context);
        }
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence body,
            CharSequence positive, boolean isPositivePositive, CharSequence negative,
            boolean isNegativePositive)
    {
        this(context, title, body, positive, negative);
        // Replaces the default emphasis with the caller's choices.
        this.isPositiveLight = isPositivePositive;
        this.isNegativeLight = isNegativePositive;
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence body,
            CharSequence positive, boolean isDismissWhenBackPressed)
    {
        this(context, title, body, positive);
        mIsDismissWhenBackPressed = isDismissWhenBackPressed;
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence body,
            CharSequence positive, CharSequence negative, boolean isDismissWhenBackPressed)
    {
        // Delegates with positive highlighted and negative plain, the same as the five-argument
        // defaults.
        this(context, title, body, positive, true, negative, false);
        mIsDismissWhenBackPressed = isDismissWhenBackPressed;
    }

    public ConfirmDialog(Context context, CharSequence title, CharSequence body,
            CharSequence positive, boolean isPositivePositive, CharSequence negative,
            boolean isNegativePositive, boolean isDismissWhenBackPressed)
    {
        this(context, title, body, positive, isPositivePositive, negative, isNegativePositive);
        mIsDismissWhenBackPressed = isDismissWhenBackPressed;
    }

    ButtonDialogCallback mCallBack;
    /**
     * One listener instance per dialog, attached to all three buttons in initViews.
     */
    View.OnClickListener clickListener = new ButtonDialogClickListener(this);

    public void setCallback(ButtonDialogCallback listener)
    {
        mCallBack = listener;
    }

    public void setDismissWhenBackPressed(boolean isDismissWhenBackPressed)
    {
        mIsDismissWhenBackPressed = isDismissWhenBackPressed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_commondialog);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams wmLayoutParams = dialogWindow.getAttributes();

        DisplayMetrics metrics = mContext.getResources().getDisplayMetrics();
        // A density of 2.0 gives a 600 px wide window, whatever the screen width.
        wmLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmLayoutParams.width = (int) (default_width * metrics.density);
        wmLayoutParams.gravity = Gravity.CENTER;
        dialogWindow.setWindowAnimations(R.style.CommonDialog);
        dialogWindow.setAttributes(wmLayoutParams);
        initViews();
    }

    private void initViews()
    {
        rlTitle = findViewById(R.id.rl_title);
        titleTextView = findViewById(R.id.title);
        bodyTextView = findViewById(R.id.body);
        singleBtnTextView = findViewById(R.id.single_button);
        positiveTextView = findViewById(R.id.positive_button);
        negativeTextView = findViewById(R.id.negative_button);
        singleButtonLayout = findViewById(R.id.single_button_layout);
        twoButtonLayout = (LinearLayout) findViewById(R.id.two_button_layout);
        // A null single label means the two-button layout.
        if (single == null)
        {
            singleButtonLayout.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
        } else
        {
            twoButtonLayout.setVisibility(View.GONE);
            singleButtonLayout.setVisibility(View.VISIBLE);
        }
        if (singleBtnTextView != null)
            singleBtnTextView.setText(single);
        // An empty or null title hides both the title row and its text.
        if (TextUtils.isEmpty(title))
        {
            rlTitle.setVisibility(View.GONE);
            titleTextView.setVisibility(View.GONE);
        } else if (titleTextView != null)
        {
            rlTitle.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        }
        if (bodyTextView != null)
            bodyTextView.setText(body);
        // The pair buttons are filled even in single-button mode, where their layout is hidden.
        if (positiveTextView != null)
        {
            positiveTextView.setText(positive);
            if (isPositiveLight)
            {
                positiveTextView.setTextColor(getContext().getResources().getColor(
                        R.color.orange));
            } else
            {
                positiveTextView.setTextColor(getContext().getResources()
                        .getColor(R.color.black));
            }
        }
        if (negativeTextView != null)
        {
            negativeTextView.setText(negative);
            if (isNegativeLight)
            {
                negativeTextView.setTextColor(getContext().getResources().getColor(
                        R.color.orange));
            } else
            {
                negativeTextView.setTextColor(getContext().getResources()
                        .getColor(R.color.black));
            }
        }
        // This replaces any listener set earlier. Before onCreate the view fields are still null,
        // so a call to setButtonClickListener made then has no effect.
        setButtonClickListener(clickListener);
    }

    /**
     * The null checks let this run before the views exist, in which case it sets nothing.
     */
    public void setButtonClickListener(View.OnClickListener listener)
    {
        if (singleBtnTextView != null)
        {
            singleBtnTextView.setOnClickListener(listener);
        }
        if (negativeTextView != null)
        {
            negativeTextView.setOnClickListener(listener);
        }
        if (positiveTextView != null)
        {
            positiveTextView.setOnClickListener(listener);
        }
    }
    
    @Override
    public void dismiss()
    {
    	// A dialog built from a non-Activity context has no owner, so this override never closes
    	// it. It also skips dismissal when the activity is finishing or the dialog is not showing.
    	if(getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing())
    	{
    		super.dismiss();
    	}
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        // Only the back key's key-up is intercepted. Returning true consumes it, so the base
        // dialog does not cancel.
        if (!mIsDismissWhenBackPressed && keyCode == KeyEvent.KEYCODE_BACK)
        {
            // press back, do nothing
            return true;
        } else
        {
            return super.onKeyUp(keyCode, event);
        }
    }
}
