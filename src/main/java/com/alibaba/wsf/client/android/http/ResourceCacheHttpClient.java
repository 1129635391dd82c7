/*
 * Wraps an AliServiceHttpClient and keeps synchronous results for requests whose Content-Type
 * header is in a configured list. Matching requests go through a Cache keyed by LoaderParam, and
 * its inner Loader gets values by calling the wrapped client's syncRequest. All other synchronous
 * requests, and every asynchronous one, go straight to the wrapped client.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.IAliServiceClient;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.cache.Cache;
import com.alibaba.wsf.client.android.cache.DefaultObjectWeigher;
import com.alibaba.wsf.client.android.cache.ICacheLoader;
import com.alibaba.wsf.client.android.task.ICallBack;
import com.alibaba.wsf.client.android.task.IControler;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ResourceCacheHttpClient implements IAliServiceClient {

    private AliServiceHttpClient aliServiceClient;

    private List<String> contentTypes;

    private Cache<LoaderParam, Object> cache;

    private Loader loader = new Loader();

    public ResourceCacheHttpClient(AliServiceHttpClient aliServiceClient,
            int cacheSize, String... contentTypes) {
        this.aliServiceClient = aliServiceClient;
        cache = new Cache<LoaderParam, Object>(loader,
                new DefaultObjectWeigher(cacheSize));
        // Null contentTypes yields an empty list, so no request is ever served from the cache.
        if (contentTypes != null) {
            this.contentTypes = Arrays.asList(contentTypes);
        } else {
            this.contentTypes = Collections.emptyList();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <R> R syncRequest(IRequest request, Class<R> resultClass) {
        HttpRequest httpRequest = (HttpRequest) request;

        // The match is exact, case-sensitive string equality, so a header with an added parameter
        // such as a charset is not cached.
        if (contentTypes.contains(httpRequest.getHead("Content-Type"))) {
            // Requests that are equal share one entry only when resultClass is the same. The stored
            // object is cast to R unchecked.
            return (R) cache.get(new LoaderParam(httpRequest, resultClass));
        }
        return aliServiceClient.syncRequest(httpRequest, resultClass);
    }

    @Override
    public <R> IControler asyncRequest(IRequest request,
            ICallBack<R> callBack) {
        // Asynchronous calls never touch the cache.
        return aliServiceClient.asyncRequest(request, callBack);
    }

    /**
     * Casts the key back to LoaderParam and fetches through the wrapped client's synchronous path;
     * the unchecked cast to V relies on the caller asking for the matching type.
     */
    private class Loader implements ICacheLoader {

        @SuppressWarnings("unchecked")
        @Override
        public <K, V> V get(K key) {
            LoaderParam param = (LoaderParam) key;
            return (V) aliServiceClient.syncRequest(
                    param.httpRequest, param.resultClass);
        }
    }

    private static class LoaderParam {

        HttpRequest httpRequest;

        Class resultClass;

        public LoaderParam(HttpRequest httpRequest, Class resultClass) {
            this.httpRequest = httpRequest;
            this.resultClass = resultClass;
        }

        /**
         * Hashes only the request; leaving resultClass out stays consistent with equals, because
         * equal keys still get equal hashes.
         */
        @Override
        public int hashCode() {
            final int prime = 31;
            int result = 1;
            result = prime * result
                    + ((httpRequest == null) ? 0 : httpRequest.hashCode());
            return result;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj)
                return true;
            if (obj == null)
                return false;
            if (getClass() != obj.getClass())
                return false;
            LoaderParam other = (LoaderParam) obj;
            if (httpRequest == null) {
                if (other.httpRequest != null)
                    return false;
            } else if (!httpRequest.equals(other.httpRequest))
                return false;
            if (resultClass != other.resultClass)
                return false;
            return true;
        }

    }

}
