/*
 * Fetches a URL's body as text for HealthJsPresenter.updateJs. The request runs synchronously on
 * whichever thread calls call(); a 200 response returns the body string, any other status returns
 * null, and I/O failures propagate as exceptions to the Single's onError.
 */
package com.alsalor.misio.presenter;

import com.alsalor.misio.net.RetrofitHelper;

import java.net.HttpURLConnection;
import java.util.concurrent.Callable;

import retrofit2.Response;

final class UrlFetchCallable implements Callable<String> {

    private final String url;

    private UrlFetchCallable(String url) {
        this.url = url;
    }

    public static Callable<String> create(String url) {

        return new UrlFetchCallable(url);
    }

    public String call() throws Exception {
        Response<okhttp3.ResponseBody> response = RetrofitHelper.getDirectApi()
                .getHttpResponse(url)
                .execute();
        if (response.code() == HttpURLConnection.HTTP_OK)
            return response.body().string();
        else return null;
    }
}
