/*
 * Keeps a ViewPager's pages as fragments, building each one lazily through getItem. When a page is
 * destroyed, its instance state is saved and the fragment is removed, so it can be rebuilt later
 * from that state. instantiateItem and destroyItem queue their adds and removes on one shared
 * transaction, which finishUpdate commits and then runs at once. Both per-position lists are
 * padded with nulls as positions grow. setPrimaryItem marks only the current page as visible, and
 * saveState and restoreState carry both lists in a Bundle.
 */
package com.tencent.qqlivebroadcast.main.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class BaseFragmentStatePagerAdapter extends PagerAdapter {
	/**
	 * Pending transaction shared by instantiateItem and destroyItem; it is begun on first need and
	 * set back to null by finishUpdate.
	 */
	private FragmentTransaction curTransaction = null;
	/**
	 * Saved state by page position; a null entry means there is nothing to restore for that page.
	 */
	private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
	/**
	 * Live fragments by page position; a null slot means the page is not built yet or was
	 * destroyed.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private Fragment curFragment = null;
	private FragmentManager fragmentManager;

	public BaseFragmentStatePagerAdapter(FragmentManager fm) {
		setFragmentManager(fm);
	}

	/**
	 * Drops any pending transaction without committing it, because that transaction was begun on
	 * the previous manager.
	 */
	public void setFragmentManager(FragmentManager fm) {
		this.curTransaction = null;
		this.fragmentManager = fm;
	}

	/**
	 * Builds a new fragment for the position; if this returns null, instantiateItem adds nothing
	 * and returns null.
	 */
	public abstract Fragment getItem(int position);

	@Override
	public void startUpdate(ViewGroup container) {
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Fragment f = null;
		
		// A cached fragment is returned as is, with no transaction work.
		if(fragments.size() > position) {
			f = fragments.get(position);
			if(f != null) {
				return f;
			}
		}
		
		if (this.curTransaction == null) {
			this.curTransaction = this.fragmentManager.beginTransaction();
		}

		f = this.getItem(position);

		// Restores the state saved when this page was last destroyed; it has to be set before the
		// fragment is added.
		if (this.savedStates.size() > position) {
			Fragment.SavedState fss = this.savedStates.get(position);
			if (fss != null) {
				f.setInitialSavedState(fss);
			}
		}
		// Pads with nulls up to the position, e.g. size 2 and position 4 adds three nulls, giving
		// size 5.
		while (this.fragments.size() <= position) {
			this.fragments.add(null);
		}
		
		if(f != null) {
			// New pages start hidden; setPrimaryItem later shows the current one.
			f.setMenuVisibility(false);
			f.setUserVisibleHint(false);
			this.fragments.set(position, f);
			this.curTransaction.add(container.getId(), f);
		}

		return f;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		Fragment f = (Fragment) object;
		try {
			if (this.curTransaction == null) {
				this.curTransaction = this.fragmentManager.beginTransaction();
			}

			// Pads the state list the same way before storing at the position.
			while (this.savedStates.size() <= position) {
				this.savedStates.add(null);
			}
			// The saved state is what instantiateItem hands to the rebuilt fragment.
			this.savedStates.set(position, this.fragmentManager.saveFragmentInstanceState(f));

			this.curTransaction.remove(f);

		}catch (Exception e) {
			Logger.logDebug("MyFragmentStatePagerAdapter", e.getMessage());
		} finally {
			// Runs even when saving fails, so the next instantiateItem for this position builds a
			// fresh fragment.
			this.fragments.set(position, null);
		}
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		Fragment fragment = (Fragment) object;
		// Acts only when the primary page changes: the old page is hidden and the new one shown.
		if (fragment != this.curFragment) {
			if (this.curFragment != null) {
				this.curFragment.setMenuVisibility(false);
				this.curFragment.setUserVisibleHint(false);
			}
			if (fragment != null) {
				fragment.setMenuVisibility(true);
				fragment.setUserVisibleHint(true);
			}
			this.curFragment = fragment;
		}
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		try {
			if (this.curTransaction != null) {
				// commitAllowingStateLoss lets the commit go through even after the host saved its
				// state; executePendingTransactions then runs the queued adds and removes right
				// away.
				this.curTransaction.commitAllowingStateLoss();
				this.curTransaction = null;
				this.fragmentManager.executePendingTransactions();
			}
		}catch (Exception e) {
			Logger.logDebug("MyFragmentStatePagerAdapter", e.getMessage());
		} finally {
			// Clears the transaction even if the commit threw, so a used transaction is never
			// reused.
			this.curTransaction = null;
		}
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// A page's view is its fragment's root view.
		return ((Fragment) object).getView() == view;
	}

	@Override
	public Parcelable saveState() {
		// Returns null when there is neither saved state nor an added fragment.
		Bundle state = null;
		if (!this.savedStates.isEmpty()) {
			state = new Bundle();
			Fragment.SavedState[] fss = new Fragment.SavedState[this.savedStates.size()];
			this.savedStates.toArray(fss);
			state.putParcelableArray("states", fss);
		}
		for (int i = 0; i < this.fragments.size(); i++) {
			Fragment f = this.fragments.get(i);
			if (f != null && f.isAdded()) {
				if (state == null) {
					state = new Bundle();
				}
				// Each added fragment is stored under "f" plus its position, e.g. "f3".
				String key = "f" + i;
				this.fragmentManager.putFragment(state, key, f);
			}
		}
		return state;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (state != null) {
			Bundle bundle = (Bundle) state;
			bundle.setClassLoader(loader);
			Parcelable[] fss = bundle.getParcelableArray("states");
			// Both lists are rebuilt from the bundle, dropping whatever was held before.
			this.savedStates.clear();
			this.fragments.clear();
			if (fss != null) {
				for (int i = 0; i < fss.length; i++) {
					this.savedStates.add((Fragment.SavedState) fss[i]);
				}
			}
			Iterator<String> keys = bundle.keySet().iterator();
			while (keys.hasNext()) {
				String key = keys.next();
				if (key.startsWith("f")) {
					// Turns the key back into a position, e.g. "f3" gives 3; the "states" key does
					// not start with "f".
					int index = Integer.parseInt(key.substring(1));
					try {
						Fragment f = this.fragmentManager.getFragment(bundle, key);
						if (f != null) {
							while (this.fragments.size() <= index) {
								this.fragments.add(null);
							}
							// Restored fragments stay hidden until setPrimaryItem picks one.
							f.setMenuVisibility(false);
							this.fragments.set(index, f);
						} else {
							Log.w("MyFragmentStatePagerAdapter", "Bad fragment at key " + key);
						}
					} catch (Exception e) {
						Log.e("MyFragmentStatePagerAdapter", e.toString(), e);
					}
				}
			}
		}
	}
}
