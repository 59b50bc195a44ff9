/*
 * A clickable row of an icon, a text and an optional arrow, drawn in one of four looks: normal or
 * checked, each plain or pressed. The setters store icon ids, colors and texts, and setChecked
 * picks the normal or the checked set. onTouchEvent switches to the pressed look on down and back
 * on up, cancel or outside. Because the row intercepts every touch, its children never receive
 * events, and any click listener given to it is wrapped in a BottomItemClickListener together with
 * this item.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.log.Logger;

public class RecordingBottomItem extends BaseLinearLayout {
    private ImageView iconView;
    private ImageView arrowView;
    private TextView descView;
    // 0: normal, 1: checked
    private int state;
    /**
     * Set by setListener; nothing in this class calls it.
     */
    ItemClickCallback listener;
    
    private int normalIcon;
    private int pressedIcon;
    private int checkedIcon;
    private int checkedPressedIcon;
    private int arrowIcon;
    private int pressedArrowIcon;
    private int textColor;
    private int pressedTextColor;
    
    private String text;
    private String checkedText;
    
    public RecordingBottomItem(Context context) {
        super(context);
    }

    public RecordingBottomItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordingBottomItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_view_bottom_recording_item;
    }

    @Override
    protected void initView(Context context) {
        // Inflating with this as root attaches the row's children so the lookups below find them;
        // state starts at 0, the normal look.
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        iconView = findViewById(R.id.iv_item_icon);
        arrowView = findViewById(R.id.iv_right_arrow);
        descView = findViewById(R.id.tv_item_desc);
        
        state = 0;
    }
    
    public void setListener(ItemClickCallback listener){
        this.listener = listener;
    }
    
    /**
     * Only changes which set of resources applies, and redraws with the not-pressed look even if a
     * finger is still down.
     */
    public void setChecked(boolean checked){
        if(checked){
            state = 1;
        }else{
            state = 0;
        }
        
        applyNormalState();
    }
    
    /**
     * Shows the normal icon at once, whatever the current state; call setChecked afterwards to
     * show a checked item's checked icon.
     */
    public void setIcons(int normal, int pressed, int checked, int checkedPressed){
        normalIcon = normal;
        pressedIcon = pressed;
        checkedIcon = checked;
        checkedPressedIcon = checkedPressed;
        
        iconView.setImageResource(normalIcon);
    }
    
    public void setArrowIcons(int arrow, int pressedArrow){
        arrowIcon = arrow;
        pressedArrowIcon = pressedArrow;
        // An arrow id of 0 or below hides the arrow with GONE, and the apply methods then skip it,
        // because they only swap the arrow image while it is visible.
        if(arrowIcon > 0){
            arrowView.setVisibility(VISIBLE);
            arrowView.setImageResource(arrowIcon);    
        }else{
            arrowView.setVisibility(GONE);
        }
    }
    
    public void setText(String text, int color, int pressColor){
        setTexts(text, text, color, pressColor);
    }
    
    /**
     * Like setIcons, this displays the normal text at once; the checked text appears only when an
     * apply method runs with state 1. setText passes one string for both states.
     */
    public void setTexts(String normal, String checked, int color, int pressColor){
        descView.setText(normal);
        descView.setTextColor(color);
        
        text = normal;
        checkedText = checked;
        textColor = color;
        pressedTextColor = pressColor;
    }
    
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch to this view's onTouchEvent, so the icon, arrow and
        // text never handle one themselves.
        return true;
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Logger.logDebug(RecordingBottomItem.class.getSimpleName(), "ActionDown, "+event.getAction());
                applyPressedState();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_UP:
                Logger.logDebug(RecordingBottomItem.class.getSimpleName(), "ActionUp or ActionCancel, "+event.getAction());
                applyNormalState();
                break;
            default:
                Logger.logDebug(RecordingBottomItem.class.getSimpleName(), "Action, "+event.getAction());
                break;
        }
        
        // Passing the event on lets View handle clickability and fire the click listener after
        // ACTION_UP.
        return super.onTouchEvent(event);
    }

    @Override 
    public void setOnClickListener(@Nullable View.OnClickListener l) {
        // Even a null argument is wrapped, so a non-null wrapper is always installed and View
        // marks the row clickable.
        super.setOnClickListener(new BottomItemClickListener(this, l));
    }

    private void applyNormalState(){
        if(state == 0){
            iconView.setImageResource(normalIcon);
            descView.setText(text);
            descView.setTextColor(textColor);
            if(arrowView.getVisibility() == VISIBLE){
                arrowView.setImageResource(arrowIcon);    
            }
        }else{
            iconView.setImageResource(checkedIcon);
            descView.setText(checkedText);
            // Both states use the same textColor; only the icon and text differ between normal and
            // checked.
            descView.setTextColor(textColor);
            if(arrowView.getVisibility() == VISIBLE){
                arrowView.setImageResource(arrowIcon);    
            }
        }
    }
    
    private void applyPressedState(){
        if(state == 0){
            iconView.setImageResource(pressedIcon);
            descView.setText(text);
            descView.setTextColor(pressedTextColor);
            if(arrowView.getVisibility() == VISIBLE){
                arrowView.setImageResource(pressedArrowIcon);    
            }
        }else{
            iconView.setImageResource(checkedPressedIcon);
            descView.setText(checkedText);
            descView.setTextColor(pressedTextColor);
            if(arrowView.getVisibility() == VISIBLE){
                arrowView.setImageResource(pressedArrowIcon);    
            }
        }
    }
}
