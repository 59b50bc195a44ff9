/*
 * Routes calls from the effect page back to the presenter. Both clear callbacks end the current
 * effect through setTitleBarAction, which plays the next queued entry and hides the window, and
 * the show callback posts the window's show.
 */
package com.tencent.qqlivebroadcast.business.livegift.effect;

import android.os.Handler;
import android.webkit.WebView;

import com.tencent.qqlivebroadcast.business.player.event.EventSink;
import com.tencent.qqlivebroadcast.business.player.model.PlayerInfo;
import com.tencent.qqlivebroadcast.component.jsapi.listener.H5WebInterfaceListener;

class GiftH5Callback extends H5WebInterfaceListener
{
    final GiftAnimatorPresenter presenter;

    public GiftH5Callback(final GiftAnimatorPresenter presenter, WebView webView, PlayerInfo playerInfo , EventSink eventListener , Handler mainHandler) {
        super(webView,playerInfo , eventListener , mainHandler);
        this.presenter = presenter;
    }


    @Override
    public void onClearEffect(){
        presenter.setTitleBarAction("");
    }

    @Override
    public void onClearEffect(int index){

        presenter.setTitleBarAction("");
    }

    @Override
    public void onShowEffect(){

        presenter.onTitleBarAction();

    }
}
