/*
 * Lazily created singleton that registers itself with ListenerRegistry. When a push response
 * carries a GUID, it keeps the value in memory and writes it to two files. getGuid and onPush both
 * lock on the instance, so a reader gets either the old value or the new one. The GUID stays an
 * empty string until a successful response arrives.
 */
package com.tencent.qqlivebroadcast.member.login;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivebroadcast.component.observer.Listener;
import com.tencent.qqlivebroadcast.component.observer.ListenerRegistry;
import com.tencent.qqlivebroadcast.component.protocol.PushCallback;
import com.tencent.qqlivebroadcast.component.protocol.login.StGuidGetResponse;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class GuidManager implements Listener, PushCallback {
    /**
     * Both directory paths are built once at class load from Environment locations; onPush appends
     * "/guid" to each to form the two file names.
     */
    private static final String dataDir = Environment.getDataDirectory() + "/data/com.tencent.qqlive/files/";
    private static volatile GuidManager instance = null;
    private static final String externalDir = Environment.getExternalStorageDirectory() + "/QQLive";
    private String guid = "";
    private int state = -1;

    /**
     * Creates the file if it is absent, then overwrites its whole contents because append is
     * false. An IOException is printed and swallowed, so callers get no failure signal. The
     * finally block closes the writer again, which covers the case where write or flush throws
     * before the first close.
     */
    private static void writeFile(String fileName, String content) {
        FileWriter writer = null;
        try {
            File file = new File(fileName);
            if (!file.exists()) {
                file.createNewFile();
            }
            writer = new FileWriter(file, false);
            writer.write(content);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Double-checked locking on the class; the volatile field makes the newly assigned instance
     * visible to other threads that read it outside the lock.
     */
    public static GuidManager getInstance() {
        if (instance == null) {
            synchronized (GuidManager.class) {
                if (instance == null) {
                    instance = new GuidManager();
                }
            }
        }
        return instance;
    }

    private GuidManager() {
        ListenerRegistry.register(this);
    }

    public final String getGuid() {
        String str;
        synchronized (this) {
            str = this.guid;
        }
        return str;
    }

    @Override // com.tencent.qqlivebroadcast.component.protocol.PushCallback
    public final void onPush(int requestId, int errCode, JceStruct resp) {
        Log.i("GUIDManager", "onProtocoRequestFinish,errCode:" + errCode + ",id:" + requestId);
        synchronized (this) {
            // A non-zero transport errCode or a null response leaves guid unchanged; the cast
            // assumes any successful push delivered here is an StGuidGetResponse.
            if (errCode == 0 && resp != null) {
                StGuidGetResponse response = (StGuidGetResponse) resp;
                Log.i("GUIDManager", "onProtocoRequestFinish,server_guid:" + response.strGuid + ",errCode:" + response.errCode);
                int result = response.errCode;
                // The stored value is replaced, and both files rewritten, only when the server
                // errCode is zero and strGuid is non-empty. All of this runs while the lock is
                // held.
                if (response.errCode == 0 && !TextUtils.isEmpty(response.strGuid)) {
                    this.guid = response.strGuid;
                    String guidTmp = this.guid;
                    writeFile(dataDir + "/guid", guidTmp);
                    writeFile(externalDir + "/guid", guidTmp);
                }
            }
        }
    }
}
