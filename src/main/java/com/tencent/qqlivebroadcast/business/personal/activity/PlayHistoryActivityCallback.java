/*
 * Adapts EditBarController's edit-bar events to the play history screen. Each of the five
 * callbacks forwards to one activity method, for entering edit mode, leaving it, selecting all,
 * deselecting all, and deleting the selected records.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.app.Activity;

import com.tencent.qqlivebroadcast.component.manager.EditBarController;

class PlayHistoryActivityCallback extends EditBarController {
   final PlayHistroryActivity activity;

   PlayHistoryActivityCallback( PlayHistroryActivity rthis,Activity arg0){
      super(arg0 );

      activity = rthis;
   }


       @Override
       public void onEnterEdit()
       {
           activity.enterEditMode();
       }

       @Override
       public void onExitEdit()
       {
           activity.exitEditMode();
       }

       @Override
       public void onSelectAll()
       {
           activity.selectAllRecords();
       }

       @Override
       public void onDeselectAll()
       {
           activity.clearSelectionAndRefresh();
       }

       @Override
       public void onDelete()
       {
           activity.deleteSelectedRecords();;
       }
	   
   }
