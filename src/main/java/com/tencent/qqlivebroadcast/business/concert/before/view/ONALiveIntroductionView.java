/*
 * Shows a concert introduction text with a more button that toggles the text between six lines and
 * no line limit. setIntroduction replaces the text only when it differs, resets state to
 * stateDefault and posts an IntroToggleRunnable built with this view. onClick switches between
 * stateCollapsed and stateExpanded, changing the line limit and the button icon together. In
 * stateDefault a click changes nothing. state is package-visible, so other classes in the package
 * can move it out of stateDefault.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertIntroduction;
import com.tencent.qqlivebroadcast.liveview.IONAView;

import java.util.ArrayList;
import java.util.Map;

/**
 * 演唱会简介卡片
 */
public class ONALiveIntroductionView extends LinearLayout implements View.OnClickListener , IONAView{

    TextView introView;
    ImageView moreButton;

    private boolean expanded = false;
    private IActionListener actionListener;
    private final int stateDefault = 0;
    private final int stateCollapsed = 1;
    private final int stateExpanded = 2;
    /**
     * Returns to stateDefault on every new text; the click handler moves it between stateCollapsed
     * and stateExpanded.
     */
    int state = stateDefault;
    /**
     * Starts as an empty string so the first equals check in setIntroduction has a non-null
     * receiver.
     */
    private String introduction = "";

	public ONALiveIntroductionView(Context context) {
		super(context);
		initView(context, null);
	}

	public ONALiveIntroductionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}
	
	private void initView(Context context , AttributeSet attrs) {
		View v  = LayoutInflater.from(context).inflate(R.layout.ona_layout_intro_text, this);

        introView = (TextView)v.findViewById(R.id.star_info);
        moreButton = (ImageView)v.findViewById(R.id.img_more);
        moreButton.setOnClickListener(this);
	}


    public void setIntroduction(String data) {
        // The same text is skipped, so repeated SetData calls do not reset an expanded or
        // collapsed view to stateDefault.
        if (!introduction.equals(data)) {
            introduction = data;
            introView.setTextColor(Color.WHITE);
            introView.setText(data);
            state = stateDefault;
            // post runs the runnable later on the UI thread, after this call and the text change
            // above have finished.
            post(new IntroToggleRunnable(this));
        }
    }

    @Override
    public void setOnActionListener(IActionListener onActionListener) {
        actionListener = onActionListener;
    }

    @Override
    public void SetData(Object data) {
        if (data != null && data instanceof LiveConcertIntroduction) {
            LiveConcertIntroduction intro = (LiveConcertIntroduction) data;
            setIntroduction(intro.introduction);
        }
    }

    @Override
    public void setDebugInfo(DebugInfo debugInfo) {

    }

    @Override
    public ArrayList<Action> getActionList() {
        return null;
    }

    @Override
    public void setConfig(Map<String, String> configMap) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_more:
                switch (state) {
                    case stateCollapsed:
                        // Integer.MAX_VALUE removes the line limit, and the icon switches to
                        // collapse so the next click reverses this.
                        introView.setMaxLines(Integer.MAX_VALUE);
                        moreButton.setImageResource(R.drawable.livemusic_intro_collapse);
                        state = stateExpanded;

                        break;

                    case stateExpanded:
                        // Returns to the six-line limit and shows the more icon again.
                        introView.setMaxLines(6);
                        moreButton.setImageResource(R.drawable.livemusic_intro_more);
                        state = stateCollapsed;
                        break;

                    default:
                        // stateDefault ends here: there is no line-limit or icon change until
                        // state is moved to collapsed or expanded.
                        break;
                }
                break;

            default:
                break;
        }
    }
}
