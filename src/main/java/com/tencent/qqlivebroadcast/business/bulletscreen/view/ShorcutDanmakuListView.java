/*
 * List view of quick danmaku phrases for a live room. loadShortcutDanmakus fetches the list over
 * HTTP; the response handler parses it through parseResponse and posts a non-empty result as
 * message 1, which reaches onMessage and fills the adapter. Tapping an item reports it, sends
 * event 10005, posts the text as a live comment and tells the input listener, then disables the
 * list. loadShortcutDanmakus should come before any click, since the click uses the liveId and
 * listener it stores. The attached event sink is shared with a PlayerSidebarController, which also
 * receives gift events.
 */
package com.tencent.qqlivebroadcast.business.bulletscreen.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.tencent.chickendinnerdanmaku.constant.CommentReqType;
import com.tencent.chickendinnerdanmaku.view.InputListener;
import com.tencent.common.util.WeakMessageHandler;
import com.tencent.common.util.MessageListener;
import com.tencent.common.util.PreferenceUtil;
import com.tencent.common.util.TaskExecutor;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.business.bulletscreen.adapter.DanmakuShortcutAdapter;
import com.tencent.qqlivebroadcast.business.player.event.Event;
import com.tencent.qqlivebroadcast.business.player.event.EventHandler;
import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.event.EventSource;
import com.tencent.qqlivebroadcast.business.player.overlay.PlayerSidebarController;
import com.tencent.qqlivebroadcast.business.player.view.BasePlayerControllerView;
import com.tencent.qqlivebroadcast.component.modelv2.DMSendCommentModel;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.PlayerShortcutDanmakuItemClickReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷弹幕view
 */
public class ShorcutDanmakuListView extends ListView implements AdapterView.OnItemClickListener,
		MessageListener, EventHandler, EventSource {

	private Context context;

	private com.loopj.android.http.AsyncHttpClient httpClient;
	/**
	 * Package-visible so ShortcutDanmakuResponseHandler can post parsed results to it.
	 */
	Handler handler;

	private DanmakuShortcutAdapter adapter;

	private String liveId;

	private InputListener danmakuSelectListener;

	private DMSendCommentModel shortcutModel;

	/**
	 * Sidebar controller created with ShowType.ShortcutDanmakuList; attach and onGiftSent forward
	 * to it.
	 */
	private PlayerSidebarController presenter;
	private EventSink playerEventListener;

	private ListView danmakuList;

	public ShorcutDanmakuListView(Context context) {
		super(context);
		init(context, null);
	}

	public ShorcutDanmakuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);

	}

	private void init(Context context, AttributeSet attrs) {
		this.context = context;
		// Inflating with this view as root attaches the layout and returns that root, so
		// danmakuList is this view itself.
		danmakuList = (ListView) LayoutInflater.from(context).inflate(R.layout.list_shortcut_danmaku, this);
		httpClient = new com.loopj.android.http.AsyncHttpClient();
		httpClient.setThreadPool(TaskExecutor.pool);
		adapter = new DanmakuShortcutAdapter(context);
		danmakuList.setAdapter(adapter);
		danmakuList.setOnItemClickListener(this);
		// The handler calls back into onMessage on this view. Message 1 carries the parsed
		// shortcut list.
		handler = new WeakMessageHandler(this);
		shortcutModel = new DMSendCommentModel();
		presenter = new PlayerSidebarController(context, this, BasePlayerControllerView.ShowType.ShortcutDanmakuList);
	}

	/**
	 * 获取快捷弹幕
	 */
	public void loadShortcutDanmakus(String liveId, InputListener inputListener) {
		// Each call replaces the stored liveId and listener, so later clicks use the newest ones.
		this.liveId = liveId;
		this.danmakuSelectListener = inputListener;
		shortcutModel.setCommentCallback(danmakuSelectListener);
		// ShortcutDanmakuResponseHandler parses the body and posts only a non-empty list back as
		// message 1. The setting shortcutDanmakuUrl names the list's server, the given one its default.
		httpClient.get(context, PreferenceUtil.getString("shortcutDanmakuUrl", "http://mcgi.service.example/commdatav2?cmd=65"),
				new ShortcutDanmakuResponseHandler(this));
	}

	/**
	 * 解析json协议
	 */
	ArrayList<String> parseResponse(byte[] body) {
		// Returns null on any failure, such as bad encoding or malformed JSON, and an empty list
		// when the JSON has no data; callers treat both as nothing to show.
		ArrayList<String> danmakus = null;
		try {
			String result = new String(body, "UTF-8");
			// The body arrives as a script assignment: every QZOutputJson= is removed and a
			// trailing semicolon with any whitespace after it is stripped, so
			// QZOutputJson={"data":[{"danmu":"hi"}]}; becomes the bare object.
			result = result.replace("QZOutputJson=", "").replaceAll(";\\s*$", "");

			Gson gson = new Gson();
			ShortcutDanmakuRes res = gson.fromJson(result,
					ShortcutDanmakuRes.class);

			danmakus = new ArrayList<String>();
			if (res != null && res.data != null) {
				// Only each entry's danmu text is kept, in the order received.
				for (ShortcutDanmakuContent danmaku : res.data) {
					danmakus.add(danmaku.danmu);
				}
			}
		} catch (Exception e) {
			Logger.logError("ShorcutDanmakuListPopView", e);
			danmakus = null;
		}
		return danmakus;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adapter != null) {
			String text = (String) adapter.getItem(position);
			new PlayerShortcutDanmakuItemClickReportObj(text).report();
			if (playerEventListener != null) {
				playerEventListener.consume(Event.create(10005));
			}
			shortcutModel.sendComment(
					CommentReqType.TYPE_LIVE, text, 0L, liveId);
			if (danmakuSelectListener != null) {
				danmakuSelectListener.onSend(text);
			}
			// The whole list is disabled after one send; nothing in this class enables it again.
			setEnabled(false);
		}
	}

	@Override
	public boolean onGiftSent(Event event) {
		if (presenter != null) {
			presenter.onGiftSent(event);
		}
		return false;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
			case 1 :
				// The unchecked cast relies on message 1 only carrying the ArrayList of strings
				// built by parseResponse.
				if (msg.obj instanceof List && adapter != null) {
					adapter.setItems((List<String>) msg.obj);
				}
				break;
			default :
				break;
		}

	}

	@Override
	public void attach(EventSink listener) {
		// The same sink goes to the presenter and is kept for onItemClick; attaching again
		// replaces both.
		if (presenter != null) {
			presenter.attach(listener);
		}
		this.playerEventListener = listener;
	}
}
