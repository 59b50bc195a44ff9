/*
 * Keeps one view per fragment across attach cycles. Subclasses build or refresh it in
 * onPrepareView, and onCreateView returns that stored view. onDetach takes the view off its
 * parent, so the next onCreateView can hand the same view to a new container.
 */
package com.tencent.qqlivebroadcast.cache.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class CacheableFragment extends Fragment {
   private boolean isReUsed;
   protected volatile View view;

   @Override
   public void onDetach() {
      super.onDetach();
      if(this.view != null) {
         ViewGroup parent = (ViewGroup)this.view.getParent();
         if(parent != null && parent.indexOfChild(this.view) != -1) {
            parent.removeView(this.view);
            // Checks again after removal, so the reuse hook runs only if the view really left its
            // parent.
            if(parent.indexOfChild(this.view) == -1) {
               this.isReUsed = true;
               this.onViewReused();
            }
         }
      }

   }

   protected void onPrepareView(Bundle bundle) {
   }

   protected void onViewReused() {
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
      this.onPrepareView(bundle);
      // If no subclass sets view, null is returned here and the fragment shows no UI.
      return this.view;
   }
}
