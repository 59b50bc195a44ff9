package com.tencent.qqlivebroadcast.component.manager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.tencent.qqlivebroadcast.business.live.PeriodicNotifier;
import com.tencent.qqlivebroadcast.business.live.Tickable;

/**
 * The AutoScrollController will slide the images automatically in the ViewPager.
 * <p>The AutoScrollController will stop scrolling if user touch the ViewPager.</p>
 */
public class AutoScrollController implements Tickable {

    /**
     * The ViewPager which will scroll automatically.
     */
    private ViewPager viewPager;


    private int period;

    /**
     * Auto scroll timer.
     */
    private PeriodicNotifier timer;

    /**
     * Create AutoScrollController instance with specified ViewPager and calling interval (mills).
     * <p>The AutoScrollController will bind a OnTouchListener with the ViewPager.</p>
     *
     * @param viewPager - ViewPager which will scroll automatically.
     * @param period    - time interval (mills) to scroll to next view.
     */
    public AutoScrollController(ViewPager viewPager, int period) {
        super();

        this.viewPager = viewPager;
        this.period = period;

        // This listener pauses on drag and restarts on release. stop() removes it.
        this.viewPager.setOnTouchListener(new AutoScrollTouchListener(this));
        this.timer = new PeriodicNotifier(period);
        this.timer.addListener(this);
    }

    /**
     * Start auto scroll
     * <p>The timer will be created if needed and started.</p>
     */
    public void start() {
        // stop() nulls the timer, so a start after stop builds a new one. The touch listener that
        // stop() removed is not reattached.
        if (timer == null) {
            timer = new PeriodicNotifier(period);
        }
        timer.addListener(this);
        timer.start();
    }

    /**
     * Pause scroll action.
     */
    public void pause() {
        if (timer != null) {
            timer.stop();
            //Do not remove listener, keep the listener for future start
        }
    }

    /**
     * Stop auto scroll.
     * <p>The AutoScrollController will remove OnTouchListener from ViewPager when stop.</p>
     */
    public void stop() {
        //remove touch listener from ViewPager
        viewPager.setOnTouchListener(null);
        //release timer
        if (timer != null) {
            timer.stop();
            timer = null;
        }

    }

    /**
     * This method will be called by PeriodicNotifier.
     * <p>Calling interval is specified by constructor.</p>
     *
     * @see com.tencent.qqlivebroadcast.business.live.Tickable#tick()
     */
    @Override
    public boolean tick() {
        PagerAdapter adapter = viewPager.getAdapter();
        // Without an adapter the tick does nothing.
        if (adapter != null) {
            // Wraps past the last page. With 3 pages, current item 2 gives next 3, which becomes
            // 0.
            int next = viewPager.getCurrentItem() + 1;
            if (next == adapter.getCount()) {
                next = 0;
            }
            viewPager.setCurrentItem(next, true);
        }
        return false;
    }

}
