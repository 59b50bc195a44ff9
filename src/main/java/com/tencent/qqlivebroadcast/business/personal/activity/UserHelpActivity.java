/*
 * Shows the help screen: onCreate loads a UTF-8 text file from the raw resources through
 * loadHelpText and puts it into a TextView. Both the back row and the system back button leave
 * with the reverse slide animation.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;

import cz.msebera.android.httpclient.util.EncodingUtils;

import java.io.InputStream;

public class UserHelpActivity extends BaseActivity implements View.OnClickListener {
    private View mRlBack;
    private TextView mTextTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Here super.onCreate runs before the layout is set, unlike SettingActivity, and the views
        // are bound after setContentView.
        setContentView(R.layout.activity_setting_help);
        mRlBack = findViewById(R.id.rl_back);
        mRlBack.setOnClickListener(this);
        mTextTitle = (TextView)findViewById(R.id.textview_title);
        mTextTitle.setText(R.string.setting_help);
        mTextTitle.setOnClickListener(this);

        ((TextView)findViewById(R.id.textview_user_help)).setText(loadHelpText());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the left-in / right-out slide, the reverse of the transition used to enter these
        // screens.
        overridePendingTransition(R.anim.left_in, R.anim.right_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // Only the back row is handled here; title taps reach this method but match no case.
        case R.id.rl_back:
            finish();
            overridePendingTransition(R.anim.left_in, R.anim.right_out);
            break;
        }

    }

    /**
     * Reads the raw help resource in one read into a buffer sized by available(), then decodes the
     * bytes as UTF-8. If anything throws, it returns the empty string. The finally block closes
     * the stream again and ignores any error from that.
     */
    public String loadHelpText() {
        String text = "";
        InputStream inputStream = getResources().openRawResource(R.raw.userhelp);
        try {
            byte[] buf = new byte[inputStream.available()];
            inputStream.read(buf);
            text = EncodingUtils.getString(buf, "UTF-8");
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
        return text;
    }
}
