/*
 * Caches the latest live-start page data (view type, action, dialog card and page buttons) for the
 * logged-in user and exposes it through getters. init or refresh attaches a LiveStartModel with
 * this manager as its listener and sends a request keyed by the inner user id. The model then
 * calls onLoadFinish, which copies the response in on success and prefetches button images. reset
 * detaches the model and restores the empty defaults. One shared instance is reached through
 * getInstance.
 */
package com.tencent.qqlivebroadcast.member.livestart;

import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tencent.common.account.LoginManager;
import com.tencent.qqlivebroadcast.base.BroadcastApplication;
import com.tencent.qqlivebroadcast.component.model.pagination.BaseDataModel;
import com.tencent.qqlivebroadcast.component.model.pagination.LoadFinishListener;
import com.tencent.qqlivebroadcast.component.modelv2.LiveStartModel;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.Action;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.DialogCard;
import com.tencent.qqlivebroadcast.component.protocol.beanv2.qqlive.LiveStartPageButton;
import com.tencent.qqlivebroadcast.log.Logger;

import java.util.ArrayList;

public class LiveStartManager implements LoadFinishListener {

    /**
     * These defaults match what reset restores, so getters return non-null empty objects before
     * the first successful load.
     */
    private int errCode = 0;
    private int type = 0;
    private Action action = new Action();
    private DialogCard dialogCard = new DialogCard();;
    private ArrayList<LiveStartPageButton> pageButtons = new ArrayList<LiveStartPageButton>();
    private String errMsg = "";
    /**
     * volatile makes a model assigned on one thread visible to others that check it in refresh or
     * reset.
     */
    private volatile LiveStartModel model;

    /**
     * Package-private so that the holder class, not outside callers, creates the shared instance.
     */
    LiveStartManager()
    {

    }
    /**
     * Unlike refresh, this always builds a new model and registers on it without detaching a model
     * already set. The model is created even when the user id is null; in that case no request is
     * sent.
     */
    public void init(){
        model = new LiveStartModel();
        model.addListener(this);
        if (LoginManager.getInstance().getInnerUserId() != null) {
            model.sendStartViewRequest(LoginManager.getInstance().getInnerUserId());
        }
    }

    /**
     * The listener is removed before model is dropped, so a request still in flight no longer
     * updates this manager.
     */
    public void reset(){
        if(model != null){
            model.removeListener(this);
            model = null;
        }
        this.action = new Action();
        this.dialogCard = new DialogCard();
        this.pageButtons = new ArrayList<LiveStartPageButton>();
        this.errMsg = "";
        this.errCode = 0;
        this.type = 0;
    }
    /**
     * LiveStartManagerHolder is initialized on first access, and the JVM's class-initialization
     * rules then create exactly one instance lazily.
     */
    public static LiveStartManager getInstance() {
        return LiveStartManagerHolder.instance;
    }

    /**
     * Does nothing without an inner user id. Otherwise it reuses the current model, creating and
     * registering one only if none is set, and sends a new request.
     */
    public void refresh(){
        if (LoginManager.getInstance().getInnerUserId() != null) {
            if(model == null){
                model = new LiveStartModel();
                model.addListener(this);
            }
            model.sendStartViewRequest(LoginManager.getInstance().getInnerUserId());
        }
    }
    
    public int getType() {
        return type;
    }

    public Action getAction() {
        return action;
    }

    public DialogCard getDialogCard() {
        return dialogCard;
    }

    /**
     * Returns the stored list itself, so changes a caller makes alter the manager's state.
     */
    public ArrayList<LiveStartPageButton> getPageButtons() {
        return pageButtons;
    }
    @Override
    public void onLoadFinish(BaseDataModel model, int error, boolean hasCached, boolean hasMore) {
        Logger.logInfo("LiveStartManager", "LiveStartManager ERROR " + error);
        errCode = error;
        // On success all five fields are replaced from the response, and then images are
        // prefetched for the new button list.
        if (error == 0) {
            if (model instanceof LiveStartModel) {
                LiveStartModel response = (LiveStartModel)model;
                this.errMsg = response.errMsg;
                this.action = response.action;
                this.dialogCard = response.dialog;
                this.pageButtons = response.pageButtons;
                this.type = response.viewType;
                prefetchButtons(this.pageButtons);
                Logger.logInfo("LiveStartManager", "LiveStartManager errMsg=" + errMsg + " action=" + action + " type=" + type + " dialog=" + dialogCard + " pageButton=" + pageButtons);
            }
        } else {
            if (model instanceof LiveStartModel) {
                LiveStartModel response = (LiveStartModel)model;
                this.errMsg = response.errMsg;
                Logger.logInfo("LiveStartManager", "LiveStartManager errMsg =" + errMsg);
            }
        }
    }

    /**
     * Each button causes two prefetches, one for its enabled image URL and one for its disabled
     * image URL.
     */
    private void prefetchButtons(ArrayList<LiveStartPageButton> buttons) {
        for (LiveStartPageButton button : buttons) {
            prefetchImage(button.imageURL);
            prefetchImage(button.disabledImageURL);
        }
    }

    /**
     * prefetchToDiskCache downloads the image into Fresco's disk cache without decoding it into
     * memory, with the application context as the caller context.
     */
    private void prefetchImage(String url) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setProgressiveRenderingEnabled(true)
                .build();
        Fresco.getImagePipeline().prefetchToDiskCache(imageRequest, BroadcastApplication.getAppContext());
    }
}
