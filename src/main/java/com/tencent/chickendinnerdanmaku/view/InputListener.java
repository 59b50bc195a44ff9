/*
 * Callbacks through which the input dialog reports to its owner.
 */
package com.tencent.chickendinnerdanmaku.view;

public interface InputListener {
    void onTextChanged(String text);
    void onTextCountChanged(int count);
    void onCancel();
    void onShown();
    void onSend(String content);
}
