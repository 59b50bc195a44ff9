/*
 * A start-live panel built around a circular action menu. updateMenuButtons rebuilds the menu
 * items from server button descriptions, greying out those that need network or storage that is
 * lacking. openMenu and closeMenu show or hide the menu while setting or clearing the window's
 * fullscreen flag. BackupHelper's backup info drives both the storage tip and the storage warning,
 * and closing the menu hides the whole layout through onMenuClosed.
 */
package com.tencent.qqlivebroadcast.business.recorder.views;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupHelper;
import com.tencent.qqlivebroadcast.component.encoder.camera.BackupInfo;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DialogCard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartPageButton;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class StartRecordPrepareLayout extends BaseRelativeLayout implements MenuStateListener
{

	private QQLiveCircularActionMenu menu;

	private TextView networkRemindView;
	private TextView storageMessageView;
	/**
	 * Starts true and keeps its last value whenever no backup info is available.
	 */
	private boolean hasEnoughStorage = true;
	private boolean enabled = true;
	Context context;

	public StartRecordPrepareLayout(Context context)
	{
		super(context);
		initView(context);
	}

	public StartRecordPrepareLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initView(context);
	}

	public StartRecordPrepareLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public void setMenuClickListener(View.OnClickListener listener)
	{
		menu.setOnClickListener(listener);
	}

	/**
	 * Sets fullscreen before showing the menu and refreshes the storage tip on every open.
	 */
	public void openMenu(Activity activity)
	{
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		Logger.logInfo("StartRecordPrepareLayout", "openMenu");
		menu.show();
		updateStorageTip();
	}

	private void updateStorageTip()
	{
		BackupInfo info = BackupHelper.getInstance().getBackupInfo();
		// No backup info leaves the tip as it was. With info, free space above 100 shows the
		// formatted tip; otherwise the tip is hidden.
		if (info != null)
		{
			if (info.freeSpace > 100)
			{
				storageMessageView.setText(formatStorageTip(info));
				storageMessageView.setVisibility(VISIBLE);
			} 
			else
			{
				storageMessageView.setVisibility(GONE);
			}
		}
	}

	/**
	 * Reverse order of openMenu: hide the menu first, then clear fullscreen.
	 */
	public void closeMenu(Activity activity)
	{
		menu.hide();
		activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void initView(Context context)
	{
		Logger.logInfo("StartRecordPrepareLayout", "doInit");
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		mInflater.inflate(R.layout.layout_view_start_record, this);
		menu = findViewById(R.id.qq_live_circle_action_menu);
		menu.setListener(this);
		storageMessageView = findViewById(R.id.tv_message_storage);
		networkRemindView = findViewById(R.id.tv_network_remind);
	}

	public void updateMenuButtons(boolean hasNetwork, ArrayList<LiveStartPageButton> buttons)
	{
		BackupInfo info = BackupHelper.getInstance().getBackupInfo();
		if (info != null)
		{
			if (info.freeSpace > 100)
			{
				hasEnoughStorage = true;
			} 
			else
			{
				hasEnoughStorage = false;
			}
		}
		// Items are cleared before adding, so each call replaces the whole button set.
		menu.clearItems();
		int btnCount = buttons.size();

		// The storage warning takes priority; the network warning appears only when storage is
		// enough.
		if (hasEnoughStorage)
		{
			if (hasNetwork)
			{
				networkRemindView.setVisibility(View.GONE);
			} else
			{
				networkRemindView.setVisibility(View.VISIBLE);
				networkRemindView.setText(getContext().getText(R.string.networkerr_space_enough));
			}
		} 
		else
		{
			networkRemindView.setVisibility(View.VISIBLE);
			networkRemindView.setText(getContext().getText(R.string.networkerr_space_not_enough));
		}

		for (int i = 0; i < btnCount; i++)
		{
			int xOffset = 0;
			LiveStartPageButton originItem = buttons.get(i);

			final Action action = originItem.action;
			int type = originItem.type;
			int impact = originItem.impact;
			DialogCard dialogCard = originItem.dialog;

			// Only the middle one of exactly three buttons is shifted, by 130.
			if (btnCount == 3 && i == 1)
			{
				xOffset = 130;
			}
			String imageURL = originItem.imageURL;
			boolean enabled = true;

			// Impact 1 or 3 greys out with no network, and impact 2 greys out with too little
			// storage. For example, impact 2 with no network but enough storage stays enabled.
			if (!hasNetwork)
			{
				if (impact == 1 || impact == 3)
				{
					/**置灰*/
					imageURL = originItem.disabledImageURL;
					enabled = false;
				}
			}

			if (!hasEnoughStorage)
			{
				if (impact == 2)
				{
					imageURL = originItem.disabledImageURL;
					enabled = false;
				}
			}

			// Each item gets its own click listener carrying that button's type, action and dialog
			// card.
			menu.addItem(null, null, imageURL, originItem.title, xOffset, enabled).
            		setOnClickListener(new StartRecordActionClickListener(this, type, action,dialogCard));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event)
	{

		// Returns true whatever the children did, so every touch counts as handled by this layout.
		super.dispatchTouchEvent(event);


		return true;

	}

	public boolean isMenuOpen()
	{
		// Returns the menu's animating state rather than a stored open flag.
		return menu.isAnimating();
	}

	public void setMenuEnabled(boolean enabled)
	{
		this.enabled = enabled;
	}

	@Override
	public void onMenuOpened()
	{

	}

	@Override
	public void onMenuClosed()
	{
		setVisibility(View.GONE);
	}

	private static CharSequence formatStorageTip(BackupInfo info)
	{
		// recordLimit is split into hours and minutes: 135 gives 2 hours 15 minutes, and 45 gives
		// 0 hours 45 minutes, since both checks pass for any non-negative value. Html.fromHtml
		// renders the colored numbers.
		long minutes = info.recordLimit % 60;
		long hours = info.recordLimit / 60;
		StringBuffer buffer = new StringBuffer();
		buffer.append("存储空间可备份 <font color='#FF7215'>");

		if (hours >= 0)
		{
			buffer.append(hours).append("</font> 小时 <font color='#FF7215'>");
		}

		if (minutes >= 0)
		{
			buffer.append(minutes).append("</font> 分钟");
		}

		return Html.fromHtml(buffer.toString());
	}
}
