/*
 * Keeps one process-wide CookieManager backed by a PersistentCookieStore that accepts every
 * cookie. initCookie installs it as the default CookieHandler, and saveCookie later asks the store
 * to persist its cookies. getCookieManager returns null until initCookie has run.
 */
package com.tencent.ads.service;

import com.tencent.ads.common.patch.Hack;
import com.tencent.ads.network.PersistentCookieStore;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * 主要是处理SDK的Cookie信息的操作类
 */
public class AdCookie {

    private static AdCookie adCookie = null;
    /**
     * Static, so every AdCookie instance, not only the singleton, shares this manager.
     */
    private static CookieManager cookieManager;

    public AdCookie() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public synchronized static AdCookie getInstance() {
        if (adCookie == null) {
            adCookie = new AdCookie();
        }
        return adCookie;
    }

    public CookieManager getCookieManager() {
        return cookieManager;
    }

    /**
     * 初始化Cookie对象
     */
    public void initCookie() {
        if (cookieManager == null) {
            cookieManager = new CookieManager(new PersistentCookieStore(), CookiePolicy.ACCEPT_ALL);
        }
        // Set as the JVM-wide default on every call, so requests made through HttpURLConnection
        // use this store even if another handler was installed in between.
        CookieHandler.setDefault(cookieManager);
    }

    /**
     * 持久化存储Cookie
     */
    public void saveCookie() {
        // Does nothing until initCookie has created the manager.
        if (cookieManager != null) {
            PersistentCookieStore cookieStore = (PersistentCookieStore)cookieManager.getCookieStore();
            if (cookieStore != null) {
                cookieStore.persistentCookies();
            }
        }
    }

}
