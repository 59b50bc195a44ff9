/*
 * Hosts one ChapterListFragment for a channel id under a title bar. onCreate gathers channel
 * parameters from the intent extras, which may first be filled from an actionUrl query, and falls
 * back to saved state for the id and title. It then wires the title bar and adds the fragment,
 * tagged with the channel id. As a ControlsListener it hides the title bar in landscape and
 * reports that state from isControlsShown, and back is consumed while the fragment says its
 * controls are shown.
 */
package com.tencent.qqlivebroadcast.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.CommonActivity;
import com.tencent.qqlivebroadcast.business.player.attachable.ControlsHost;
import com.tencent.qqlivebroadcast.business.player.attachable.ControlsListener;
import com.tencent.qqlivebroadcast.component.manager.ActionManager;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.IconTagText;
import com.tencent.qqlivebroadcast.log.Logger;
import com.tencent.qqlivebroadcast.main.fragment.ChapterListFragment;
import com.tencent.qqlivebroadcast.main.fragment.CommonFragment;
import com.tencent.qqlivebroadcast.util.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RecommendSinglePagerActivity extends CommonActivity implements ControlsListener{

    private static final String TAG = "RecommendSinglePagerActivity";
    protected String channellId;
    private String channelTitle;

    private View mTilteLayout;
    private Fragment mSingleFragment;
    private FragmentManager mFragmentManager;

    private SerializableMap<IconTagText> labels;
    private ArrayList<IconTagText> searchTags;
    private String searchDataKey;
    private int searchType = 0;
    /**
     * Default handed to the fragment as channel_timeout when the intent has no value.
     */
    private long timeOut = 900 ;
    private int channelType = 0;
    private int showLastReadPositionFlag = 0;        //show last read position of chapter list
    /**
     * -1 is the default when no insert-newline progress is given.
     */
    private int insertNewLineProgress = -1;
    private int headerVisiblityFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend_single_pager_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // applyActionUrl writes the parsed values back into this same intent, so the reads
            // below see them, and it overwrites explicit extras that have the same keys.
            if (intent.hasExtra("actionUrl")) {
                applyActionUrl(intent);
            }
            //show name for selected item
            channelTitle = intent.getStringExtra("channelTitle");
            channellId = intent.getStringExtra("selected_id");
            searchType = intent.getIntExtra("searchType", 0);
            // timeOut serves as its own default, so an absent extra keeps 900.
            timeOut = intent.getLongExtra("channel_timeout", timeOut);
            // A missing extra yields null, which is passed on to the fragment as is.
            labels = (SerializableMap<IconTagText>) intent.getSerializableExtra("channel_labels");
            searchTags = (ArrayList<IconTagText>) intent.getSerializableExtra("channel_searchtags");
            searchDataKey = intent.getStringExtra("searchDatakey");
            channelType = intent.getIntExtra("channel_type", 0);
            showLastReadPositionFlag = intent.getIntExtra("show_last_read_position_flag", 0);
            insertNewLineProgress = intent.getIntExtra("insert_newline_progress", -1);
            headerVisiblityFlag = intent.getIntExtra("header_visiblity_flag", 1);
        }
        // Saved state is consulted for the id and the title only, and only when the intent left
        // them empty.
        if (TextUtils.isEmpty(channellId) && savedInstanceState != null && savedInstanceState.containsKey("selected_id")) {
            channellId = savedInstanceState.getString("selected_id");
        }
        if (TextUtils.isEmpty(channelTitle) && savedInstanceState != null && savedInstanceState.containsKey("channelTitle")) {
            channelTitle = savedInstanceState.getString("channelTitle");
        }
        // parseActionUrl binds the title bar and sets mTilteLayout, which setTitleBarVisible needs
        // later.
        parseActionUrl();
        showChannelFragment();
        if ("110216".equals(channellId)) {
            initSpecialChannel();
        }
    }

    /** 处理来自ActionUrl的数据 */
    private void applyActionUrl(Intent intent) {
        // When parseUrlParams returns null, the intent is left unchanged.
        HashMap<String, String> actionUrlParams = ActionManager.parseUrlParams(intent.getStringExtra("actionUrl"));
        if (actionUrlParams != null) {
            putTypedExtra(intent, actionUrlParams, "channelTitle", String.class);
            putTypedExtra(intent, actionUrlParams, "selected_id", String.class);
            putTypedExtra(intent, actionUrlParams, "searchType", Integer.class);
            putTypedExtra(intent, actionUrlParams, "channel_timeout", Long.class);
            putTypedExtra(intent, actionUrlParams, "searchDatakey", String.class);
            putTypedExtra(intent, actionUrlParams, "channel_type", Integer.class);
            putTypedExtra(intent, actionUrlParams, "show_last_read_position_flag", Integer.class);
            putTypedExtra(intent, actionUrlParams, "insert_newline_progress", Integer.class);
            putTypedExtra(intent, actionUrlParams, "header_visiblity_flag", Integer.class);
        }
    }

    /**根据给定的类型转换参数，调用Intent.putExtra() */
    private void putTypedExtra(Intent intent, Map<String, String> params, String key, Class type) {
        // Absent keys are skipped. For Integer and Long, a value that fails to parse, e.g. "abc"
        // or null, is logged and skipped, so any existing extra stays; types other than String,
        // Integer and Long are ignored.
        if (params.containsKey(key)) {
            String value = params.get(key);
            if (type == String.class) {
                intent.putExtra(key, value);
            } else {
                try {
                    if (type == Integer.class) {
                        intent.putExtra(key, Integer.parseInt(value));
                    } else if (type == Long.class) {
                        intent.putExtra(key, Long.parseLong(value));
                    }
                } catch (Exception e) {
                    Logger.logDebug(TAG, "failed to parse [" + key + "], " + e.getMessage());
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the id and the search fields are saved; the title, labels and display flags are
        // not.
        if (outState != null) {
            outState.putString("selected_id", channellId);
            outState.putInt("searchType", searchType);
            outState.putSerializable("channel_searchtags", searchTags);
            outState.putString("searchDatakey", searchDataKey);
        }
        super.onSaveInstanceState(outState);
    }

    private void parseActionUrl() {

        mTilteLayout = findViewById(R.id.titlebar);
        TextView tv = findViewById(R.id.titlebar_name);
        View editLayout = findViewById(R.id.titlebar_edit);
        // The edit area of the title bar is always hidden on this screen.
        editLayout.setVisibility(View.GONE);

        if (channelTitle != null) {
            tv.setText(channelTitle);
        }

        //返回按钮点击监听
        findViewById(R.id.titlebar_return).setOnClickListener(new BackPressClickListener(this));
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Back is consumed without action while the hosted fragment is a ControlsHost with its
        // controls shown; otherwise the activity finishes directly, without the superclass back
        // handling.
        if (mSingleFragment instanceof ControlsHost && ((ControlsHost) mSingleFragment).isHostControlsShown()) {
            //do nothing
        } else {
            finish();
        }
    }

    /**
     * Does nothing for an empty id. The channel id doubles as the fragment tag, so after
     * recreation findFragmentByTag returns the restored fragment instead of a duplicate being
     * created, while a new ChapterListFragment receives every channel field as arguments.
     */
    private void showChannelFragment() {
        if (!TextUtils.isEmpty(channellId)) {
            if (mFragmentManager == null)
                mFragmentManager = this.getSupportFragmentManager();
            mSingleFragment = mFragmentManager.findFragmentByTag(channellId);
            if (mSingleFragment == null) {
                Bundle bundle = new Bundle();
                bundle.putString("selected_id", channellId);
                bundle.putString("channelTitle", channelTitle);
                bundle.putInt("searchType", searchType);
                bundle.putLong("channel_timeout", timeOut);
                bundle.putSerializable("channel_labels", labels);
                bundle.putSerializable("channel_searchtags", searchTags);
                bundle.putString("searchDatakey", searchDataKey);
                bundle.putInt("channel_type", channelType);
                bundle.putInt("show_last_read_position_flag", showLastReadPositionFlag);
                bundle.putInt("insert_newline_progress", insertNewLineProgress);
                bundle.putInt("header_visiblity_flag", headerVisiblityFlag);

                mSingleFragment = new ChapterListFragment();
                mSingleFragment.setArguments(bundle);
                ((CommonFragment)mSingleFragment).setFragmentVisible(true);
            }
            // Only a fragment not yet added is committed. commitAllowingStateLoss lets the commit
            // go through even after state has been saved, and such a commit can be lost on
            // restore.
            if (mSingleFragment != null && !mSingleFragment.isAdded()) {
                FragmentTransaction trx = mFragmentManager.beginTransaction();
                trx.add(R.id.fragment_container, mSingleFragment, channellId);
                mSingleFragment.setUserVisibleHint(true);
                mSingleFragment.onResume();
                trx.commitAllowingStateLoss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initSpecialChannel() {
    }

    @Override
    public boolean isControlsShown() {
        // The flag is set only by setTitleBarVisible; true means landscape with the title bar
        // hidden.
        return mIsFullScreen;
    }
    private boolean mIsFullScreen;
    @Override
    public void showHideTitle(boolean b, int mControlsShownStyle, boolean animation) {
        //do nothing
    }


    @Override
    public void setTitleBarVisible(boolean landScape) {
        // Requires mTilteLayout, which is bound in parseActionUrl during onCreate.
        mIsFullScreen = landScape;
        if (landScape) {
            mTilteLayout.setVisibility(View.GONE);
        } else {
            mTilteLayout.setVisibility(View.VISIBLE);
        }
    }
}
