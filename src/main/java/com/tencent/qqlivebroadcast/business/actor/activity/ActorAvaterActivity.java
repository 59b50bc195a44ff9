/*
 * Shows one image, whose URL comes from the launching Intent, and closes with the avatar_exit
 * animation when the image is tapped or Back is pressed. The Intent's integer "type" picks the
 * look: 1 hides the status bar and uses a transparent placeholder, and any other value uses the
 * default head placeholder.
 */
package com.tencent.qqlivebroadcast.business.actor.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.drawee.drawable.ScalingUtils.ScaleType;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.view.CommonTipsView;
import com.tencent.qqlivebroadcast.view.LiveTXImageView;

public class ActorAvaterActivity extends BaseActivity {
    private LiveTXImageView ivPhoto;
    private Rect bound;
    private CommonTipsView tipsView;
    private View root;
    private int type = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avater);
        root = findViewById(R.id.root);
        String imgUrl = getIntent().getStringExtra("imgUrl");
        // A missing "type" extra gives 0, which takes the else branch below.
        type = getIntent().getIntExtra("type", 0);
        bound = getIntent().getParcelableExtra("bound");
        ivPhoto = (LiveTXImageView) findViewById(R.id.iv_photo);
        ivPhoto.setPressEffect(false);
        // Tapping the image runs AvaterCloseListener, which repeats the Back-key exit below, so
        // the two close paths look the same.
        ivPhoto.setOnClickListener(new AvaterCloseListener(this));
        tipsView = (CommonTipsView) findViewById(R.id.tip_view);
        tipsView.setLoading(false);

        if (type == 1) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
            ivPhoto.loadImageWithScales(imgUrl, ScaleType.FIT_CENTER, R.drawable.transparent, ScaleType.FIT_CENTER);
        } else {
            ivPhoto.loadImageWithScales(imgUrl, ScaleType.FIT_CENTER, R.drawable.person_default_head_alpha, ScaleType.FIT_CENTER);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // overridePendingTransition is called after finish() so the closing transition uses
        // avatar_exit with no enter animation; returning true stops the default Back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.avatar_exit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
