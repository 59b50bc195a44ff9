/*
 * Callback interface that receives each message passed through Logger's four levels.
 */
package com.tencent.qqlive.mediaplayer.vr;

public interface LogDelegate {

    int debug(String tag, String msg);

    int info(String tag, String msg);

    int warn(String tag, String msg);

    int error(String tag, String msg);
}
