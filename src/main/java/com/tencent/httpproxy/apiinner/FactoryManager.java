/*
 * Hands out process-wide singletons for the play, download and component managers, each created
 * lazily on first request and then reused. Every getter is static synchronized, so all share one
 * class lock and concurrent first callers cannot create two instances. The play manager is the
 * only one chosen by a rule: proxy configuration, whether the proxy loaded, a retry counter kept
 * in preferences, and the callback registered on ProxyLogger together decide between
 * PlayManagerImpl and the callback's manager. The URL and DRM getters bypass any cache and build a
 * fresh UrlPlayManager on every call.
 */
package com.tencent.httpproxy.apiinner;

import com.tencent.httpproxy.ConfigManager;
import com.tencent.httpproxy.DownloadProxyManager;
import com.tencent.httpproxy.DownloadStatusChecker;
import com.tencent.httpproxy.HttpProxyComponent;
import com.tencent.httpproxy.PlayManagerImpl;
import com.tencent.httpproxy.api.AppContextHolder;
import com.tencent.httpproxy.api.IComponentManager;
import com.tencent.httpproxy.api.IDownloadManager;
import com.tencent.httpproxy.util.ProxyLogger;
import com.tencent.httpproxy.util.ProxyPrefs;
import com.tencent.qqlive.mediaplayer.playmanager.UrlPlayManager;

public class FactoryManager
{
  public static final int DOWNLOAD = 102;
  private static final String FILE_NAME = "FactoryManager.java";
  public static final int JAVA_DW_LIB = 3;
  public static final int PLAY = 101;
  private static final String TAG = "downloadProxy";
  private static IComponentManager componentManager;
  private static IDownloadManager downloadManager;
  private static IPlayManager playManager;
  private static IPlayManager playManagerBk;
  private static IPlayManager playManagerWithDrm;

  public static synchronized IPlayManager getPlayManager()
  {
    // The choice is made once, so later changes to config, load status or the callback do not
    // affect a manager that is already cached.
    if (playManager == null)
    {
      ProxyLogger.log("FactoryManager.java", 0, 4, "downloadProxy", "MediaPlayerConfig.PlayerConfig.use_proxy = " + ConfigManager.getInstance().isAutoPlay());
      ProxyLogger.log("FactoryManager.java", 0, 4, "downloadProxy", "FacadeFactory.isExistP2pOrNonp2pproxy() = " + DownloadProxyManager.isLoadSuccess());
      if ((ConfigManager.getInstance().isAutoPlay()) && (DownloadProxyManager.isLoadSuccess()))
      {
        if (ConfigManager.getInstance().isTestMode())
        {
          int retryTimes = ProxyLogger.parseIntOr(ProxyPrefs.getGenConfig(AppContextHolder.getContext(), "proxy_retry_times"), 0);
          ProxyLogger.log("FactoryManager.java", 0, 4, "downloadProxy", "proxyTImes = " + retryTimes);
          ProxyLogger.log("FactoryManager.java", 0, 4, "downloadProxy", "MediaPlayerConfig.PlayerConfig.use_proxy_max_retry = " + ConfigManager.getInstance().getMaxRetry());
          // In test mode the retry count from the gen-config prefs defaults to 0 when it is absent
          // or unparsable, so PlayManagerImpl wins. With a count of 3 and a max of 2, the
          // callback's manager is used if one exists.
          if (retryTimes <= ConfigManager.getInstance().getMaxRetry())
            playManager = new PlayManagerImpl();
          else if ((ProxyLogger.getCallback() != null) && (ProxyLogger.getCallback().getPlayManager() != null))
            playManager = ProxyLogger.getCallback().getPlayManager();
          else
            playManager = new PlayManagerImpl();
        }
        else
          playManager = new PlayManagerImpl();
      }
      else if ((ProxyLogger.getCallback() != null) && (ProxyLogger.getCallback().getPlayManager() != null))
        playManager = ProxyLogger.getCallback().getPlayManager();
      else
        playManager = new PlayManagerImpl();
    }
    return playManager;
  }

  public static synchronized IDownloadManager getDownloadManager()
  {
    if (downloadManager == null)
      downloadManager = new DownloadStatusChecker();
    return downloadManager;
  }

  public static synchronized IComponentManager getComponentManager()
  {
    if (componentManager == null)
      componentManager = new HttpProxyComponent();
    return componentManager;
  }

  public static synchronized IPlayManager getPlayManagerOnlyUrl()
  {
    return new UrlPlayManager();
  }

  public static synchronized IPlayManager getPlayManagerWithDrm()
  {
    return new UrlPlayManager();
  }
}
