/*
 * Runs voice recognition as a process-wide singleton: it keeps an access token fresh, records
 * speech, and posts the audio through a DsrServerProxy whose outcomes return via the
 * IServerProxyListener methods. The expected order is startAuthorization, prepareRecord,
 * startRecord, then stopRecord, which hands the recorded bytes to the IDsrStatusListener so a
 * caller can pass them to doThinking. Audio flows through an in-memory pipe or a file on external
 * storage, as the Strategy config picks. Config and credentials come from AdConfig when the
 * singleton is built; cancelAll silences every callback except onAuthorized until the flag is
 * reset.
 */
package com.tencent.tad.service.dsr;

import android.media.MediaRecorder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.tencent.ads.service.AdConfig;
import com.tencent.ads.service.AdPing;
import com.tencent.ads.utility.AdAudioRecorder;
import com.tencent.ads.utility.AdAudioRecorder.AudioVolumeObserver;
import com.tencent.ads.utility.AdAudioRecorder.RecordParam;
import com.tencent.ads.utility.SLog;
import com.tencent.ads.utility.Utils;
import com.tencent.tad.core.network.AbstractServerProxy;
import com.tencent.tad.core.network.CommManager;
import com.tencent.tad.core.network.IServerProxyListener;
import com.tencent.tad.serverproxy.DsrServerProxy;
import com.tencent.tad.serverproxy.DsrServerProxy.DsrResult;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class DsrManager implements IServerProxyListener {

    /**
     * Token sent with recognition requests; empty until an auth reply or updateAccessToken
     * supplies one.
     */
    private String token = "";
    /**
     * Token lifetime in seconds and the wall-clock time in ms of the last successful
     * authorization; both start at -1, which makes the expiry check pass.
     */
    private long expiredTime = -1;
    private long lastAuthorTime = -1;
    /**
     * Starts as failed, so the first startAuthorization sends a request whenever credentials are
     * available.
     */
    private AuthorStatus authorStatus = AuthorStatus.AUTHOR_FAILED;
    private AdAudioRecorder adAudioRecorder;
    private RecordParam param;
    /**
     * Set when an auth request is sent, and used to compute authorCostTime once the reply
     * succeeds.
     */
    private long startAuthorTime;
    private long authorCostTime;
    private int ret;
    /**
     * Set by cancelAll and cleared by startAuthorization, prepareRecord and setDsrStatusListener;
     * while set, recording and recognition callbacks are dropped.
     */
    boolean isCanceled = false;

    public static final String ERROR = "voice error: ";

    private ArrayList<DsrResult> dsrResults = new ArrayList<DsrResult>();
    /**
     * Exists only between startRecord and stopRecord; stopRecord does nothing unless it is set.
     */
    private Timer timer;
    private DsrServerProxy dsrServerProxy;

    // 录音
    public static final String FOLDER_RECORD = "h5_record";
    public static final String PATH_DIV = File.separator;

    /**
     * Pipe strategy: the recorder writes into parcelWrite, and stopRecord reads the audio back
     * through recordInputstream, which wraps the read end.
     */
    ParcelFileDescriptor parcelRead;
    ParcelFileDescriptor parcelWrite;
    InputStream recordInputstream;

    private String appId;
    private String appSecret;

    //config
    private String con_strategy;
    private int con_longclick;
    private int con_volumefreq;
    private int con_volumeLayers;
    private int con_startColor;
    private int con_endColor;
    private int con_backColor;
    private boolean con_delayAuth;
    private boolean con_hideDetail;
    private boolean con_fuzzyMatch;
    /**
     * Margin in ms taken off the token lifetime when deciding whether to reauthorize; zero forces
     * a new request on every startAuthorization.
     */
    private long con_safeExpired;

    /**
     * Created eagerly when the class loads, so the AdConfig reads in the constructor happen at
     * that point.
     */
    private static DsrManager dsrManager = new DsrManager();

    public static DsrManager getInstance() {
        return dsrManager;
    }

    private DsrManager() {
        dsrServerProxy = new DsrServerProxy(
                CommManager.getInstance(),
                DsrManager.this);

        updateKeys();

        JSONObject obj = new JSONObject();
        // An empty or invalid config string leaves obj empty, so every field below takes its
        // default.
        if (!TextUtils.isEmpty(AdConfig.getInstance().getDsrConfigs())) {
            try {
                obj = new JSONObject(AdConfig.getInstance().getDsrConfigs());
            } catch (JSONException e) {
                SLog.e(DsrManager.this.getClass().getName(), e);
            }
        }
        // The keys are the enum constant names, so the strategy is read from "Strategy"; any value
        // other than "pipe" selects the file strategy everywhere below.
        this.con_strategy = obj.optString(DsrConfigKeys.Strategy.name(), "pipe");
        this.con_longclick = obj.optInt(DsrConfigKeys.LongClick.name(), 120);
        this.con_volumefreq = obj.optInt(DsrConfigKeys.VolumeFreq.name(), 100);
        this.con_volumeLayers = obj.optInt(DsrConfigKeys.VolumeLayers.name(), 4);
        this.con_startColor = obj.optInt(DsrConfigKeys.StartColor.name(), 0xd8ff7000);
        this.con_endColor = obj.optInt(DsrConfigKeys.EndColor.name(), 0x4cff7000);
        this.con_backColor = obj.optInt(DsrConfigKeys.BackColor.name(), 0x99000000);
        this.con_delayAuth = obj.optBoolean(DsrConfigKeys.dealyAuth.name(), true);
        this.con_hideDetail = obj.optBoolean(DsrConfigKeys.HideDetail.name(), false);
        this.con_fuzzyMatch = obj.optBoolean(DsrConfigKeys.FuzzyMatch.name(), false);
        this.con_safeExpired = obj.optLong(DsrConfigKeys.SafeExpired.name(), 6600000);
    }

    private void updateKeys() {
        String dsrKey = AdConfig.getInstance().getDsrKeys();
        // Expects exactly "id,secret"; any other number of parts leaves appId and appSecret
        // unchanged, so "a,b" sets both while "a,b,c" sets neither.
        String[] keys = dsrKey.split(",");
        if (keys != null && keys.length == 2) {
            this.appId = keys[0];
            this.appSecret = keys[1];
        }
    }

    public int getLongClickTime() {
        return con_longclick;
    }

    public int getVolumeLayers() {
        return con_volumeLayers;
    }

    public int getStartColor() {
        return con_startColor;
    }

    public int getEndColor() {
        return con_endColor;
    }

    public int getBackColor() {
        return con_backColor;
    }

    public boolean isDelayAuth() {
        return con_delayAuth;
    }

    public boolean needHideDetail() {
        return con_hideDetail;
    }

    public boolean needFuzzyMatch() {
        return con_fuzzyMatch;
    }

    public void startAuthorization() {
        isCanceled = false;
        SLog.d(DsrManager.this.getClass().getName(),"prepare record:startAuth:" +
                "lastTime["+lastAuthorTime+"]currentTime["+System.currentTimeMillis()+
                "]expiredTime["+expiredTime+"]con_safeExpired["+con_safeExpired+"]authorStatus["+authorStatus.name()+
                "]appid["+appId+"]");
        //授权
        boolean hasExpired = (System.currentTimeMillis() >= (lastAuthorTime + expiredTime * 1000 - con_safeExpired)) ? true : false;
        // The token counts as expired once now reaches lastAuthorTime plus lifetime in ms minus
        // the margin; a 7200 s token with the default 6600000 ms margin is renewed from 600000 ms,
        // ten minutes, after it was obtained. A request goes out when the margin is zero, the last
        // attempt failed, or the token expired; while AUTHORING nothing is sent unless the margin
        // is zero.
        if (con_safeExpired == 0 ||
                (authorStatus == AuthorStatus.AUTHOR_FAILED) ||
                (authorStatus == AuthorStatus.AUTHORED && hasExpired)) {
            // Keys are reread from AdConfig only when missing, so keys that appear in the config
            // later can still be used.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                updateKeys();
            }
            if (!TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret)) {
                // Marked before sending so repeated calls during the request do not send a second
                // one.
                authorStatus = AuthorStatus.AUTHORING;
                startAuthorTime = System.currentTimeMillis();
                dsrServerProxy.sendDsrAuthorization(appId, appSecret);
            } else {
                // Without credentials no request is made and no listener is told; the status
                // simply stays failed.
                authorStatus = AuthorStatus.AUTHOR_FAILED;
            }
        }
    }

    public boolean isAuthorized() {
        return authorStatus == AuthorStatus.AUTHORED;
    }

    /**
     * Must run before startRecord, which uses the recorder created here; each call releases the
     * previous output and starts over with a new recorder and param.
     */
    public void prepareRecord() {
        isCanceled = false;
        SLog.d(DsrManager.this.getClass().getName(),"prepare record:isNull:" + String.valueOf(adAudioRecorder == null));
        // In pipe mode this closes the pipe fields whatever param is; in file mode it deletes the
        // previous file, and does nothing on the first call when param is null.
        releaseRecordOutput(param);
        adAudioRecorder = new AdAudioRecorder();
        param = new RecordParam(adAudioRecorder);

        constructRecordOutput(param);

        try {
            // Reads the RAW_AMR constant reflectively and falls back to a fixed value if the field
            // cannot be read.
            Field f = MediaRecorder.OutputFormat.class.getField("RAW_AMR");
            int value = f.getInt(null);
            param.format = value;
        } catch (Exception e) {
            param.format = 3;
        }

        param.encoer = 1;// AMR_NB
        param.samples = 8000;
        param.freq = con_volumefreq;

        try {
            // Failures here are swallowed; isPrepared reports the recorder's own prepared state.
            adAudioRecorder.startRecord(param, null, false);
        } catch (Exception e) {
        }
    }

    /**
     * Starts recording on the recorder from prepareRecord; if it is missing or fails, the recorder
     * is stopped and onRecordFailed is sent, and the timeout timer starts in both cases.
     */
    public void startRecord(boolean needVolumeObserver) {
        SLog.d(DsrManager.this.getClass().getName(),"start record");
        try {
            AudioVolumeObserver volumeObserver=null;
            if(needVolumeObserver){
                volumeObserver = new AudioVolumeObserver() {
                    @Override
                    public void audioVolumeUpdate(int value) {
                        double decibel = 0;
                        // Values of 1 or less map to 0 dB, which avoids log10 of zero; a value of
                        // 1000 gives 20 * 3 = 60.
                        if (value > 1) {
                            decibel = 20 * Math.log10(value);
                        }
                        if (dsrListener != null && !isCanceled) {
                            dsrListener.onDsrVolumeUpdate(decibel);
                        }
                    }
                };
            }
            adAudioRecorder.startRecord(null, volumeObserver, true);
        } catch (Exception e) {
            stopRecorder();
            if (dsrListener != null && !isCanceled) {
                dsrListener.onRecordFailed("", "record error:" + e.getMessage());
            }
        }
        // One-shot 10000 ms timer on its own thread that calls onRecordTimeOut unless stopRecord
        // cancels it first; its presence is what lets stopRecord run.
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (dsrListener != null && !isCanceled) {
                    dsrListener.onRecordTimeOut();
                }
            }
        }, 10000L);
    }

    /**
     * Posts the recorded audio using the current token; rp supplies the sample rate, and the byte
     * count of result is also sent as voice_len.
     */
    public void doThinking(RecordParam rp, byte[] result) {
        SLog.d(DsrManager.this.getClass().getName(),"start reco");
        JSONObject paramObj = new JSONObject();
        try {
            paramObj.put("appid", appId);
            paramObj.put("voice_len", result.length);
            paramObj.put("samples_per_sec", rp.samples);
            paramObj.put("comp_type", "amr");
            paramObj.put("file_type", "raw");
            paramObj.put("max_result_count", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // request body: JSON parameters, a zero byte, then the audio data
        byte[] paramBytes = paramObj.toString().getBytes();
        // Example: 120 bytes of JSON and 500 of audio give a 621-byte body, with the zero byte at
        // index 120 and the audio from index 121.
        byte[] body = new byte[result.length + paramBytes.length + 1];
        System.arraycopy(paramBytes, 0, body, 0, paramBytes.length);
        body[paramBytes.length] = 0;
        System.arraycopy(result, 0, body, paramBytes.length + 1, result.length);
        dsrServerProxy.sendDsr(token, body);
    }

    /**
     * Returns the cost of the last authorization in ms once and then resets it, so a second call
     * reads 0 until another authorization completes.
     */
    public long getAuthorCostTime() {
        long temp = authorCostTime;
        authorCostTime = 0;
        return temp;
    }

    /**
     * Later callbacks are skipped by their null checks until a new listener is set.
     */
    public void release() {
        dsrListener = null;
    }

    public void cancelAll() {
        isCanceled = true;
    }

    /**
     * Acts only if startRecord ran since the last stop; with exeLnCallBack false the recording is
     * stopped and released without being read or reported.
     */
    public void stopRecord(boolean exeLnCallBack) {
        SLog.d(DsrManager.this.getClass().getName(),"stop record");
        if (timer != null) {
            timer.cancel();
            timer = null;
            // The recorder stops before reading so no more audio arrives; closing the write end
            // next lets read reach end of stream instead of blocking.
            stopRecorder();
            RecordParam oldParam = param;
            // Cleared so a later prepareRecord starts fresh; oldParam keeps it for the callback
            // and the final release.
            param = null;
            byte[] result = null;
            if (exeLnCallBack) {
                if(con_strategy.equals("pipe")) {
                    try {
                        parcelWrite.close();
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        byte[] buffer = new byte[1024];
                        int count = 0;
                        // Copies the pipe contents in 1024-byte chunks until read returns -1.
                        while ((count = recordInputstream.read(buffer, 0, buffer.length)) != -1) {
                            output.write(buffer, 0, count);
                        }
                        output.flush();
                        result = output.toByteArray();
                        parcelWrite.close();
                        output.close();
                        recordInputstream.close();
                    } catch (Exception e) {
                        SLog.e(this.getClass().getName(), e);
                    }

                } else {
                    // An empty path, meaning no writable folder was found, or a missing file
                    // leaves result null.
                    if(!TextUtils.isEmpty(oldParam.recordPath)) {
                        File recordFile = new File(oldParam.recordPath);
                        try {
                            if (recordFile.exists()) {
                                result = readFile(oldParam.recordPath);
                            }
                        } catch (Exception e) {
                            SLog.e(this.getClass().getName(), e);
                        }
                    }
                }

                // Empty or unread audio is reported as a record failure; otherwise the listener
                // gets the bytes with the param that produced them.
                if (result == null || result.length <= 0) {
                    if (dsrListener != null && !isCanceled) {
                        dsrListener.onRecordFailed("", "no record data");
                    }
                } else {
                    if (dsrListener != null && !isCanceled) {
                        dsrListener.onRecordSuccess(oldParam, result);
                    }
                }
            }
            // Runs whether or not the data was used, deleting the file or closing the pipe.
            releaseRecordOutput(oldParam);
        }
    }

    public byte[] readFile(String file) throws IOException {
        File inputFile = new File(file);
        FileInputStream in = new FileInputStream(inputFile);
        byte[] content = new byte[(int) inputFile.length()];
        in.read(content);
        in.close();
        return content;
    }

    /**
     * Nulls the recorder after stopping, so isPrepared and isRecording report false and a second
     * call does nothing.
     */
    private void stopRecorder() {
        if (adAudioRecorder != null) {
            adAudioRecorder.stopRecord();
            adAudioRecorder = null;
        }
    }

    /**
     * Pipe mode closes the write end and the read stream held in fields, ignoring close errors;
     * file mode deletes the file of rp when it has a path.
     */
    private void releaseRecordOutput(RecordParam rp) {
        if (con_strategy.equals("pipe")) {
            try {
                if (parcelWrite != null) {
                    parcelWrite.close();
                }
            } catch (IOException e) {
            }
            try {
                if (recordInputstream != null) {
                    recordInputstream.close();
                }
            } catch (IOException e) {
            }
        } else if (rp != null && !TextUtils.isEmpty(rp.recordPath)) {
            new File(rp.recordPath).delete();
        }
    }

    IDsrStatusListener dsrListener;

    /**
     * Registering a listener also clears any earlier cancel.
     */
    public void setDsrStatusListener(IDsrStatusListener dsrListener) {
        isCanceled = false;
        this.dsrListener = dsrListener;
    }

    public boolean isPrepared() {
        return adAudioRecorder != null && adAudioRecorder.isPrepared();
    }

    public boolean isRecording() {
        return adAudioRecorder != null && adAudioRecorder.isRecording();
    }

    /**
     * createPipe returns the read end first and the write end second, and the recorder writes to
     * the write end; a failure is ignored and leaves outputFile unassigned.
     */
    private void constructRecordOutput(RecordParam rp) {
        if(con_strategy.equals("pipe")){
            try {
                ParcelFileDescriptor[] fileDescriptors = ParcelFileDescriptor.createPipe();

                this.parcelRead = new ParcelFileDescriptor(fileDescriptors[0]);
                this.parcelWrite = new ParcelFileDescriptor(fileDescriptors[1]);
                rp.outputFile = parcelWrite.getFileDescriptor();
                this.recordInputstream = new ParcelFileDescriptor.AutoCloseInputStream(parcelRead);
                this.parcelWrite = new ParcelFileDescriptor(fileDescriptors[1]);
            } catch(Exception e) {
            }

        } else {
            // recordPath stays empty without external storage or a writable folder, which later
            // makes stopRecord report no data; otherwise the file is named after the current time
            // in ms with an .aac suffix.
            String fullPath = "";
            if (Utils.isSDCardExist()) {
                File recordFolder = new File(Utils.getExternalStoragePath() + FOLDER_RECORD + PATH_DIV);
                if (!recordFolder.exists()) {
                    recordFolder.mkdirs();
                }
                if (recordFolder.canWrite()) {
                    fullPath = recordFolder.getAbsolutePath() + PATH_DIV + System.currentTimeMillis() + ".aac";
                }
            }
            rp.recordPath = fullPath;
        }
    }

    @Override
    public boolean isAllowNetworkRequest(AbstractServerProxy serverProxy) {
        return false;
    }

    @Override
    public void transactionFinished(AbstractServerProxy serverProxy, String msg) {
        // A non-empty token marks success and records time, cost and lifetime, while an empty one
        // is a failure reported by an exception ping; onAuthorized is sent even after cancelAll.
        if (serverProxy.getRequestAction() == "dsrAuth" && serverProxy instanceof DsrServerProxy) {
            token = ((DsrServerProxy) serverProxy).getToken();
            SLog.i(this.getClass().getName(),"dsr author finished:"+ (TextUtils.isEmpty(token) ? "empty" : "ok"));
            if (!TextUtils.isEmpty(token)) {
                authorStatus = AuthorStatus.AUTHORED;
                lastAuthorTime = System.currentTimeMillis();
                authorCostTime = lastAuthorTime - startAuthorTime;
                // Seconds from expires_in, or -1 if the reply lacked it, which makes
                // startAuthorization treat the token as already expired.
                expiredTime = ((DsrServerProxy) serverProxy).getExpired();
            } else {
                authorStatus = AuthorStatus.AUTHOR_FAILED;
                AdPing.doExcptionPing(ERROR + "emptytoken");
            }
            if (dsrListener != null) {
                dsrListener.onAuthorized(authorStatus == AuthorStatus.AUTHORED);
            }
        }

        if (serverProxy.getRequestAction() == "dsr" && serverProxy instanceof DsrServerProxy) {
            ret = ((DsrServerProxy) serverProxy).getRet();
            // Shares the proxy's list object, which the proxy clears on the next sendDsr.
            dsrResults = ((DsrServerProxy) serverProxy).getDsrResults();
            SLog.i(this.getClass().getName(),"dsr recognize finished:"+(dsrResults!=null? String.valueOf(dsrResults.size()):"null"));
            if (dsrListener != null && !isCanceled) {
                // Only ret 0 counts as success; the error code and message come from the proxy's
                // parsed reply.
                if (ret == 0) {
                    dsrListener.onDsrFinished(dsrResults);
                } else {
                    dsrListener.onDsrFailed(serverProxy.getErrCode(), serverProxy.getErrMsg());
                }
            }
        }
    }

    /**
     * Takes a token obtained elsewhere and assumes a 7200 s lifetime, so with the default margin
     * it is renewed after ten minutes; the cost is 0 because no request was made.
     */
    public void updateAccessToken(String accessToken) {
        token = accessToken;
        SLog.i(this.getClass().getName(),"update access toke:"+(TextUtils.isEmpty(token) ? "empty" : "ok"));
        if (!TextUtils.isEmpty(token)) {
            authorStatus = AuthorStatus.AUTHORED;
            lastAuthorTime = System.currentTimeMillis();
            authorCostTime = 0;
            expiredTime = 7200L;
        } else {
            authorStatus = AuthorStatus.AUTHOR_FAILED;
            AdPing.doExcptionPing(ERROR + "emptytoken");
        }
    }

    @Override
    public void updateTransactionStatus(AbstractServerProxy serverProxy, byte readOrWrite) {
    }

    @Override
    public void transactionError(AbstractServerProxy serverProxy) {
        SLog.i(this.getClass().getName(),serverProxy.getRequestAction()+"-dsr transaction error:" +
                serverProxy.getErrCode()+"-"+serverProxy.getErrMsg());
        if (serverProxy.getRequestAction() == "dsrAuth" && serverProxy instanceof DsrServerProxy) {
            authorStatus = AuthorStatus.AUTHOR_FAILED;
            if (dsrListener != null) {
                dsrListener.onAuthorized(false);
            }
            AdPing.doExcptionPing(ERROR + serverProxy.getErrCode() + "_" + serverProxy.getErrMsg());
        }

        if (serverProxy.getRequestAction() == "dsr" && serverProxy instanceof DsrServerProxy) {
            if (dsrListener != null && !isCanceled) {//识别失败
                dsrListener.onDsrFailed(serverProxy.getErrCode(), serverProxy.getErrMsg());
                // token errors: authorize again
                if ("40001".equals(serverProxy.getErrCode()) ||
                        "40014".equals(serverProxy.getErrCode()) ||
                        "42001".equals(serverProxy.getErrCode())) {
                    // Forcing the failed state makes startAuthorization send a new request if
                    // credentials exist; that call also clears isCanceled.
                    authorStatus = AuthorStatus.AUTHOR_FAILED;
                    startAuthorization();
                }
            }
        }
    }

    @Override
    public void networkError(AbstractServerProxy serverProxy, byte readOrWrite, String msg) {
        SLog.i(this.getClass().getName(),serverProxy.getRequestAction() + ":dsr network error");
        // A network failure during auth marks the token failed, so the next startAuthorization
        // retries.
        if (serverProxy.getRequestAction() == "dsrAuth" && serverProxy instanceof DsrServerProxy) {
            authorStatus = AuthorStatus.AUTHOR_FAILED;
            if (dsrListener != null) {
                dsrListener.onAuthorized(false);
            }
            AdPing.doExcptionPing(ERROR + "get token network error");
        }

        if (serverProxy.getRequestAction() == "dsr" && serverProxy instanceof DsrServerProxy) {
            if (dsrListener != null && !isCanceled) {
                // Recognition network failures carry no error code, only a fixed message.
                dsrListener.onDsrFailed("", "recognize network error");
            }

        }
    }

    /**
     * AUTHORING blocks new auth requests unless the margin is zero; only AUTHORED makes
     * isAuthorized true.
     */
    enum AuthorStatus {
        AUTHORING,
        AUTHOR_FAILED,
        AUTHORED,
    }

    /**
     * Constant names double as JSON keys in the dsr config from AdConfig; the trailing comments
     * give the defaults the constructor applies, with SafeExpired in ms.
     */
    public enum DsrConfigKeys {
        Strategy,   //pipe
        LongClick,  //120
        VolumeFreq, //100
        VolumeLayers,   //4
        StartColor, //d8ff7000
        EndColor,   //4cff7000
        BackColor,  //99000000
        dealyAuth,  //true
        HideDetail, //false
        FuzzyMatch, //false
        SafeExpired,    //6600000ms
    }

    public enum DsrStatus {
        PREPARING,
        RECORDING,
        THINKING,
        SUCCESS,
        FAILED
    }
}
