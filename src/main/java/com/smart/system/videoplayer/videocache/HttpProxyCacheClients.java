/*
 * Shares one HttpProxyCache among concurrent requests for a single url and counts them. Each
 * request takes or lazily builds the cache, serves its socket, then releases its count; the last
 * release shuts the cache down, so a later request builds a fresh one. Cache progress is reposted
 * onto the main looper and handed to the registered listeners there.
 */
package com.smart.system.videoplayer.videocache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import common.CacheListener;
import common.LogUtil;
import file.FileCache;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class HttpProxyCacheClients {

    private String clientsName = ("HttpProxyCacheServerClients@" + Integer.toHexString(hashCode()));
    private final String url;
    /**
     * Volatile and replaced only under the instance lock; null while no request is in flight.
     */
    private volatile HttpProxyCache proxyCache;
    private final CacheListener mainThreadListener;
    private final AtomicInteger clientsCount = new AtomicInteger(0);
    private final CacheFileConfig cacheConfig;
    /**
     * Copy-on-write, so handleMessage iterates a snapshot even if listeners change while messages
     * are pending.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    public HttpProxyCacheClients(String url, CacheFileConfig cacheConfig) {
        this.url = Preconditions.checkNotNull(url);
        this.cacheConfig = Preconditions.checkNotNull(cacheConfig);
        // Created once and registered on each cache built later, so listeners outlive cache
        // rebuilds.
        this.mainThreadListener = new HttpProxyCacheClients.MainThreadListener(url, listeners);
    }

    public void processRequest(String requestTag, ProxyRequest request, Socket socket) throws ProxyCacheException, IOException {
        // Raises the count under the finisher's lock, so a request that finishes meanwhile cannot
        // shut the cache down; outside the try, so a creation failure leaves the count unchanged.
        ensureProxyCache();
        try {
            proxyCache.processRequest(requestTag + "_cpr", request, socket);
        } finally {
            finishProcessRequest();
        }
    }

    /**
     * Synchronized so two first requests cannot build two caches, and the count is raised in the
     * same step as the cache is taken.
     */
    private synchronized void ensureProxyCache() throws ProxyCacheException {
        proxyCache = proxyCache == null ? createHttpProxyCache() : proxyCache;
        clientsCount.incrementAndGet();
    }

    /**
     * Registers the main-thread listener so progress reported from caching threads reaches the
     * listeners list.
     */
    private HttpProxyCache createHttpProxyCache() throws ProxyCacheException {
        HttpUrlSource urlSource = new HttpUrlSource(url, cacheConfig.sourceInfoStorage, cacheConfig.headerInjector);
        FileCache fileCache = new FileCache(cacheConfig.getCacheFile(url), cacheConfig.diskUsage);
        HttpProxyCache cache = new HttpProxyCache(url, urlSource, fileCache);
        cache.registerCacheListener(mainThreadListener);
        return cache;
    }

    /**
     * onCacheAvailable may run on any thread and only packs percent and file into a message;
     * handleMessage delivers them on the main thread, reporting the url this listener was built
     * with rather than the one passed in.
     */
    private static final class MainThreadListener extends Handler implements CacheListener {
        private final List<CacheListener> listeners;
        private final String url;

        public MainThreadListener(String url, List<CacheListener> listeners) {
            super(Looper.getMainLooper());
            this.url = url;
            this.listeners = listeners;
        }

        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            Message message = obtainMessage();
            message.arg1 = percentsAvailable;
            message.obj = cacheFile;
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            for (CacheListener listener : listeners) {
                listener.onCacheAvailable((File) msg.obj, url, msg.arg1);
            }
        }
    }

    /**
     * With two requests in flight the count goes from 2 to 1 and the cache stays; the second
     * finish takes it to 0, shuts the cache down and clears it.
     */
    private synchronized void finishProcessRequest() {
        int decrementClientsCount = clientsCount.decrementAndGet();
        LogUtil.logDebugFormatWithUrl(clientsName, url, "finishProcessRequest clientsCountGet[%d]", decrementClientsCount);
        if (decrementClientsCount <= 0) {
            proxyCache.shutdown();
            proxyCache = null;
        }
    }

    /**
     * Read without the lock, so the value may be stale once used.
     */
    public int getClientsCount() {
        return clientsCount.get();
    }
}
