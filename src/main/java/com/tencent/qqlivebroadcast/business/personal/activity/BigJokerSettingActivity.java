/*
 * Shows a settings screen with three mutually exclusive rows (ask, quality, free), each backed by
 * a checkbox, and keeps the chosen mode in the integer preference "big_joker_setting". onCreate
 * binds the views and row listeners, then restoreSelection reads the stored value and calls the
 * matching select method. A row click calls the same select method and then sends a report. Each
 * select method checks one box, clears the other two and writes its value back, so the preference
 * and the checkboxes stay in step.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.common.util.PreferenceUtil;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.component.reporter.reportbean.BigJokerSelectInSettingReportObj;
import com.tencent.qqlivebroadcast.log.Logger;

public class BigJokerSettingActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "BigJokerSettingActivity";
    private CheckBox mCheckBoxAsk;
    private CheckBox mCheckBoxFree;
    private CheckBox mCheckBoxQuality;
    private View mRlBack;
    private TextView mTextTitle;
    private RelativeLayout rlAsk;
    private RelativeLayout rlFree;
    private RelativeLayout rlQuality;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_big_joker);
        super.onCreate(savedInstanceState);
        this.mCheckBoxAsk = (CheckBox) findViewById(R.id.queste_choice);
        this.mCheckBoxFree = (CheckBox) findViewById(R.id.free_choice);
        this.mCheckBoxQuality = (CheckBox) findViewById(R.id.quality_choice);
        this.rlAsk = (RelativeLayout) findViewById(R.id.rl_ask);
        this.rlFree = (RelativeLayout) findViewById(R.id.rl_free);
        this.rlQuality = (RelativeLayout) findViewById(R.id.rl_quality);
        this.rlAsk.setOnClickListener(this);
        this.rlFree.setOnClickListener(this);
        this.rlQuality.setOnClickListener(this);
        this.mRlBack = findViewById(R.id.rl_back);
        this.mRlBack.setOnClickListener(new BigJokerCloseListener(this));
        this.mTextTitle = (TextView) findViewById(R.id.textview_title);
        this.mTextTitle.setText(R.string.setting_big_Joker);
        // Runs only after all three checkboxes are bound, since each select method touches all of
        // them; a missing preference defaults to 0, the ask mode.
        restoreSelection();
    }

    // Stored values: 0 = ask, 1 = quality, 2 = free.
    private void restoreSelection() {
        int selected = PreferenceUtil.getInt("big_joker_setting", 0);
        Logger.logInfo("BigJokerSettingActivity", "select status" + selected);
        switch (selected) {
            case 0:
                selectAskMode();
                return;
            case 1:
                selectQualityMode();
                return;
            case 2:
                selectFreeMode();
                return;
            // An unknown stored value leaves the checkboxes in their layout state and writes
            // nothing back.
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the row layouts carry this listener; the report code passed per row is 0 for ask, 2
        // for quality and 1 for free, which for quality and free differs from the value written to
        // the preference.
        switch (v.getId()) {
            case R.id.rl_ask:
                selectAskMode();
                new BigJokerSelectInSettingReportObj(0).report();
                return;
            case R.id.rl_quality:
                selectQualityMode();
                new BigJokerSelectInSettingReportObj(2).report();
                return;
            case R.id.rl_free:
                selectFreeMode();
                new BigJokerSelectInSettingReportObj(1).report();
                return;
            default:
                return;
        }
    }

    private void selectAskMode() {
        this.mCheckBoxAsk.setChecked(true);
        this.mCheckBoxFree.setChecked(false);
        this.mCheckBoxQuality.setChecked(false);
        // Also called from restoreSelection, where this rewrites the value that was just read.
        PreferenceUtil.putInt("big_joker_setting", 0);
    }

    private void selectFreeMode() {
        this.mCheckBoxAsk.setChecked(false);
        this.mCheckBoxFree.setChecked(true);
        this.mCheckBoxQuality.setChecked(false);
        PreferenceUtil.putInt("big_joker_setting", 2);
    }

    private void selectQualityMode() {
        this.mCheckBoxAsk.setChecked(false);
        this.mCheckBoxFree.setChecked(false);
        this.mCheckBoxQuality.setChecked(true);
        PreferenceUtil.putInt("big_joker_setting", 1);
    }
}
