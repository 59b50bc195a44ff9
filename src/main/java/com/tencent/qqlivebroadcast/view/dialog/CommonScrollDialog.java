/*
 * Shows a title, a scrollable body and either one button or a positive/negative pair. The pair is
 * used when no single-button label is given. onCreate inflates the layout and fills the views,
 * then sizes the window to the visible width less margins, capping the height only when the
 * measured body text would overflow. Button clicks go through ScrollDialogClickListener to the
 * callback from setCallBack. dismiss needs a live owner activity, and back key-ups are swallowed
 * unless the constructor taking a boolean allows them.
 */
package com.tencent.qqlivebroadcast.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.AlignTextView;

public class CommonScrollDialog extends AlertDialog {

	/** default dialog width */
	private static final int default_width = 300;
	/** default dialog height */
	private static final int default_height = 150;

	private String title;
	private String body;
	private String single;
	private String positive;
	private String negative;

	private TextView titleTextView;
	private TextView bodyTextView;
	private TextView singleBtnTextView;
	private TextView positiveTextView;
	private TextView negativeTextView;

	private LinearLayout twoButtonLayout;
	private LinearLayout singleButtonLayout;
	
	private Context mContext;

	/** 是否点击返回是否取消 */
	private boolean mIsDismissWhenBackPressed = false;
	/**
	 * Read by ScrollDialogClickListener; when it is null, every button click simply dismisses.
	 */
	ScrollDialogCallback mCallBack;

	/**
	 * One listener instance is shared by all three buttons, which it tells apart by view id.
	 */
	View.OnClickListener buttonClickListener = new ScrollDialogClickListener(this);

	/**
	 * Single-button form; an Activity context becomes the owner activity, which dismiss needs.
	 */
	public CommonScrollDialog(Context context, String title, String body, String single) {
		super(context);
		this.mContext = context;
		this.single = single;
		this.title = title;
		this.body = body;
		setCanceledOnTouchOutside(false);
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
	}

	public CommonScrollDialog(Context context, String title, String body, String positive, String negative) {
		super(context);
		this.mContext = context;
		this.title = title;
		this.body = body;
		this.positive = positive;
		this.negative = negative;
		setCanceledOnTouchOutside(false);
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
	}

	/**
	 * @param isDismissWhenBackPressed 点击返回按钮，是否dismiss对话框
	 */
	public CommonScrollDialog(Context context, String title, String body, String single, boolean isDismissWhenBackPressed) {
		this(context, title, body, single);
		// Only this constructor can let the back key reach the default handling.
		mIsDismissWhenBackPressed = isDismissWhenBackPressed;
	}
	
	public void setCallBack(ScrollDialogCallback callBack)
    {
        mCallBack = callBack;
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_commonscrolldialog);

		// Must run before adjustLayout, which measures the body text set here.
		initViews();
		//调整弹窗的宽高
		adjustLayout();
	}

	/**
	 * 设置对话框视图的宽高
	 */
	public void adjustLayout() {
		Window window = getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		Resources res = mContext.getResources();

		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int hPadding = CommonUtils.dp2px(mContext, 30);
		// E.g. a 1080px-wide frame with an hPadding of 90px gives a width of 1080 - 180 = 900.
		params.width = frame.width() - hPadding*2;

		int bodyHeight = 0;
		if(bodyTextView!=null) {
			// Measure the content at the dialog width so the body has a real width to wrap against.
			getWindow().getDecorView().measure(
					MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Runs after the decor measure so that bodyTextView already has a measured width to
			// subtract padding from.
			bodyHeight = measureBodyTextHeight();
		}
		int vPadding = CommonUtils.dp2px(mContext, 50);
		//内容较高时限制弹窗高度，否则高度自适应
		if(bodyHeight > frame.height() -CommonUtils.dp2px(mContext, 210)){
			params.height = frame.height() - vPadding*2;
		}else{
			params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}

		window.setAttributes(params);
	}

	/**
	 * 获得实际的bodyTextView的高度
	 */
	private int measureBodyTextHeight() {
		String content = (String) bodyTextView.getText();
		// An empty or null body measures as 0, which keeps the window at wrap content.
		if(content!=null && content.length()!= 0){
			// A detached TextView with the same text and pixel text size gives the natural wrapped
			// height, whatever size the body view itself is given in the layout.
			TextView temp = new TextView(getContext());
			temp.setText(content);
			temp.setTextSize(TypedValue.COMPLEX_UNIT_PX, bodyTextView.getTextSize());

			// The width is exactly the body's measured width minus its horizontal padding, and the
			// height is unconstrained, so the result is the full wrapped text height.
			temp.measure(
					MeasureSpec.makeMeasureSpec(bodyTextView.getMeasuredWidth() - bodyTextView.getPaddingLeft() - bodyTextView.getPaddingRight(), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = temp.getMeasuredHeight();

			return h;
		}else{
			return 0;
		}
	}

	private void initViews() {
		titleTextView = findViewById(R.id.title);
		bodyTextView = (AlignTextView) findViewById(R.id.body);
		singleBtnTextView = findViewById(R.id.single_button);
		positiveTextView = findViewById(R.id.positive_button);
		negativeTextView = findViewById(R.id.negative_button);
		
		singleButtonLayout = findViewById(R.id.single_button_layout);
		twoButtonLayout = findViewById(R.id.two_button_layout);
		
		// A null single label selects the positive/negative pair; any non-null label, even an
		// empty one, selects the single button.
		if (single == null) {
			singleButtonLayout.setVisibility(View.GONE);
			twoButtonLayout.setVisibility(View.VISIBLE);
		}
		else {
			twoButtonLayout.setVisibility(View.GONE);
			singleButtonLayout.setVisibility(View.VISIBLE);
		}
		if (singleBtnTextView != null) {
			singleBtnTextView.setText(single);
			singleBtnTextView.setOnClickListener(buttonClickListener);
		}
		
		// An empty or null title hides the title row.
		if (TextUtils.isEmpty(title)) {
			titleTextView.setVisibility(View.GONE);
		}
		else if (titleTextView != null) {
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(title);
		}
		if (bodyTextView != null)
			bodyTextView.setText(body);

		if (positiveTextView != null) {
			positiveTextView.setText(positive);
			positiveTextView.setOnClickListener(buttonClickListener);
		}
		if (negativeTextView != null) {
			negativeTextView.setText(negative);
			negativeTextView.setOnClickListener(buttonClickListener);
		}
	}
	@Override
	public void dismiss() {
		// With no owner activity, e.g. when the dialog is built from a non-Activity context, this
		// dismiss never closes the dialog.
		if (getOwnerActivity() != null && !getOwnerActivity().isFinishing() && isShowing())
			super.dismiss();
	}

	/**
	 * 根据外部传入的配置，屏蔽返回键
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// Consuming the back key-up keeps Dialog from running its default back handling, so the
		// dialog stays open.
		if (!mIsDismissWhenBackPressed && keyCode == KeyEvent.KEYCODE_BACK)
		{
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

}
