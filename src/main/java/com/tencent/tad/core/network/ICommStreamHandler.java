/*
 * Optional custom writer and reader for a request; returning false makes RequestJob fall back to
 * its own handling.
 */
package com.tencent.tad.core.network;

import java.io.InputStream;
import java.io.OutputStream;

public interface ICommStreamHandler {
    public boolean send(OutputStream outputStream, ICommCallback.CommResponse response, ICommCallback callback);

    public boolean receive(InputStream inputStream, long length, ICommCallback.CommResponse response, ICommCallback callback);
}
