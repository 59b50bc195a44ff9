/*
 * Keeps one process-wide identifier string. It is read first from a file in the app data
 * directory, then from a copy on external storage, and otherwise fetched once from the server. The
 * singleton loads on construction, and ensureGuid or ensureGuidOnResume load again while the value
 * is still empty. A successful server reply sets the field and writes it to both files, so later
 * starts find it on disk. The field and the request id are guarded by the instance lock.
 */
package com.tencent.common.account;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.common.account.protocol.StGuidGetRequest;
import com.tencent.common.account.protocol.StGuidGetResponse;
import com.tencent.common.net.ProtocolManager;
import com.tencent.common.net.ResponseCallback;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class GuidManager implements ResponseCallback
{
  /**
   * Volatile so the double-checked getInstance never hands out a half-built instance.
   */
  private static volatile GuidManager instance = null;
  private static final String dataDirPath = Environment.getDataDirectory() + "/data/com.tencent.qqlive/files/";
  /**
   * -1 means no request has been sent. It takes its id from nextRequestId and is not reset in this
   * class, so only the first empty load sends one.
   */
  private int requestId;
  private static final String externalDirPath = Environment.getExternalStorageDirectory() + "/QQLive";
  private String guid;

  private GuidManager()
  {
    this.guid = "";
    this.requestId = -1;
    // Runs during construction, so an empty store starts the network request before getInstance
    // returns.
    loadGuid();
  }

  public static GuidManager getInstance()
  {
    if (instance == null)
      synchronized (GuidManager.class) {
        if (instance == null)
          instance = new GuidManager();
      }
    return instance;
  }

  public String getGuid() {
    synchronized (this) {
      return this.guid;
    }
  }

  /**
   * Asks the network only when both stored copies are empty. The field is written here under the
   * lock that guards reads, and only while it is still empty.
   */
  public void loadGuid() {
    // Files are read before taking the lock, so disk access does not block getGuid.
    String stored = getStoredGuid();
    String current;
    synchronized (this) {
      if (TextUtils.isEmpty(this.guid))
        this.guid = stored;
      current = this.guid;
    }
    Log.i("GUIDManager", "GUID:" + current);
    if (TextUtils.isEmpty(current))
      requestGuidFromNetwork();
  }

  private void requestGuidFromNetwork()
  {
    synchronized (this) {
      if (this.requestId == -1) {
        StGuidGetRequest request = new StGuidGetRequest();
        request.iMarketid = 1;
        request.iPlatform = 2;
        // Seconds since the epoch, e.g. 12,345 ms becomes 12.
        request.nUnixtime = (System.currentTimeMillis() / 1000L);
        this.requestId = ProtocolManager.nextRequestId();

        // Sent while holding the lock; the reply comes back through onResult, which takes the same
        // lock.
        ProtocolManager.getInstance().sendRequest(this.requestId, request, this);
        Log.i("GUIDManager", "refreshGUIDFromNetWork:id:" + this.requestId);
      }
    }
  }

  @Override
  public void onResult(int requestId, int resultCode, JceStruct requestStruct, JceStruct responseStruct)
  {
    Log.i("GUIDManager", "onProtocoRequestFinish,errCode:" + resultCode + ",id:" + requestId);
    synchronized (this) {
      // A failed call or a missing response leaves the field and the files untouched.
      if ((resultCode == 0) && (responseStruct != null)) {
        StGuidGetResponse response = (StGuidGetResponse)responseStruct;
        Log.i("GUIDManager", "onProtocoRequestFinish,server_guid:" + response.strGuid + ",errCode:" + response.errCode);
        int i = response.errCode;
        // Accepts only errCode 0 with a non-empty value. It then replaces whatever the field holds
        // and rewrites both files while still locked.
        if ((response.errCode == 0) && (!TextUtils.isEmpty(response.strGuid))) {
          this.guid = response.strGuid;
          saveGuid(this.guid);
        }
      } else {
        return;
      }
    }
  }

  private static void writeFile(String path, String data) {
       FileWriter writer = null;
       try {
            File file = new File(path);
            if (!file.exists()) {
                // Existing content is overwritten, not appended. A missing parent directory makes
                // this fail with an IOException that is printed and swallowed, so nothing is
                // written.
                file.createNewFile();
            }
            writer = new FileWriter(file, false);
            writer.write(data);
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

  private static String readFile(File file)
  {
       BufferedReader reader = null;
       String fileContent = "";
       try {
            reader = new BufferedReader(new FileReader(file));
            // A file over Integer.MAX_VALUE bytes cannot size a char array, so it reads as an
            // empty string.
            if (file.length() > 2147483647L) {
                return fileContent;
            }
            // The buffer is sized from the byte length and filled by one read; any IOException
            // yields an empty string.
            char[] buff = new char[(int) file.length()];
            reader.read(buff, 0, (int) file.length());
            fileContent = new String(buff);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            fileContent = "";
        } catch (IOException e) {
            e.printStackTrace();
            fileContent = "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileContent;
  }

  private static String getStoredGuid() {
        String guid = "";
        // The data-directory copy wins. The external copy is used only when that one is empty, and
        // it is then copied back into the data directory.
        guid = readGuidFromDataDir();
        if (TextUtils.isEmpty(guid)) {
            guid = readGuidFromExternal();
            if (!TextUtils.isEmpty(guid)) {
                saveGuidToDataDir(guid);
            }
        }
        return guid;
  }

  private static String readGuidFromExternal() {
        String guid = "";
        try {
            File dir = new File(externalDirPath);
            // Reading also creates the directory when it is missing; any exception gives an empty
            // string.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(externalDirPath + "/guid");
            if (file.exists()) {
                guid = readFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return guid;
  }

  private static String readGuidFromDataDir() {
        String guid = "";
        try {
            File dir = new File(dataDirPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File file = new File(dataDirPath + "/guid");
            if (file.exists()) {
                guid = readFile(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return guid;
  }

  private static void saveGuidToDataDir(String guid) {
        writeFile(dataDirPath + "/guid", guid);
  }

  private static void saveGuidToExternal(String guid) {
        writeFile(externalDirPath + "/guid", guid);
  }

  private static void saveGuid(String guid) {
        // Data directory first, then external storage; each write fails on its own without
        // stopping the other.
        saveGuidToDataDir(guid);
        saveGuidToExternal(guid);
  }

  public void ensureGuid() {
        // Reads the field without the lock; loadGuid checks it again under the lock before
        // writing.
        if (TextUtils.isEmpty(this.guid)) {
            loadGuid();
        }
  }

  public void ensureGuidOnResume() {
        if (TextUtils.isEmpty(this.guid)) {
            loadGuid();
        }
  }
}
