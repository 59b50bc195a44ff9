/*
 * Retry handler for UserProtocolActivity: on each click it fetches the preload interface script
 * from the chrome client's JS bridge again and passes it to the activity's loadUserProtocol.
 */
package com.tencent.qqlivebroadcast.business.personal.activity;

import android.view.View;

import com.tencent.qqlivebroadcast.component.jsapi.webclient.FullScreenChromeClient;

class  UserProtocolPreloadClickListener implements View.OnClickListener{

       final UserProtocolActivity activity;
       final FullScreenChromeClient connector;

       UserProtocolPreloadClickListener( UserProtocolActivity rthis,FullScreenChromeClient arg_connector){
          activity = rthis;
          connector = arg_connector;
       }

        @Override
        public void onClick(View v) {
            String preloadInterfaceJS = connector.getJsCallJava().getPreloadInterfaceJS();
            activity.loadUserProtocol(preloadInterfaceJS);
        }
    }
