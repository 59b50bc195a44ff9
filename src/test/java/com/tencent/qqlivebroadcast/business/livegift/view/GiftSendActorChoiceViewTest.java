/*
 * Puts the actor choice view in a started activity and gives it eight actors, with the second one
 * preselected. It then compares the name colour that the first page's adapter renders for that
 * actor against the selected-name colour, once before and once after the pager turns to its second
 * page.
 */
package com.tencent.qqlivebroadcast.business.livegift.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.BaseActivity;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.ActorItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The gift panel's actor choice: the actor a push picks is highlighted on its page, and leaving
 * that page clears the highlight.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftSendActorChoiceViewTest {

    private static int nameColour(GridView grid, int position) {
        // Asks the adapter for a row with no view to reuse, so the colour comes from a fresh row
        // and not from what the grid last drew.
        View row = grid.getAdapter().getView(position, null, grid);
        return ((TextView) row.findViewById(R.id.text_actor_name)).getCurrentTextColor();
    }

    @Test
    public void leavingThePageOfThePickedActorClearsItsHighlight() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        GiftSendActorChoiceView choice = new GiftSendActorChoiceView(activity);
        activity.setContentView(choice);
        ArrayList<ActorItem> actors = new ArrayList<ActorItem>();
        for (int i = 1; i <= 8; i++) {
            actors.add(new ActorItem(0, "a" + i, "Anchor " + i, "", 0));
        }
        // Set before the actor list arrives, and shares only the second argument "a2" with the
        // second actor, which is the index 1 that the assertions check.
        choice.setSelectedActor(new ActorItem(0, "a2", "", "", 0));
        choice.setActors(actors);
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) choice.findViewById(R.id.view_pager_actor_list);
        GridView firstPage = (GridView) pager.getChildAt(0);
        int selected = activity.getResources().getColor(R.color.interact_select_name);
        assertEquals(selected, nameColour(firstPage, 1));

        // Eight actors must fill at least two pages for this turn to leave the first page.
        pager.setCurrentItem(1);
        ShadowLooper.idleMainLooper();
        assertNotEquals(selected, nameColour(firstPage, 1));
    }
}
