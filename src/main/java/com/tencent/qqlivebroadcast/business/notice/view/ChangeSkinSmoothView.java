/*
 * Shows a skin-smoothing control: a SeekBar with a percent tip bubble that follows the level, and
 * three preset labels that turn yellow at 20, 50 and 80. Setup that needs pixel sizes waits for
 * the first layout in which the SeekBar has a usable width. That setup reads the stored percent
 * under "skinSmoothShow", reconciles it with AppUtils.getSmoothLevel(), and positions the tip and
 * labels. applyLevel reports level/10 to the SkinChangeListener, refreshes the tip and colours,
 * and stores the percent.
 */
package com.tencent.qqlivebroadcast.business.notice.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.util.AppUtils;

public class ChangeSkinSmoothView extends RelativeLayout {
	private Context context;
	private View tipsLayout;
    private View lowLayout;
    private View middleLayout;
    private View highLayout;
    private TextView tipsText;
    private TextView lowText;
    private TextView highText;
    private TextView middleText;
    private View lowLine;
    private View highLine;
    SeekBar seekBar;
    private View rootView;
    SkinChangeListener levelListener;
    /**
     * Usable SeekBar width in px, meaning width minus horizontal padding. A value of 0 means the
     * layout-time setup has not run yet.
     */
    private int seekWidth = 0;
	public ChangeSkinSmoothView(Context context) {
		super(context);
		initView(context);
	}
	
