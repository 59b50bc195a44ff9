/*
 * Checks that OfflineManager serves a stored offline order list for a cached video, rotating
 * through the orders by play round. The test asks once with no list stored, then stores one
 * through onGetResponse and asks again. It then advances the round before a third ask.
 */
package com.tencent.ads.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.ads.data.AdItem;
import com.tencent.ads.server.AdServerStandIn;
import com.tencent.ads.utility.AdVideoCache;
import com.tencent.ads.view.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

/** A cached video played without network gets its offline (CPD) ads from the last offline list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OfflineManagerTest {

    /**
     * Builds an order whose time list runs from a second ago to a minute ahead and whose video
     * file exists in the cache, so it can be chosen now.
     */
    private static AdItem order(long oid) throws Exception {
        AdItem item = new AdItem();
        item.setOid(oid);
        item.setVid("v" + oid);
        item.setWeight(1);
        item.addTimeList(System.currentTimeMillis() - 1000);
        item.addTimeList(System.currentTimeMillis() + 60000);
        // An empty file at the cache path is enough here. The served URL is later asserted to be
        // that same path.
        new File(AdVideoCache.getVideoFileName(item.getVid(), "sd", true)).createNewFile();
        return item;
    }

    private static AdRequest play() {
        AdRequest request = new AdRequest("film", "c1", 1);
        request.setFmt("sd");
        request.setVideoDura(600);
        return request;
    }

    @Test
    public void positionPicksOrdersInTurnByItsPlayRound() throws Exception {
        AdServerStandIn.get(RuntimeEnvironment.getApplication());
        // Before onGetResponse has stored a list, the answer carries error code 121.
        assertEquals(121, OfflineManager.getAdResponse(play()).getErrorCode().getCode());

        OfflineResponse list = new OfflineResponse(play(), null, null, 1);
        ArrayList<OfflineManager.Index> indexes = new ArrayList<OfflineManager.Index>();
        indexes.add(OfflineManager.Index.fromParams("2", "1", "WL", "11,12"));
        list.setOfflineAdIndex(indexes);
        list.setAdItemArray(new AdItem[] {order(11), order(12)});
        OfflineManager.onGetResponse(list);

        OfflineResponse first = OfflineManager.getAdResponse(play());
        assertNull(first.getErrorCode());
        assertEquals(11, first.getAdItemArray()[0].getOid());
        assertEquals(1, first.getAdItemArray()[0].getLcount());
        assertEquals(AdVideoCache.getVideoFileName("v11", "sd", true),
                first.getAdItemArray()[0].getAdVideoItem().getUrlList().get(0));

        // Advancing the round by one moves the same position from order 11 to order 12.
        OfflineManager.addPlayRound(1);
        assertEquals(12, OfflineManager.getAdResponse(play()).getAdItemArray()[0].getOid());
    }
}
