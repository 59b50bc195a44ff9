/*
 * Builds LiveContainerActivity with an AIM_TO extra that picks which form NoticeSetFragment shows:
 * 2 edits an existing notice passed as PID_INFO, 1 makes a new notice, and 3 goes live now. The
 * tests then drive the fragment's views directly or by taps. They check the save row's
 * clickability as the title changes, the description counter, the toasts raised by the save and
 * publish checks, the date picker's cancel, confirm and fast-drag behaviour, and the location row
 * against Robolectric's shadow LocationManager. Each tap on save or publish comes after a
 * one-second sleep.
 */
package com.tencent.qqlivebroadcast.business.notice.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.qqlivebroadcast.R;
import com.tencent.qqlivebroadcast.base.Finger;
import com.tencent.qqlivebroadcast.base.MainLooper;
import com.tencent.qqlivebroadcast.base.ShownTexts;
import com.tencent.qqlivebroadcast.business.recorder.utils.LiveSpeedTest;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.PidInfo;
import com.tencent.qqlivebroadcast.main.LiveContainerActivity;
import com.tencent.qqlivebroadcast.view.wheel.widget.views.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * Changing a notice: the title and description watchers, and the save that checks the form; a new
 * notice's time picker.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeSetFragmentTest {

    /**
     * Opens the form for an existing notice with pid p1 titled "old title"; that title is the
     * baseline the save row is compared against.
     */
    private NoticeSetFragment openNotice() {
        PidInfo pid = new PidInfo();
        pid.pid = "p1";
        pid.title = "old title";
        Intent intent = new Intent();
        intent.putExtra("AIM_TO", 2);
        intent.putExtra("PID_INFO", pid);
        return open(intent);
    }

    /**
     * The speed-test event is sent after setup, and the looper is then idled so anything waiting
     * on it has run before the fragment is returned.
     */
    private NoticeSetFragment open(Intent intent) {
        LiveContainerActivity activity = Robolectric.buildActivity(LiveContainerActivity.class, intent).setup().get();
        // The device's speed test reports a good network.
        LiveSpeedTest.getInstance().onNetworkEvent(1, 100, 0, 0, "");
        ShadowLooper.idleMainLooper();
        return (NoticeSetFragment) activity.getSupportFragmentManager().findFragmentByTag("NoticeSetFragment");
    }

    /** The app's toasts show their text in their own view. */
    private static String toastText() {
        // Reads only the most recent toast; earlier toasts in the same test are not looked at.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void titleChangeEnablesSaveAndTheDescriptionCountsDown() {
        NoticeSetFragment fragment = openNotice();
        View save = fragment.getView().findViewWithTag("llSaveNotice");
        // With the title unchanged, save is not clickable.
        assertFalse(save.isClickable());
        fragment.etTitle.setText("new title");
        assertTrue(save.isClickable());
        // The old title with a trailing space makes save unclickable again, so trailing whitespace
        // does not count as a change.
        fragment.etTitle.setText("old title ");
        assertFalse(save.isClickable());

        ((EditText) fragment.getView().findViewWithTag("etRecordDesc")).setText("abc");
        // The counter shows how many characters are left, MAX_NUMBER minus the three typed; with a
        // limit of 40 it would read 37.
        assertEquals(String.valueOf(NoticeSetFragment.MAX_NUMBER - 3), fragment.tvDescCount.getText().toString());
    }

    @Test
    public void saveChecksTheFormBeforeSending() throws InterruptedException {
        NoticeSetFragment fragment = openNotice();
        // A tap within a second of an earlier one anywhere in the app is dropped as too fast.
        Thread.sleep(1000);
        View save = fragment.getView().findViewWithTag("llSaveNotice");
        // A changed title makes save clickable, so the tap reaches the form check instead of being
        // ignored.
        fragment.etTitle.setText("new title");
        Finger.tap(save);
        ShadowLooper.idleMainLooper();
        // The notice has no category yet.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.category_cannot_empty),
                toastText());
    }

    @Test
    public void aPublishStoppedByTheFormLeavesSaveWorking() throws InterruptedException {
        NoticeSetFragment fragment = openNotice();
        fragment.etTitle.setText("new title");
        Thread.sleep(1000);
        // Publish is tapped with a title but no category, so the form check stops it.
        Finger.tap(fragment.getView().findViewById(R.id.ll_publish_notice));
        ShadowLooper.idleMainLooper();
        // The form stopped it for want of a category; now the title is the missing part.
        fragment.etTitle.setText("");
        Thread.sleep(1000);
        // Save must still run its own check after the stopped publish, and now it finds the empty
        // title.
        Finger.tap(fragment.getView().findViewWithTag("llSaveNotice"));
        ShadowLooper.idleMainLooper();
        // The expected message is title_cannot_empty, not category_cannot_empty, while both are
        // missing, so the title is checked before the category.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.title_cannot_empty), toastText());
    }

    @Test
    public void theTimePickerCancelsOrSetsTheStartTime() throws Exception {
        // a new notice's form shows the time row, which opens the picker over the form
        NoticeSetFragment fragment = open(new Intent().putExtra("AIM_TO", 1));
        // The picker opens in the activity window over the form, so its buttons are looked up from
        // the decor view and not from the fragment's view.
        View screen = fragment.getActivity().getWindow().getDecorView();
        TextView time = (TextView) fragment.getView().findViewWithTag("tvSelectDate");
        // This is the time text before any choice: cancel must leave it as it is and confirm must
        // change it.
        String unset = fragment.getString(R.string.select_date);
        Finger.tap(fragment.getView().findViewById(R.id.ll_notice_date));
        // Waits until btn_confirm exists and has been laid out with a width before any button is
        // tapped.
        MainLooper.runUntil(() -> screen.findViewById(R.id.btn_confirm) != null && screen.findViewById(R.id.btn_confirm).getWidth() > 0);
        Finger.tapText(screen, fragment.getString(R.string.cancel));
        // The picker counts as closed once no view shows the ok text.
        MainLooper.runUntil(() -> ShownTexts.shown(screen, fragment.getString(R.string.ok)) == null);
        assertEquals(unset, time.getText().toString());

        Finger.tap(fragment.getView().findViewById(R.id.ll_notice_date));
        MainLooper.runUntil(() -> screen.findViewById(R.id.btn_confirm) != null && screen.findViewById(R.id.btn_confirm).getWidth() > 0);
        Finger.tapText(screen, fragment.getString(R.string.ok));
        // After confirming, the picker closes and the time text no longer equals the unset text.
        MainLooper.runUntil(() -> ShownTexts.shown(screen, fragment.getString(R.string.cancel)) == null);
        assertFalse(unset.equals(time.getText().toString()));
    }

    @Test
    public void aFastDragPastTheLastDaySettlesOnTheLastDay() throws Exception {
        NoticeSetFragment fragment = open(new Intent().putExtra("AIM_TO", 1));
        View screen = fragment.getActivity().getWindow().getDecorView();
        Finger.tap(fragment.getView().findViewById(R.id.ll_notice_date));
        MainLooper.runUntil(() -> screen.findViewById(R.id.btn_confirm) != null && screen.findViewById(R.id.btn_confirm).getWidth() > 0);
        // The first WheelView found depth-first on screen is taken as the date wheel.
        WheelView dates = firstWheel(screen);
        // This is the index of the last date; the wheel must stop there and go no further.
        int last = dates.getViewAdapter().getItemsCount() - 1;
        // one move up by far more than the days left, then the finger rests and lifts
        long t = SystemClock.uptimeMillis();
        float x = dates.getWidth() / 2f;
        float y = dates.getHeight() / 2f;
        dates.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Moves up by 200 wheel heights within 20 ms; e.g. a 300-pixel wheel is dragged 60000
        // pixels, far more than the items left.
        dates.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y - 200 * dates.getHeight(), 0));
        // A second move to the same point 980 ms later leaves the finger resting before the lift
        // 20 ms after it.
        dates.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - 200 * dates.getHeight(), 0));
        dates.dispatchTouchEvent(MotionEvent.obtain(t, t + 1020, MotionEvent.ACTION_UP, x, y - 200 * dates.getHeight(), 0));
        ShadowLooper.idleMainLooper();
        // After the looper is idled, the current item must be exactly the last index, inside the
        // adapter's range.
        assertEquals(last, dates.getCurrentItem());
    }

    /**
     * Searches depth-first in child order, checking the view itself first, and returns null if no
     * WheelView is found; for a view that is not a group, the loop condition fails at once.
     */
    private static WheelView firstWheel(View view) {
        if (view instanceof WheelView) {
            return (WheelView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WheelView wheel = firstWheel(((ViewGroup) view).getChildAt(i));
            if (wheel != null) {
                return wheel;
            }
        }
        return null;
    }

    @Test
    public void locationRowTakesAFixOrTellsWhyNot() {
        // going live now is the form that shows the location row
        NoticeSetFragment fragment = open(new Intent().putExtra("AIM_TO", 3));
        String placeholder = fragment.getString(R.string.show_location);
        // Before any fix, the location text is the show_location placeholder.
        assertEquals(placeholder, fragment.tvSelectLocation.getText().toString());
        View row = fragment.getView().findViewById(R.id.ll_notice_location);

        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // No location provider is on: the user is told the location can't be had.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        // The tap raises a dialog, and the text keeps the placeholder.
        Finger.tap(row);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(placeholder, fragment.tvSelectLocation.getText().toString());
        ShadowDialog.getLatestDialog().dismiss();

        // With a provider, the first fix replaces the placeholder; a second tap clears it again.
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Finger.tap(row);
        // A network fix at 22.5, 114.0 is delivered through the shadow manager after the tap, so
        // it reaches any listener the tap registered.
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(114.0);
        shadowOf(manager).simulateLocation(fix);
        ShadowLooper.idleMainLooper();
        assertFalse(placeholder.equals(fragment.tvSelectLocation.getText().toString()));
        // A second tap on a row that shows a location resets it to the placeholder at once,
        // without the looper being idled.
        Finger.tap(row);
        assertEquals(placeholder, fragment.tvSelectLocation.getText().toString());
    }
}
