package com.tencent.qqlivebroadcast.liveview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Poster;

public class LoopViewAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

	private final ONAGalleryPosterView owner;

	public LoopViewAdapter(ONAGalleryPosterView view) {
		this.owner = view;
	}

	@Override
	public int getItemPosition(Object object) {
		// Every item is reported as changed, so the pager rebuilds its pages whenever the data
		// changes.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		int size = 0;
		// For more than one poster, two edge copies are added. Otherwise the count equals the
		// poster count, 0 or 1.
		if (owner.orgPageSize > 1) {//---real size is 3, page size is 5
			size = owner.orgPageSize + 2;
		} else {//---real size is 1,page size is 1
			size = owner.orgPageSize;
		}

		return size;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		// The page object handed back by the pager is the view to remove.
		View linkView = (View) object;
		((ViewPager) container).removeView(linkView);
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(owner.mPagerViews.get(position));
		// The page view itself is the key object, which matches the identity check in
		// isViewFromObject.
		return owner.mPagerViews.get(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When scrolling stops on an edge copy, the pager jumps without animation to the real
		// page. For N = 3, page 0 jumps to 3 and page 4 jumps to 1, and that jump fires
		// onPageSelected again.
		if (state == 0) {//====== idle: jump from the edge copies to the real pages =====

			if (owner.orgPageSize < 2) {
				owner.mViewPager.setCurrentItem(0 ,false);
				owner.refreshText();
			} else {
				int index = owner.mPosition;
				if (owner.mPosition == 0) { //--- current pos is 0, set currentItem as 3
					index = owner.orgPageSize;
				} else if (owner.mPosition == owner.orgPageSize + 1) {//---- current pos is 4 ,in total is 5,set current as 1
					index = 1;
				}
				if (owner.mPosition != index) {
					owner.mViewPager.setCurrentItem(index, false);
				}

				owner.refreshText();
			}
		}
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// Exposure is reported only for real pages 1..N and only when the page actually changes.
		if(position != owner.mPosition && position <= owner.orgPageSize && position > 0) {
			Poster data = owner.getCurrentData(position);
			owner.doScrollExposeReport(data, position);
		}
		owner.mPosition = position;
		owner.refreshView(position);
		int index =  owner.mPosition;
		if (owner.mPosition == 0) {//view position is 0 should setCurrentItem to 3,set indicator pos as 2
			index =  owner.orgPageSize;
		} else if (owner.mPosition == owner.orgPageSize + 1) {//view position is 4 should setCurrentItem to 1,set indicator pos as 0
			index =  1;
		}
		// The indicator moves only on real pages. Edge copies leave it until the idle jump
		// reselects the real page.
		if (owner.mPosition == index) {
			owner.setSelectedState(position);
		}

	}
}
