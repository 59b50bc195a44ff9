/*
 * Plays a live program inside a vertical three-page pager, with the player in the middle and
 * preview images on the head and tail pages. An action URL, from the launching intent or from a
 * swipe through SlidePageChangeListener, is parsed by handleActionUrl. A LiveDetailView URL
 * rebuilds the pages and asks SlideLiveModel for a slide list. When the list arrives, onLoadFinish
 * fills the previews and enables swiping. isCanSrcoll records whether swiping was enabled, so
 * leaving full screen turns scrolling back on only when a list arrived. The fragments list is
 * shared with PlayerPagerAdapter, which reads it live.
 */
package com.tencent.qqlivebroadcast.business.player.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.tencent.common.util.DialogUtils;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.business.player.fragment.PhotoFragment;
import com.tencent.qqlivebroadcast.business.player.fragment.VideoPlayerFragment;
import com.tencent.qqlivebroadcast.business.player.model.VideoInfo;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.SlideLiveModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.SlideLiveNode;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.view.VerticalViewPager;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPlayerActivity extends BaseActivity implements LoadFinishListener
{
	private static final String TAG = "VideoPlayerActivity";

	private String mActionUrl;  //根据actionUrl 起始view
	private HashMap<String, String> mActionParams;
	private VideoInfo mVideoInfo;
	

	/**
	 * Read by PlayerPagerAdapter on every call; showSlideFragments clears it and refills it with
	 * head, player and tail at indexes 0, 1 and 2.
	 */
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private VerticalViewPager mBaseViewPager;
	private PhotoFragment mHeadPhotoFragment;
	private PhotoFragment mTailPhotoFragment;
	private VideoPlayerFragment mVideoPlayerFragment;
	private String mScence;
	private SlideLiveModel mSlideLiveModel;
	
	/**
	 * Bound to the main looper, so the listener's delayed action runs on the UI thread, where
	 * fragment and view changes are allowed.
	 */
	Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * True only after a slide list with more than two nodes has arrived; applyFullScreen(false)
	 * checks it before re-enabling scrolling.
	 */
	private Boolean isCanSrcoll=false;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_video_player);
		mSlideLiveModel = new SlideLiveModel();
		mSlideLiveModel.addListener(this);
		
		long startTime = System.currentTimeMillis();

		mBaseViewPager = (VerticalViewPager) findViewById(R.id.player_container_viewpager);
		mBaseViewPager.setSnapRatio(0.2f);
		handleIntent(getIntent());
		Logger.logInfo(TAG, "subscribe EnumInteract");

		long costTime = System.currentTimeMillis() - startTime;
		Logger.logDebug(TAG, "on create time:" + costTime);
	}
	
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// setIntent keeps getIntent() returning the latest intent after a relaunch.
		setIntent(intent);
		handleIntent(intent);
	}

	private void handleIntent(Intent intent)
	{
		// A null intent is ignored; a missing actionUrl extra is rejected by the empty check in
		// handleActionUrl.
		if (intent != null)
		{
			mActionUrl = intent.getStringExtra("actionUrl");
			handleActionUrl(mActionUrl);
		}
	}
	
	/**
	 * Returns true only when a GiftPanelView or GetLiveInteractionListView URL reaches an existing
	 * player, or when a VideoDetailView fragment is added. Every LiveDetailView URL, handled or
	 * not, reaches the final return false.
	 */
	final boolean handleActionUrl(final String action)
	{
		String viewName;
		if (TextUtils.isEmpty(action))
		{
			return false;
		}
		else
		{
			viewName = ActionManager.parseViewName(action);
			if (viewName != null)
			{
				if (viewName.equals("LiveDetailView"))
				{
					// Each call replaces the params, mVideoInfo and mScence, so the most recent
					// URL wins.
					mActionParams = ActionManager.parseUrlParams(action);
					if (mActionParams != null)
					{
						mVideoInfo = new VideoInfo();
						Logger.logInfo(TAG, "actionUrl" + action);
						String pid=mActionParams.get("program_id");
						String vid=mActionParams.get("vid");
						String playUrl=mActionParams.get("stream_id");
						mScence=mActionParams.get("scene");
						String img = mActionParams.get("previewImg");
						mVideoInfo.setPid(pid);
						mVideoInfo.setVid(vid);
						mVideoInfo.setPlayUrl(playUrl);

						// The pid check runs after mVideoInfo is filled, so an empty program_id
						// still replaces VideoInfo and the scene but builds no pages.
						if (TextUtils.isEmpty(pid))
						{
							return false;
						}
						else
						{
							
							// The pages are built before the request, so the head and tail
							// fragments already exist when onLoadFinish loads images into them.
							showSlideFragments(action,img);

							mSlideLiveModel.requestSlideList(pid,mScence);
						}
					}
				}
				else if (viewName.equals("GiftPanelView") || viewName.equals("GetLiveInteractionListView"))
				{
					// With no player fragment, these URLs are dropped and the method returns
					// false.
					if (mVideoPlayerFragment != null)
					{
						mVideoPlayerFragment.checkActionUrl(action);
						return true;
					}
				}
				else
				{
					if (viewName.equals("VideoDetailView"))
					{
						// Adds a standalone player into player_container_view, then hides the
						// pager and keeps swiping off.
						VideoPlayerFragment fragment = new VideoPlayerFragment();
						Bundle bundle = new Bundle();
						bundle.putString("actionUrl", action);
						fragment.setArguments(bundle);

						FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
						transaction.add(R.id.player_container_view, fragment);
						transaction.commit();
						mBaseViewPager.setVisibility(View.GONE);
						isCanSrcoll = false;
						return true;
					}
					else
					{
						Logger.logWarn(TAG, "wrong action name:!" + viewName);
					}
					
				}
			}
		}
		
		return false;
	}

	//根据 comlist slide数据显示画面
	private void showSlideFragments(String videoUrl,String img)
	{
		// Clearing first keeps the list at exactly three entries when a swipe rebuilds the pager
		// for a new program.
		fragments.clear();
		mHeadPhotoFragment = new PhotoFragment();
		fragments.add(mHeadPhotoFragment);

		//被点击的画面
		mVideoPlayerFragment = new VideoPlayerFragment();
		Bundle bundle = new Bundle();
		bundle.putString("actionUrl", videoUrl);
		bundle.putString("img", img);
		bundle.putBoolean("isPlay", true);
		mVideoPlayerFragment.setArguments(bundle);
		fragments.add(mVideoPlayerFragment);

		mTailPhotoFragment = new PhotoFragment();
		fragments.add(mTailPhotoFragment);
		
		// A fresh adapter makes the pager build its pages from the refilled list.
		PlayerPagerAdapter adapter = new PlayerPagerAdapter(this, getSupportFragmentManager());
		mBaseViewPager.setAdapter(adapter);
		// The pager starts on index 1, the player; scrolling stays off until onLoadFinish has
		// previews for the neighbouring pages.
		mBaseViewPager.setCurrentItem(1);
		mBaseViewPager.setVisibility(View.VISIBLE);
		mBaseViewPager.setScrollEnabled(false);
		isCanSrcoll = false;

	}

	/**
	 * Only adds error logging when handleActionUrl returns false, which includes every
	 * LiveDetailView URL.
	 */
	public void handleAction(final String action)
	{
		final boolean ret = handleActionUrl(action);
		if (!ret)
		{
			Logger.logError("params wrong!action url is:" + (action == null ? "" : action));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return super.onKeyDown(keyCode, event);
	}

	

	@Override
	protected void onDestroy()
	{
		// Sets the player_anim_switch preference to true whenever the activity is destroyed.
		PreferenceUtil.putBoolean("player_anim_switch",true);
		super.onDestroy();
		
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		// Reapplies the full-screen flags each time the player returns to the foreground.
		DialogUtils.setFullScreen(this, false);

	}

	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
	}

	@Override
	public void setRequestedOrientation(int requestedOrientation)
	{
		// The player fragment decides from the requested orientation whether to go full screen,
		// and the pager and previews are set before the base call applies the orientation. Without
		// a player fragment, only the base call runs.
		Logger.logInfo(TAG, "requestedOrientation:" + requestedOrientation);
		if (mVideoPlayerFragment != null)
		{
			if (mVideoPlayerFragment.handleRotation(requestedOrientation))
			{
				applyFullScreen(true);
			}
			else
			{
				applyFullScreen(false);
			}
		}

		super.setRequestedOrientation(requestedOrientation);
	}

	/**
	 * Full screen locks the pager and shows the head and tail roots; leaving it hides them and
	 * re-enables scrolling only when isCanSrcoll is set. Each member is null-checked because
	 * rotation can arrive before any pages exist.
	 */
	private void applyFullScreen(boolean isFullScreen)
	{
		if (isFullScreen)
		{
			if (mBaseViewPager != null)
			{
				mBaseViewPager.setScrollEnabled(false);
			}
			if (mHeadPhotoFragment != null)
			{
				mHeadPhotoFragment.setRootVisible(true);
			}
			if (mTailPhotoFragment != null)
			{
				mTailPhotoFragment.setRootVisible(true);
			}
		}
		else
		{
			if (mBaseViewPager != null&&isCanSrcoll)
			{
				mBaseViewPager.setScrollEnabled(true);
			}
			if (mHeadPhotoFragment != null)
			{
				mHeadPhotoFragment.setRootVisible(false);
			}
			if (mTailPhotoFragment != null)
			{
				mTailPhotoFragment.setRootVisible(false);
			}
		}
	}

	@Override
	public void onBackPressed()
	{
		// While the player reports its vertical view as showing, back does nothing here; otherwise
		// the default back handling runs.
		if (mVideoPlayerFragment == null || !mVideoPlayerFragment.isVerticalShowing())
		{
			super.onBackPressed();
		}
	}

	@Override
	public void onLoadFinish(BaseDataModel m, int errCode, boolean isSucceed, boolean isCache)
	{
		// Only SlideLiveModel results are handled, and success is judged by errCode 0 alone, not
		// by isSucceed or isCache.
		if (m instanceof SlideLiveModel)
		{
			if (errCode == 0)
			{
				ArrayList<SlideLiveNode> slideList=mSlideLiveModel.slideList;
				// More than two nodes are needed because entries 0 and 2 feed the head and tail
				// previews, and the listener reads nodes by page index. With fewer nodes, or on
				// error, only the player page is usable and swiping stays off.
				if(slideList!=null&&slideList.size()>2)
				{
					// Relies on showSlideFragments having created these fragments, which the
					// LiveDetailView path does before requesting the list.
					mHeadPhotoFragment.loadImage(slideList.get(0).preview_img);
					mTailPhotoFragment.loadImage(slideList.get(2).preview_img);
					
					// Each successful load installs a new listener over the new list, replacing
					// the previous one.
					mBaseViewPager.setOnPageChangeListener(new SlidePageChangeListener(this,slideList));
					mBaseViewPager.setScrollEnabled(true);
					isCanSrcoll = true;
				}
				else
				{
					mBaseViewPager.setVisibility(View.VISIBLE);
					mBaseViewPager.setScrollEnabled(false);
					isCanSrcoll = false;
				}
			}
			else
			{
				Logger.logError(TAG, "get SlideLiveModel failed!errCode:" + errCode);
				mBaseViewPager.setVisibility(View.VISIBLE);
				mBaseViewPager.setScrollEnabled(false);
				isCanSrcoll = false;
			}
		}
		
	}
	
	
	
}
