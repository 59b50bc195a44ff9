/*
 * Shows the concert reservation button and switches its text, tick mark and colours by state.
 * SetData builds a ConcertAttentPresenter around this view and the LiveConcertAttent data and asks
 * it to update the view. The ConcertBeforeView methods setPageState, setVisible and setLoading set
 * the button's look. A click listener built with this view is attached to the button in initView,
 * and an optional AttentCallback is told when setLoading reports success. The presenter callback
 * arrives through setCallback and is dropped when the view leaves the window.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertBeforeCallback;
import com.tencent.qqlivebroadcast.business.concert.before.ConcertBeforeView;
import com.tencent.qqlivebroadcast.business.concert.before.presenter.ConcertAttentPresenter;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertAttent;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.util.ToastUtils;

import java.util.ArrayList;
import java.util.Map;

public class ONALiveAttentView extends LinearLayout implements ConcertBeforeView, IONAView{

    private RoundedRecTextView attentButton;

    /**
     * Set through setCallback and cleared in onDetachedFromWindow, so it is null before a callback
     * is set and after detaching.
     */
    ConcertBeforeCallback presenter;
    /**
     * Optional; when it is null, setLoading(true) only updates the button.
     */
    private AttentCallback callback;

    /**
     * Kept for the resource lookups in the style helpers and for the failure toast.
     */
    private Context context;
    private View tickView;

	public ONALiveAttentView(Context context) {
		super(context);
		initView(context);
	}

	public ONALiveAttentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

    public void setOnAttentCallback(AttentCallback callback) {
        this.callback = callback;
    }
	
	private void initView(Context context) {
        this.context = context;
		LayoutInflater.from(context).inflate(R.layout.ona_layout_live_attent_info, this);
		attentButton = (RoundedRecTextView)findViewById(R.id.attent_btn_text);
        tickView = (View) findViewById(R.id.attent_tick);
        attentButton.setOnClickListener(new AttentClickListener(this));
	}

    /**
     * Each style helper passes a colour, a number and a second colour to setColorAndStroke. The
     * attended and before styles pass 0 with a transparent second colour; the stroke style passes
     * a transparent first colour with 1 and the stroke colour.
     */
    private void setAttentedStyle() {
        attentButton.setColorAndStroke(context.getResources().getColor(R.color.concert_attent_after), 0, context.getResources().getColor(R.color.transparent));
    }

    private void setStrokeStyle() {
        attentButton.setColorAndStroke(context.getResources().getColor(R.color.transparent), 1, context.getResources().getColor(R.color.concert_attent_stroke));
    }

    private void setBeforeStyle() {
        attentButton.setColorAndStroke(context.getResources().getColor(R.color.concert_attent_befor), 0, context.getResources().getColor(R.color.transparent));
    }

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
        // Clearing the field on detach means the view no longer holds the callback once it leaves
        // the window.
        presenter = null;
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
    public void setOnActionListener(IActionListener onActionListener) {
    }

	@Override
	public void SetData(Object data) {
		if (data != null && data instanceof LiveConcertAttent) {
            // A new presenter is made on every SetData call, with this view passed in as its
            // ConcertBeforeView.
            ConcertAttentPresenter attentPresenter = new ConcertAttentPresenter(this, (LiveConcertAttent) data);
            attentPresenter.updateAttentView();
		}
	}

    @Override
    public void setCallback(ConcertBeforeCallback cb) {
        presenter = cb;
    }

    @Override
    public void setLoading(boolean bLoading) {
        // true is handled as a successful reservation: the button switches to the reserved text,
        // tick and colours, and then the callback receives true. false keeps the current look,
        // makes the button clickable and shows a failure toast.
        if (bLoading == true) {
            attentButton.setText(R.string.attent_succeed_4_alert2);
            tickView.setVisibility(View.VISIBLE);
            setAttentedStyle();
            clearState();
            if(null != callback){
                callback.onAttentResult(bLoading);
            }
        }
        else {
            attentButton.setClickable(true);
            ToastUtils.showLongResource(context, R.string.live_before_tips_attent_failed);
        }
    }

    @Override
    public void setVisible(boolean bVisible) {
        // true gives the reserved look; false hides the tick and restores the booking text with
        // the before colours.
        if (bVisible == true) {
            attentButton.setText(R.string.attent_succeed_4_alert2);
            tickView.setVisibility(View.VISIBLE);
            setAttentedStyle();
        }
        else{
            tickView.setVisibility(View.GONE);
            attentButton.setText(R.string.book_right_now);
            setBeforeStyle();
        }

    }

    private void clearState() {
    }

    @Override
    public void setPageState(int state) {
        Logger.logInfo("ONALiveAttentView", "changeUiType = " + state);

        // Cases 0 and 2 change only the text and keep the colours of the previous state. Case 1
        // uses the reserved colours. Case 3 and any unknown value show the more-shows text with
        // the stroke style.
        switch (state) {
            case 0:
            {
                attentButton.setText(R.string.book_right_now);
            }
            break;

            case 1:
            {
                attentButton.setText(R.string.attent_succeed_4_alert2);
                setAttentedStyle();
            }
            break;


            case 2:
            {
                attentButton.setText(R.string.book_see_concert);
            }
            break;

            case 3:
            {
                attentButton.setText(R.string.book_more_show);
                setStrokeStyle();
            }
            break;

            default:
            {
                attentButton.setText(R.string.book_more_show);
                setStrokeStyle();
            }
            break;
        }
    }
}
