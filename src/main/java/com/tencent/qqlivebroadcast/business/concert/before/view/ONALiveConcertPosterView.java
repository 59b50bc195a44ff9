/*
 * Shows a concert poster image with a title and a close button. SetData copies the poster's image
 * URL, image UI type and first line from a LiveConcertPoster into a PosterData. bindData then
 * loads the image and resizes its container to the full screen width, with a height chosen by the
 * UI type. The screen width is read once at inflation, so the size follows the width at
 * construction time.
 */
package com.tencent.qqlivebroadcast.business.concert.before.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.common.util.DisplayUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.manager.IActionListener;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DebugInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveConcertPoster;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;
import com.tencent.qqlivebroadcast.liveview.IONAView;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

import java.util.ArrayList;
import java.util.Map;

public class ONALiveConcertPosterView extends RelativeLayout implements IONAView {
    private LiveTXImageView posterImage;
    private TextView titleView;
    /**
     * Last URL passed to bindData.
     */
    private String imageUrl;
    private RelativeLayout imageContainer;
    private int screenWidth;

    public ONALiveConcertPosterView(Context context) {
        super(context);
        initView(context);
    }

    public ONALiveConcertPosterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.ona_layout_concert_poster, this, true);

        posterImage = (LiveTXImageView)v.findViewById(R.id.img_poster);
        imageContainer = (RelativeLayout)v.findViewById(R.id.rl_img);
        titleView = (TextView)v.findViewById(R.id.tx_title);
        screenWidth = DisplayUtils.getScreenWidth(context);

        // The close listener is given an Activity, so with any other kind of context the button
        // gets no listener from this view.
        View btnClose = findViewById(R.id.btn_close);

        if (context instanceof Activity) {
            final Activity activity = (Activity) context;
            btnClose.setOnClickListener(new PosterCloseListener(this, activity));
        }
    }

    public void bindData(PosterData data) {
        imageUrl = data.imageUrl;
        posterImage.loadImageWithScales(imageUrl, ScaleType.CENTER_CROP,
                R.drawable.common_default_img_154, ScaleType.CENTER);
        Point posterSize = calcPosterSize(data.uiType);
        ViewGroup.LayoutParams params = imageContainer.getLayoutParams();
        params.width = posterSize.x;
        params.height = posterSize.y;
        // Only the existing params were edited, so requestLayout is needed for the container to be
        // measured again at the new size.
        imageContainer.requestLayout();

        titleView.setText(data.title);
    }

    /**
     * Example with width 1080: uiType 0 gives 1080 / 3 = 360, and any other value gives 1080 * 212
     * / 375 = 610 after integer division.
     */
    private Point calcPosterSize(int uiType) {
        Point size = new Point();
        size.x = screenWidth;
        if (0 == uiType) {
            size.y = size.x * 1 / 3;
        } else {
            size.y = size.x * 212 / 375;
        }
        return size;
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
        // Null and anything other than a LiveConcertPoster are ignored, so the previous poster
        // stays.
        if (data != null && data instanceof LiveConcertPoster) {
            LiveConcertPoster liveConcertPoster = (LiveConcertPoster) data;
            Poster poster = liveConcertPoster.poster;
            String image = poster.imageUrl;
            PosterData posterData = new PosterData();
            posterData.imageUrl = image;
            posterData.uiType = poster.imageUiType;
            posterData.title = poster.firstLine;
            bindData(posterData);
        }
    }
}
