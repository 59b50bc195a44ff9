package com.tencent.qqlivebroadcast.business.personal;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.MainLooper;
import com.tencent.qqlivebroadcast.base.TestAccount;
import com.tencent.qqlivebroadcast.component.modelv2.ActorFollowModel;
import com.tencent.qqlivebroadcast.component.modelv2.VPlusSubscribeListener;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Account;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.FollowItem;
import com.tencent.qqlivebroadcast.main.HomeActivity;
import com.tencent.qqlivebroadcast.server.AppServerStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

/**
 * The signed-in user's own profile (我的), as the servers answer it: the user may go live, so the
 * edit row and the entries of the own lives, notices, backups and identity check show with a height,
 * and the follow count is the anchors the user follows.
 */
@RunWith(RobolectricTestRunner.class)
public class OwnProfileTest {
    /** Held here: the model keeps its listeners weakly. */
    private VPlusSubscribeListener mFollows;

    @Test
    public void ownEntriesShowAndTheFollowCountIsTheServers() throws Exception {
        TestAccount.keepWeChatLogin();
        AppServerStandIn.get(RuntimeEnvironment.getApplication());
        // The follows the servers have answered.
        final Set<String> followed = new HashSet<String>();
        mFollows = (code, item, fromNetwork) -> {
            if (fromNetwork && item != null && item.state == 1) {
                followed.add(item.account.id);
            }
        };
        ActorFollowModel.getInstance().addCallback(mFollows);
        for (String anchor : new String[] {"501", "502"}) {
            FollowItem item = new FollowItem();
            item.account = new Account(0, anchor);
            ActorFollowModel.getInstance().setSubscription(item, true);
        }
        LocalJceServer.await(() -> followed.size() == 2);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Finger.tap(home.findViewById(R.id.radio_setting));
        LocalJceServer.await(() -> "2".equals(((TextView) home.findViewById(R.id.tv_frist_column)).getText().toString()));
        MainLooper.runFor(1);
        for (int entry : new int[] {R.id.rl_motify, R.id.rl_record_view, R.id.rl_notice_view,
                R.id.relativelayout_enterbackup, R.id.rl_my_om_auth}) {
            View row = home.findViewById(entry);
            assertTrue(row.getResources().getResourceEntryName(entry), row.isShown() && row.getHeight() > 0);
        }
    }
}
