package com.tencent.qqlivebroadcast.business.personal.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.common.util.CacheWriter;
import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.component.modelv2.WatchRecordModel;
import com.tencent.qqlivebroadcast.component.protocol.LocalJceServer;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoWriteRequest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.UserBasicInfoWriteResponse;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.WatchRecord;
import com.tencent.qqlivebroadcast.util.LiveTimeUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The personal centre's pages: settings clears the cache, the debug page enables play once a pid
 * is typed, the edit page saves a changed nickname, and the play history groups its records by day.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalPagesTest {

    @Test
    public void settingsClearsTheCacheDirOrSaysThereIsNothingToClear() throws Exception {
        final SettingActivity page = Robolectric.buildActivity(SettingActivity.class).setup().get();
        final TextView count = (TextView) page.findViewById(R.id.textview_clean_cache_count);
        page.findViewById(R.id.relativelayout_clean_cache).performClick();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.getString(R.string.no_need_cleanup).contentEquals(count.getText());
            }
        });

        File dir = new File(CacheWriter.getQqliveCacheDir());
        dir.mkdirs();
        FileOutputStream out = new FileOutputStream(new File(dir, "blob"));
        out.write(new byte[200 * 1024]);
        out.close();
        page.findViewById(R.id.relativelayout_clean_cache).performClick();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The done step shows a second after clearing.
                ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
                return page.getString(R.string.cleanup_rubbish_success).contentEquals(count.getText());
            }
        });
        assertEquals(0, CacheWriter.getDirSize(CacheWriter.getQqliveCacheDir()));
    }

    @Test
    public void debugPageEnablesPlayOnceAPidIsTyped() {
        EggsActivity page = Robolectric.buildActivity(EggsActivity.class).setup().get();
        View play = page.findViewById(R.id.btn_pid_play);
        assertFalse(play.isEnabled());
        ((EditText) page.findViewById(R.id.edit_videopid)).setText("pid-42");
        assertTrue(play.isEnabled());
        ((EditText) page.findViewById(R.id.edit_videopid)).setText("");
        assertFalse(play.isEnabled());
    }

    @Test
    public void editPageSavesAChangedNicknameAfterConfirming() throws Exception {
        LocalJceServer server = LocalJceServer.start();
        try {
            server.reply("UserBasicInfoWrite", new UserBasicInfoWriteResponse(0, "", 1, 0, null),
                    new UserBasicInfoWriteResponse(0, "", 2, 0, null));
            final ModifyPersonInfoActivity page = Robolectric.buildActivity(ModifyPersonInfoActivity.class,
                    new Intent().putExtra("nickname", "old name")).setup().get();
            View save = page.findViewById(R.id.button_save);
            assertFalse(save.isClickable());
            ((EditText) page.findViewById(R.id.modify_nickname)).setText("  old name ");
            assertFalse(save.isClickable());
            ((EditText) page.findViewById(R.id.modify_nickname)).setText(" newname ");
            assertTrue(save.isClickable());

            save.performClick();
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
                }
            });
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
            LocalJceServer.await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return page.isFinishing();
                }
            });
            UserBasicInfoWriteRequest first = server.request("UserBasicInfoWrite", 0, new UserBasicInfoWriteRequest());
            UserBasicInfoWriteRequest second = server.request("UserBasicInfoWrite", 1, new UserBasicInfoWriteRequest());
            assertEquals(1, first.emModifyFlag);
            assertEquals(2, second.emModifyFlag);
            assertEquals(1, second.vecModifyField.size());
            assertEquals("newname", second.vecModifyField.get(0).strValue);
        } finally {
            server.stop();
        }
    }

    @Test
    public void playHistoryGroupsTodaysRecordsApartFromOlderOnes() throws Exception {
        WatchRecordModel model = WatchRecordModel.getInstance();
        WatchRecord older = new WatchRecord();
        older.vid = "vid-old";
        older.pid = "pid-old";
        for (String vid : new String[]{"vid-1", "vid-2"}) {
            WatchRecord rec = new WatchRecord();
            rec.vid = vid;
            rec.pid = "pid-" + vid;
            model.uploadWatchRecord(rec);
        }
        model.uploadWatchRecord(older);
        // A record synced from another day.
        older.uiDate -= 3 * 24 * 3600;

        final PlayHistroryActivity page = Robolectric.buildActivity(PlayHistroryActivity.class).setup().get();
        LocalJceServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.historyAdapter != null && page.historyAdapter.getCount() == 3;
            }
        });
        assertEquals(page.getString(R.string.live_today), page.listRecords.get(0).getDateLabel());
        assertEquals(page.getString(R.string.live_today), page.listRecords.get(1).getDateLabel());
        assertEquals(LiveTimeUtils.formatDate(older.uiDate * 1000L, false), page.listRecords.get(2).getDateLabel());
        ListView list = (ListView) page.mPullRefreshView.getContentView();
        assertNotNull(list.getAdapter());
        // The group header shows above the first record of each day only.
        ViewGroupVisibility headers = new ViewGroupVisibility(page, list);
        assertEquals("[true, false, true]", headers.toString());
    }

    /** Whether each row's group header is shown. */
    private static final class ViewGroupVisibility {
        private final StringBuilder text = new StringBuilder("[");

        ViewGroupVisibility(PlayHistroryActivity page, ListView list) {
            for (int i = 0; i < page.historyAdapter.getCount(); i++) {
                View row = page.historyAdapter.getView(i, null, list);
                text.append(i > 0 ? ", " : "").append(row.findViewById(R.id.titleLayout).getVisibility() == View.VISIBLE);
            }
            text.append(']');
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }
}
