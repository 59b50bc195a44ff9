/*
 * Contract letting a wrapper reach a list view's inherited empty-view setter under another name.
 */
package com.tencent.qqlivebroadcast.view.pulltorefreshview.pulltorefesh;

import android.view.View;

public abstract interface EmptyViewHost {

    /**
     * 在该setEmptyViewInternal中调用super的setEmptyView
     */
    public abstract void setEmptyViewInternal(View view);
}
