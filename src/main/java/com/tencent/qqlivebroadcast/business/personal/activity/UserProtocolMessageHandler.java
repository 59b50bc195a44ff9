/*
 * Handles messages for UserProtocolActivity. Every message is logged, and a message with what 1 or
 * 80 and a String payload sets that string as the screen title; other codes and non-String
 * payloads are ignored.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.os.Handler;
import android.os.Message;

import com.tencent.qqlivebroadcast.log.Logger;

class UserProtocolMessageHandler extends  Handler {

   final UserProtocolActivity activity;

   UserProtocolMessageHandler( UserProtocolActivity rthis){
      activity = rthis;
   }


        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            Logger.logDebug("Recive msg:" + msg.toString());
			switch (msg.what)
			{
			//网页title
			case 1:
			case 80:
				if(msg.obj instanceof String)
				{
					activity.mTextTitle.setText((String) msg.obj);
				}
				break;
			default:
				break;
			}
        }
    }
