/*
 * Runs a Request on an AsyncTask background thread and hands its result to a Response on the main
 * thread.
 */
package com.alsalor.misio.community.utils;

import android.os.AsyncTask;

public class NetUtils<T> {

    Response<T> response;
    Request<T> request;

    private NetUtils() {
    }

    /**
     * Returns a raw NetUtils, so the chained setters lose the type parameter.
     */
    public static NetUtils create() {
        return new NetUtils();
    }

    public NetUtils setRequest(Request<T> request) {
        this.request = request;
        return this;
    }

    public NetUtils setResponse(Response<T> response) {
        this.response = response;
        return this;
    }

    /**
     * setRequest and setResponse must both be called first. Each call starts a new AsyncTask, so
     * the same pair can run more than once.
     */
    public void execute2() {

        new AsyncTask<Void, Void, T>() {
            @Override
            protected T doInBackground(Void... params) {
                return request.request();
            }

            @Override
            protected void onPostExecute(T result) {
                response.onResponse(result);
            }
        }.execute();
    }


    public interface Request<T> {
        T request();
    }

    public interface Response<T> {
        void onResponse(T t);
    }
}