	public ChangeSkinSmoothView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once: seekWidth stays positive after the first successful pass, and a zero width
		// returns early so the next layout tries again.
		if(seekWidth <= 0)
		{
			seekWidth = (seekBar.getWidth()) -(seekBar.getPaddingLeft()+seekBar.getPaddingRight());
			if(seekWidth <= 0)
				return;
			long smoothLevel = AppUtils.getSmoothLevel();
			long smoothPercent = PreferenceUtil.getLong("skinSmoothShow",30l);
			//兼容历史美肤sdk进度只有0~9的情况
			if(smoothPercent/10 != smoothLevel)
			{
				//特殊情况: 保存的100对应等级9时保留100
				if(smoothPercent != 100 || smoothLevel != 9)
				{
					smoothPercent = smoothLevel*10;
				}
			}
			seekBar.setProgress((int) smoothPercent);
			updateTips((int)smoothPercent);
			updateLayoutMargins();
			updateTextColors((int)smoothPercent);
			Logger.logInfo("ChangeSkinSmoothView", "init, smoothLevel = " + smoothPercent);
		}
	}

	private void initView(Context context)
	{
		LayoutInflater.from(context).inflate(R.layout.dialog_change_beauty_level, this);
		this.context = context;
		seekBar = (SeekBar) findViewById(R.id.seekbar);
		rootView = findViewById(R.id.root);
		tipsLayout = findViewById(R.id.tips_bg);
		tipsText = (TextView) findViewById(R.id.tv_tips);
		lowText = (TextView) findViewById(R.id.tv_low);
		middleText = (TextView) findViewById(R.id.tv_middle);
		highText = (TextView) findViewById(R.id.tv_high);
		lowLayout = findViewById(R.id.rl_low);
		middleLayout = findViewById(R.id.rl_middle);
		highLayout = findViewById(R.id.rl_high);
		lowLine = findViewById(R.id.line_low);
		highLine = findViewById(R.id.line_high);
		
		// Each touch and seek listener is given this view; the three preset areas each have their
		// own listener class.
		rootView.setOnTouchListener(new SkinTouchListener(this));
		seekBar.setOnSeekBarChangeListener(new SkinSeekBarListener(this));
		lowLayout.setOnTouchListener(new SkinLevel20TouchListener(this));
		middleLayout.setOnTouchListener(new SkinLevel50TouchListener(this));
		highLayout.setOnTouchListener(new SkinLevel80TouchListener(this));
	}
	void applyLevel(int level)
	{
		Logger.logInfo("ChangeSkinSmoothView", "changeLeve=" + level);
		// setLevelListener must be called first, because levelListener is used without a null
		// check. The listener gets level/10 by integer division, so 55 gives 5.
		levelListener.onSkinProgress((level/10));
		updateTips(level);
		updateTextColors(level);
		PreferenceUtil.putLong("skinSmoothShow",(long) level);
	}
	private void updateTips(int level)
	{
		tipsText.setText(getContext().getResources().getString(R.string.smooth_tips_level)
				 +level
				 +getContext().getResources().getString(R.string.smooth_tips_level_percent));
		int left = seekBar.getPaddingLeft();
		// Tip centre in px = left padding + seekWidth * level / max. For example, padding 20,
		// width 600, max 100 and level 50 give 320, and the bubble's left margin becomes 320 minus
		// 40 dp in px.
		int tipsCenter = left + (seekWidth*level/seekBar.getMax());
		RelativeLayout.LayoutParams offsetParams1 = (RelativeLayout.LayoutParams)tipsLayout.getLayoutParams();
		offsetParams1.setMargins(tipsCenter - DisplayUtils.dpToPx(context, 40.0F), offsetParams1.topMargin, offsetParams1.rightMargin, offsetParams1.bottomMargin);
		tipsLayout.requestLayout();
	}
	private void updateLayoutMargins()
	{
		// Pixel length of 20 progress units; for example, width 600 with max 100 gives 120. It is
		// added to the existing margins, moving the low items right and the high items left. Each
		// call adds it again, so onLayout runs this only once.
		int offset = 20 * seekWidth/seekBar.getMax();
		RelativeLayout.LayoutParams offsetParams1 = (RelativeLayout.LayoutParams)lowLayout.getLayoutParams();
		offsetParams1.setMargins(offsetParams1.leftMargin + offset, offsetParams1.topMargin, offsetParams1.rightMargin, offsetParams1.bottomMargin);
		RelativeLayout.LayoutParams offsetParams2 = (RelativeLayout.LayoutParams)highLayout.getLayoutParams();
		offsetParams2.setMargins(offsetParams2.leftMargin, offsetParams2.topMargin, offsetParams2.rightMargin + offset, offsetParams2.bottomMargin);	
		RelativeLayout.LayoutParams offsetParams3 = (RelativeLayout.LayoutParams)lowLine.getLayoutParams();
		offsetParams3.setMargins(offsetParams3.leftMargin + offset, offsetParams3.topMargin, offsetParams3.rightMargin, offsetParams3.bottomMargin);
		RelativeLayout.LayoutParams offsetParams4 = (RelativeLayout.LayoutParams)highLine.getLayoutParams();
		offsetParams4.setMargins(offsetParams4.leftMargin, offsetParams4.topMargin, offset + offsetParams4.rightMargin, offsetParams4.bottomMargin);	
		requestLayout();
	}
	private void updateTextColors(int level)
	{
		// Only the exact values 20, 50 and 80 highlight a label; any other level leaves all three
		// white.
		switch (level) {
		case 20:
			lowText.setTextColor(getContext().getResources().getColor(R.color.select_text_yellow));
			middleText.setTextColor(getContext().getResources().getColor(R.color.white));
			highText.setTextColor(getContext().getResources().getColor(R.color.white));
			break;
		case 50:
			lowText.setTextColor(getContext().getResources().getColor(R.color.white));
			middleText.setTextColor(getContext().getResources().getColor(R.color.select_text_yellow));
			highText.setTextColor(getContext().getResources().getColor(R.color.white));
			break;
		case 80:
			lowText.setTextColor(getContext().getResources().getColor(R.color.white));
			middleText.setTextColor(getContext().getResources().getColor(R.color.white));
			highText.setTextColor(getContext().getResources().getColor(R.color.select_text_yellow));
			break;
		default:
			lowText.setTextColor(getContext().getResources().getColor(R.color.white));
			middleText.setTextColor(getContext().getResources().getColor(R.color.white));
			highText.setTextColor(getContext().getResources().getColor(R.color.white));
			break;
		}
	}
	public void setLevelListener(SkinChangeListener levelListener) {
		this.levelListener = levelListener;
	}	
	public void show()
	{
		// Slides up from its own height to 0 while fading in over 300 ms. clearAnimation cancels
		// any running animation first.
		AnimationSet asDialog = new AnimationSet(true);
        asDialog.addAnimation(new TranslateAnimation(0, 0, getHeight(), 0));
        asDialog.addAnimation(new AlphaAnimation(0, 1));
        asDialog.setDuration(300);
        clearAnimation();
        startAnimation(asDialog);
		setVisibility(View.VISIBLE);
	}
	public void hide()
	{
		// Hides at once, without a reverse animation.
		setVisibility(View.GONE);
	}
}
