/*
 * A bottom bar with share, skin-smoothing and show-more buttons, plus a hidden panel of five
 * RecordingBottomItem rows built in code. initView adds each row to the panel and to itemMap under
 * a fixed string key, and registers this layout as every row's ItemClickCallback. The public
 * setters look up a row by key and change its listener, visibility or checked state, and do
 * nothing if the key is absent. The show-more button gets a MenuToggleClickListener that holds
 * this layout.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;

import java.util.HashMap;
import java.util.Map;

public class RecordingBottomLayout_V2 extends BaseLinearLayout implements ItemClickCallback {
    private ImageView skinSmoothView;
    private ImageView shareView;
    private ImageView showMoreView;
    /**
     * Panel holding the rows; it starts GONE and is shown or hidden through setMoreVisible.
     */
    LinearLayout moreLayout;
    /**
     * Maps key to row and is filled once in initView; the setters below must use the same
     * spellings: Camera, MirrorDisplay, Mute, Splash and Comment.
     */
    private Map<String, RecordingBottomItem> itemMap;
    
    public RecordingBottomLayout_V2(Context context) {
        super(context);
    }

    public RecordingBottomLayout_V2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordingBottomLayout_V2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_view_bottom_recording_v2;
    }

    @Override
    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this);
        shareView = findViewById(R.id.iv_share_button);
        showMoreView = findViewById(R.id.iv_show_more);
        skinSmoothView = findViewById(R.id.iv_skin_smooth);

        moreLayout = findViewById(R.id.ll_show_more);
        showMoreView.setOnClickListener(new MenuToggleClickListener(this));
        
        itemMap = new HashMap<>();
        RecordingBottomItem cameraItem = new RecordingBottomItem(context);
        // The same icons for checked and unchecked, together with setText's single string, make
        // the camera row look the same in both states; its text is black, and orange when pressed.
        cameraItem.setIcons(R.drawable.ic_switch, R.drawable.ic_switch_hover, 
                R.drawable.ic_switch, R.drawable.ic_switch_hover);
        cameraItem.setArrowIcons(0, 0);
        cameraItem.setText("镜头翻转", Color.argb(255, 0, 0, 0),Color.argb(255, 245, 112, 1));
        cameraItem.setListener(this);
        
        itemMap.put("Camera", cameraItem);
        moreLayout.addView(cameraItem);
       
        
        RecordingBottomItem mirrorDisplay = new RecordingBottomItem(context);
        mirrorDisplay.setIcons(R.drawable.icon_mirror_on, R.drawable.icon_mirror_hover_on,
                R.drawable.icon_mirror_on, R.drawable.icon_mirror_hover_on);
        mirrorDisplay.setArrowIcons(0, 0);
        mirrorDisplay.setTexts("镜像转换", "镜像转换", Color.argb(255, 0, 0, 0),Color.argb(255, 245, 112, 1));
        mirrorDisplay.setListener(this);
        itemMap.put("MirrorDisplay", mirrorDisplay);
        moreLayout.addView(mirrorDisplay);
        
        RecordingBottomItem mute = new RecordingBottomItem(context);
        mute.setIcons(R.drawable.ic_sound, R.drawable.ic_sound_hover, 
                R.drawable.ic_sound_off, R.drawable.ic_sound_off_hover);
        mute.setArrowIcons(0,0);
        // The mute row shows its first text and sound icon while unchecked, and its second text
        // with the sound-off icons when checked.
        mute.setTexts("开启静音", "关闭静音", Color.argb(255,0,0,0), Color.argb(255, 245,112,1));
        mute.setListener(this);
        
        itemMap.put("Mute", mute);
        moreLayout.addView(mute);
        
        RecordingBottomItem splash = new RecordingBottomItem(context);
        splash.setIcons(R.drawable.ic_flashlight, R.drawable.ic_flashlight_hover,
                R.drawable.ic_flashlight_off, R.drawable.ic_flashlight_off_hover);
        splash.setArrowIcons(0,0);
        splash.setTexts("开启闪光灯", "关闭闪光灯", Color.argb(255, 0,0,0),Color.argb(255, 245,112,1));
        splash.setListener(this);
        
        itemMap.put("Splash", splash);
        moreLayout.addView(splash);
        
        RecordingBottomItem comment = new RecordingBottomItem(context);
        comment.setIcons(R.drawable.ic_msg, R.drawable.ic_msg_hover,
                R.drawable.ic_msg_off, R.drawable.ic_msg_off_hover);
        comment.setArrowIcons(0, 0);
        comment.setTexts("打开弹幕", "关闭弹幕", Color.argb(255, 0,0,0),Color.argb(255,245,112,1));
        comment.setListener(this);
        // Checked before the first draw, so this row starts with its checked text and off icons;
        // setTexts must come first, because it overwrites the shown text with the normal one.
        comment.setChecked(true);
        itemMap.put("Comment", comment);
        moreLayout.addView(comment);

        // Hidden after the rows are added; each row keeps its own visibility, so setCommentVisible
        // and setMirrorVisible only show an effect while the panel is visible.
        moreLayout.setVisibility(GONE);
    }
    
    public void setMoreVisible(boolean visible){
        if(visible) {
            moreLayout.setVisibility(VISIBLE);
        } else {
            moreLayout.setVisibility(GONE);
        }
    }
    
    public void setCommentVisible(boolean visible){
        RecordingBottomItem commentItem = itemMap.get("Comment");
        if(commentItem != null) {
            if (visible) {
                commentItem.setVisibility(VISIBLE);
            } else{
                commentItem.setVisibility(GONE);
            }
        }
    }

    public void setSplashClickListener(View.OnClickListener listener){
        // A null listener is ignored, so these setters cannot clear a listener once set; the row
        // wraps the listener through RecordingBottomItem.setOnClickListener.
        if(listener != null) {
            RecordingBottomItem splash = itemMap.get("Splash");
            if (splash != null) {
                splash.setOnClickListener(listener);
            }
        }
    }

    public void setSkinSmoothClickListener(View.OnClickListener listener){
        if(listener != null){
            // initView stores no row under SkinSmooth, so with the map as built the else branch
            // runs and the listener goes on skinSmoothView, wrapped in a MenuHideClickListener
            // with this layout.
            RecordingBottomItem skinItem = itemMap.get("SkinSmooth");
            if(skinItem != null){
                skinItem.setOnClickListener(listener);
            }else {
                skinSmoothView.setOnClickListener(new MenuHideClickListener(this, listener));
            }
        }
    }
    
    public void setCameraClickListener(View.OnClickListener listener){
        if(listener != null){
            RecordingBottomItem cameraItem = itemMap.get("Camera");
            if(cameraItem != null){
                cameraItem.setOnClickListener(listener);
            }
        }
    }

    public void setMuteClickListener(View.OnClickListener listener){
        if(listener != null){
            RecordingBottomItem muteItem = itemMap.get("Mute");
            if(muteItem != null){
                muteItem.setOnClickListener(listener);
            }
        }
    }
    
    public void setCommentClickListener(View.OnClickListener listener){
        if(listener != null){
            RecordingBottomItem commentItem = itemMap.get("Comment");
            if(commentItem != null){
                commentItem.setOnClickListener(listener);
            }
        }
    }

    public void setMirrorClickListener(View.OnClickListener listener){
        if(listener != null){
            RecordingBottomItem mirrorItem = itemMap.get("MirrorDisplay");
            if(mirrorItem != null){
                mirrorItem.setOnClickListener(listener);
            }
        }
    }

    public void setMirrorVisible(boolean visible){
        RecordingBottomItem mirrorItem = itemMap.get("MirrorDisplay");
        if(mirrorItem != null){
            mirrorItem.setVisibility(visible ? VISIBLE:GONE);
        }
    }

    public void setShareClickListener(View.OnClickListener listener){
        if(listener != null){
            shareView.setOnClickListener(listener);
        }
    }
    
    public void setShareVisible(boolean visible){
        if(visible) {
            shareView.setVisibility(VISIBLE);
            // The cast requires moreLayout's parent to be a LinearLayout. With share visible the
            // panel's right margin is 45dp, otherwise 1dp; the bottom margin stays 9dp, and
            // setLayoutParams applies the change.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            params.setMargins(0,0,
                    DisplayUtils.dpToPx(BroadcastApplication.getAppContext(),45.0F),
                    DisplayUtils.dpToPx(BroadcastApplication.getAppContext(), 9.0F)
            );
            moreLayout.setLayoutParams(params);
        }else {
            shareView.setVisibility(GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) moreLayout.getLayoutParams();
            params.setMargins(0, 0,
                    DisplayUtils.dpToPx(BroadcastApplication.getAppContext(), 1.0F),
                    DisplayUtils.dpToPx(BroadcastApplication.getAppContext(),9.0F)
                    );
            moreLayout.setLayoutParams(params);
        }
    }
    
    /**
     * These checked setters only switch a row's look through setChecked; they do not fire its
     * click listener.
     */
    public void setCommentChecked(boolean checked){
        RecordingBottomItem commentItem = itemMap.get("Comment");
        if(commentItem != null){
            commentItem.setChecked(checked);
        }
    }
    
    public void setSplashChecked(boolean checked){
        RecordingBottomItem item = itemMap.get("Splash");
        if(item != null){
            item.setChecked(checked);
        }
    }
    
    public void setMuteChecked(boolean checked){
        RecordingBottomItem item = itemMap.get("Mute");
        if(item != null){
            item.setChecked(checked);               
        }
    }

    public void setMirrorChecked(boolean checked){
        RecordingBottomItem item = itemMap.get("MirrorDisplay");
        if(item != null){
            item.setChecked(checked);
        }
    }
    
    @Override
    public void onItemClick(View v){
        setMoreVisible(false);
    }

}
