/*
 * A poster view that inflates a layout holding a LiveTXImageView and a MarkLabelView. It loads a
 * URL into the image with a fixed default drawable and a load callback, and it shows or hides the
 * mark labels according to the list it is given. setLayoutSize pushes one width and height to this
 * view, the image and the label view together.
 */
package com.tencent.qqlivebroadcast.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.drawee.drawable.ScalingUtils;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.MarkLabel;
import com.tencent.qqlivebroadcast.util.CommonUtils;
import com.tencent.qqlivebroadcast.view.LiveTXImageView.TXImageShape;

import java.util.ArrayList;
import java.util.Map;

public class VideoPosterIconView extends RelativeLayout {

	private MarkLabelView markLabelView;

	LiveTXImageView image;

	CloseListener clickHandler;

	SizeCallback posterListener;


	/**
	 * 封面图加载回调
	 */
	private LoadCallback imageCallback = new IconLoadCallback(this);

	private boolean inited = false;

	public VideoPosterIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public VideoPosterIconView(Context context) {
		super(context);
		initView(context, null);
	}

	private void initView(Context context, AttributeSet attrs) {

		LayoutInflater wrapLayoutInflater = LayoutInflater.from(context);
		View wrapView = wrapLayoutInflater.inflate(R.layout.ona_view_poster_icon, this);
		image = wrapView.findViewById(R.id.item_videoicon);
		markLabelView = wrapView.findViewById(R.id.item_markbel);
		// Descendants never take focus, so focus lands on this view as a whole.
		setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
	}

	/**
	 * 设置布局宽高
	 * 
	 * @param width
	 *            布局宽
	 * @param height
	 *            布局高
	 */
	public void setSize(int width, int height) {
		setLayoutSize(0, 0, 0, 0, width, height);
	}

	/**
	 * 在位置参数的基础上 额外加了当前的布局的高宽
	 * @param left 前四个位置参数未使用
	 * @param top
	 * @param right
	 * @param bottom
	 * @param width 实际用的是此参数，就是当前布局高 宽 是从外部传入
	 * @param height
	 */
	public void setLayoutSize(int left, int top, int right, int bottom, int width, int height) {
		// 取得当前LayoutParams
		ViewGroup.LayoutParams lp = getLayoutParams();
		RelativeLayout.LayoutParams imp = (RelativeLayout.LayoutParams) image.getLayoutParams();

		// Layout params stay null until the view has been given some, for example by a parent; in
		// that case only the image and the labels are resized.
		if (lp != null) {
			lp.width = width;
			lp.height = height;

			// 重新设置LayoutParams
			setLayoutParams(lp);
		}

		if (imp != null) {
			imp.width = width;
			imp.height = height;
			image.setLayoutParams(imp);
		}

		// The label view receives the same width and height, with zero offsets.
		markLabelView.setSize(0, 0, 0, 0, width, height);
	}

	public void setImage(String url, ScalingUtils.ScaleType scaleType) {
			setImageWithShape(url, scaleType, null);
	}

	/**
	 *
	 * @param url 图片字符串
	 * @param scaleType
	 * @param _shape 显示形状
	 */
	public void setImageWithShape(String url, ScalingUtils.ScaleType scaleType, TXImageShape _shape) {
		// Every load through this path uses this one default drawable id.
		int id = R.drawable.common_default_img_102;
		loadImage(url, scaleType, _shape, id);
	}

	private void loadImage(String url, ScalingUtils.ScaleType scaleType, TXImageShape _shape, int res) {
		DisplayOptions options = new DisplayOptions();
		options.placeholderScaleType = scaleType;
		// The default drawable id is stored in the padding field of DisplayOptions.
		options.padding = res;
		// On failure the image is centred; the caller's scale type applies only to the
		// placeholder.
		options.failureScaleType = ScalingUtils.ScaleType.CENTER;
		options.roundAsCircle = false;
		// The callback is attached before loading so that it covers this load.
		image.setListener(imageCallback);
		image.setShape(_shape);
		this.image.loadImageWithConfig(url, options);
	}


	public Map<Integer, MarkLabel> setMarkLabels(ArrayList<MarkLabel> markLabels) {
		// A non-empty list makes the label view visible and returns the map from bindLabels; an
		// empty list hides the view and returns null.
		if (!CommonUtils.isCollectionEmpty(markLabels)) {
			// Checking visibility first avoids redundant setVisibility calls.
			if (markLabelView.getVisibility() != VISIBLE) {
				markLabelView.setVisibility(VISIBLE);
			}
			return markLabelView.bindLabels(markLabels);
		} else {
			if (markLabelView.getVisibility() != GONE) {
				markLabelView.setVisibility(GONE);
			}
			return null;
		}
	}

	public void setPosterListener(SizeCallback posterListener) {
		this.posterListener = posterListener;
	}
}
