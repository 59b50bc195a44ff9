/*
 * Fragment that shows one image whose URL comes from the "img" argument, with a loading
 * placeholder picked by screen orientation. The inflated root is kept in rootView and reused on
 * later onCreateView calls. setRootVisible posts a PhotoVisibilityTask so that visibility changes
 * run on the main thread.
 */
package com.tencent.qqlivebroadcast.business.player.fragment;

import android.content.res.Configuration;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class PhotoFragment extends Fragment {

    private static final String TAG = "PhotoFragment";
    LiveTXImageView ivPhoto;
    View rootView;
    private ProgressBar progressBar;
    /**
     * Bound to the main looper, so posted tasks touch views on the UI thread whichever thread
     * calls setRootVisible.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private Rect startBounds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only once; later calls return the same root, re-finding its views and
        // re-reading the arguments.
        if (isAdded() && getActivity() != null && rootView == null) {
            rootView = LayoutInflater.from(BroadcastApplication.mContext).inflate(R.layout.fragment_video_photo, container, false);
        }
        ivPhoto = (LiveTXImageView) rootView.findViewById(R.id.iv_photo);
        progressBar = (ProgressBar)rootView.findViewById(R.id.progress);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without an "img" key neither the image nor the root visibility is touched.
            if (bundle.containsKey("img")) {
                loadImage(bundle.getString("img"));
            if (Boolean.valueOf(bundle.getBoolean("invisible"))) {
                rootView.setVisibility(View.VISIBLE);
            } else {
                rootView.setVisibility(View.GONE);
            }
            }
        }
        return rootView;
    }

    /**
     * 下载图片，如果下载下来了就显示
     */
    public void loadImage(String url){
        // Orientation is read at load time: portrait uses the vertical placeholder, anything else
        // the landscape one, both stretched with FIT_XY.
        if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
            ivPhoto.loadImageWithScales(url, ScalingUtils.ScaleType.FIT_XY, R.drawable.bg_loading_vertical, ScalingUtils.ScaleType.FIT_XY);
        }else {
            ivPhoto.loadImageWithScales(url, ScalingUtils.ScaleType.FIT_XY, R.drawable.bg_loading_land, ScalingUtils.ScaleType.FIT_XY);
        }
    }

    public void setRootVisible(Boolean bool){
        // Unboxing a null Boolean here throws NullPointerException.
        boolean value = bool;
        // If onCreateView has not yet inflated the root, the request is ignored, not queued.
        if(rootView != null){
            mHandler.post(new PhotoVisibilityTask(this, value));
        }
    }
}
