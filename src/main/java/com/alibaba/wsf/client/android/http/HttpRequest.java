/*
 * Carries one call's path, method, query, headers, body and control settings, copied field by
 * field from an HttpRequestBuilder. equals and hashCode use only body, heads, method, path and
 * query. Two requests that differ just in controleable or controleTag therefore count as equal,
 * which lets ResourceCacheHttpClient give them one cache entry.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.IRequest;

import java.util.Collections;
import java.util.Map;

class HttpRequest implements IRequest {

    private final String path;

    private final String method;

    private final String query;

    private final Map<String, String> heads;

    private final Object body;

    /**
     * The true default is always replaced by the builder's value in the constructor.
     */
    private boolean controleable = true;

    private final String controleTag;

    HttpRequest(HttpRequestBuilder builder) {
        this.method = builder.method;
        this.path = builder.path;
        this.query = builder.query;
        // The builder's map is stored by reference, not copied, so later changes to it show
        // through getHead, getHeads and equals.
        this.heads = builder.heads;
        this.body = builder.body;
        this.controleable = builder.controleable;
        this.controleTag = builder.controleTag;
    }

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }

    public String getQuery() {
        return query;
    }

    /**
     * Callers get a read-only view; writes through it throw UnsupportedOperationException.
     */
    public Map<String, String> getHeads() {
        return Collections.unmodifiableMap(heads);
    }

    public String getHead(String key) {
        return heads.get(key);
    }

    public Object getBody() {
        return body;
    }

    @Override
    public boolean isControleable() {
        return controleable;
    }

    @Override
    public String getControleTag() {
        return controleTag;
    }

    /**
     * Folds each field in as 31 * result + hash, with null counting as 0; with all five fields
     * null the result is 31^5 = 28629151.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((body == null) ? 0 : body.hashCode());
        result = prime * result + ((heads == null) ? 0 : heads.hashCode());
        result = prime * result + ((method == null) ? 0 : method.hashCode());
        result = prime * result + ((path == null) ? 0 : path.hashCode());
        result = prime * result + ((query == null) ? 0 : query.hashCode());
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
        HttpRequest other = (HttpRequest) obj;
        if (body == null) {
            if (other.body != null)
                return false;
        } else if (!body.equals(other.body))
            return false;
        if (heads == null) {
            if (other.heads != null)
                return false;
        } else if (!heads.equals(other.heads))
            return false;
        if (method == null) {
            if (other.method != null)
                return false;
        } else if (!method.equals(other.method))
            return false;
        if (path == null) {
            if (other.path != null)
                return false;
        } else if (!path.equals(other.path))
            return false;
        if (query == null) {
            if (other.query != null)
                return false;
        } else if (!query.equals(other.query))
            return false;
        return true;
    }

}
