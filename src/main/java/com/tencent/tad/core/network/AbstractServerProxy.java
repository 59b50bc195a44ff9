/*
 * Base for clients that send a request through CommManager and get the reply back through
 * callbacks. sendData resolves a Host for the action, queues the request, and records the returned
 * job id in a pool and an id-to-action map. Both are guarded by jobMutex because callbacks arrive
 * on CommManager's pool threads. The inner callback gives the response body to the subclass's
 * handleResponse, then removes the job and reports the outcome to the listener.
 */
package com.tencent.tad.core.network;

import com.tencent.ads.service.AdConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public abstract class AbstractServerProxy
implements IServerProxyConstants {
    protected String actionId;
    protected CommManager commManager;
    protected String errCode;
    protected String errMsg;
    protected Host host;
    private Object jobMutex = new Object();
    protected IServerProxyListener listener;
    private Vector jobPool;
    private Map<String, String> jobActions = new HashMap<String, String>();
    /**
     * Chooses between transactionFinished and transactionError when a job finishes; it is set true
     * in the constructor and is protected, so a subclass can clear it, for instance inside
     * handleResponse, which runs before networkFinished.
     */
    protected boolean isSuccess;
    protected int status;
    protected ServerProxyCommCallback serverProxyCommCallback;

    public AbstractServerProxy(CommManager commManager, IServerProxyListener listener) {
        this.jobPool = new Vector();
        this.isSuccess = true;
        this.errMsg = "";
        this.errCode = "";
        this.host = this.host;
        this.commManager = commManager;
        this.listener = listener;
        this.serverProxyCommCallback = new ServerProxyCommCallback();
    }

    public void setHost(Host host) {
        this.host = host;
    }

    /**
     * Called from handleChild on a pool thread with the body of a 200 reply and the action the job
     * was sent for, before the listener is told the job finished.
     */
    protected abstract void handleResponse(String actionId, byte[] data);

    public void reset() {
        this.status = -1;
        this.errMsg = "";
        this.errCode = "";
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public String getErrCode() {
        return this.errCode;
    }

    public void setErrorMsg(String msg) {
        this.errMsg = msg;
    }

    public void setErrorCode(String code) {
        this.errCode = code;
    }

    public int getStatus() {
        return this.status;
    }

    public String getRequestAction() {
        return this.actionId;
    }

    protected void clearLastRequest() {
    }

    protected String sendData(ICommCallback.MODE mode, byte[] data, String actionId) {
        // Defaults to 3 repeats and a 3000 ms timeout, which RequestJob applies to both connecting
        // and reading.
        return this.sendData(mode, data, actionId, 3, 3000);
    }

    protected String sendData(ICommCallback.MODE mode, byte[] data, String actionId, int repeatCount, int timeout) {
        String jobId = null;
        // Holds only the latest action; handleChild falls back to this field when a job's action is unknown.
        this.actionId = actionId;
        this.errMsg = "";
        this.errCode = "";
        this.status = -1;
        Host theHost = this.getHostByAction(actionId);
        // Hook for subclasses to fill host.params, which become the query string built by
        // Host.getUrl.
        this.addHostParams(actionId, theHost);
        // The action doubles as the job id prefix, so CommManager returns ids such as dsr_
        // followed by the current milliseconds.
        jobId = this.commManager.sendData(this.actionId, theHost, mode, data, repeatCount, timeout, null, null, this.serverProxyCommCallback, null);
        synchronized (this.jobMutex) {
            // The mapping is added only after the job was handed to the pool, so a fast job can
            // reach handleChild before it is present.
            this.jobActions.put(jobId, actionId);
        }
        this.addJobToList(jobId);
        return jobId;
    }

    protected void addHostParams(String actionId, Host host) {
    }

    private Host getHostByAction(String actionId) {
        Host host = new Host();
        if (actionId.equals(ACT_DSR_AUTH)) {
            String url = AdConfig.getInstance().getDsrAuthUrl();
            // A value containing a scheme is used as the whole URL; a bare host name is paired
            // with https by Host.getUrl. Actions other than the two shown get a Host with no
            // fields set.
            if (url.indexOf("://") > -1) {
                host.url = url;
            } else {
                host.host = url;
                host.protocol = Host.HTTPS;
            }
        } else if (actionId.equals("dsr")) {
            String url = AdConfig.getInstance().getDsrUrl();
            if (url.indexOf("://") > -1) {
                host.url = url;
            } else {
                host.host = url;
                host.protocol = Host.HTTPS;
            }
        }
        return host;
    }

    protected void addJobToList(String jobId) {
        Object object = this.jobMutex;
        synchronized (object) {
            this.jobPool.addElement(jobId);
        }
    }

    protected void removeJobFromList(String jobId) {
        Object object = this.jobMutex;
        synchronized (object) {
            this.jobPool.removeElement(jobId);
            this.jobActions.remove(jobId);
        }
    }

    public class ServerProxyCommCallback
    implements ICommCallback {

        @Override
        public void networkFinished(CommResponse response) {
            AbstractServerProxy.this.removeJobFromList(response.jobId);
            if (AbstractServerProxy.this.isSuccess) {
                AbstractServerProxy.this.listener.transactionFinished(AbstractServerProxy.this, response.jobId);
            } else {
                AbstractServerProxy.this.listener.transactionError(AbstractServerProxy.this);
            }
            AbstractServerProxy.this.clearLastRequest();
        }

        @Override
        public void networkError(CommResponse response) {
            AbstractServerProxy.this.removeJobFromList(response.jobId);
            // The status passed on is the CommResponse status, which RequestJob leaves at 1 for
            // any non-200 reply or exception.
            AbstractServerProxy.this.listener.networkError(AbstractServerProxy.this, response.status, response.jobId);
        }

        @Override
        public boolean isAllowNetworkRequest(CommResponse response) {
            return true;
        }

        @Override
        public void updateProgress(CommResponse response) {
        }

        @Override
        public void handleChild(CommResponse response) {
            String requestAction;
            synchronized (AbstractServerProxy.this.jobMutex) {
                requestAction = AbstractServerProxy.this.jobActions.get(response.jobId);
            }
            // Unknown job ids fall back to the latest action sent, which may belong to a different
            // request when several are in flight.
            if (requestAction == null) {
                requestAction = AbstractServerProxy.this.actionId;
            }
            AbstractServerProxy.this.handleResponse(requestAction, response.responseData);
        }
    }
}
