/*
 * Implements the encode, send and decode steps of AbstractAliServiceClient over the imported n and
 * p types, keeping a session value between calls. encode turns an HttpRequest into an n aimed at
 * the configured host plus the request path, with any marshalled body and the stored sessionId
 * attached. doRequest runs it through the m client, and decode updates the stored session from the
 * reply before unmarshalling its body.
 */
package com.alibaba.wsf.client.android.http;

import com.alibaba.wsf.client.android.AbstractAliServiceClient;
import com.alibaba.wsf.client.android.IAliServiceClientConfig;
import com.alibaba.wsf.client.android.IRequest;
import com.alibaba.wsf.client.android.ISessionStateListener;
import com.alibaba.wsf.client.android.RequestHandleExecption;
import com.alibaba.wsf.client.android.marshaller.IMarshaller;
import com.alibaba.wsf.client.android.util.PropertyHolder;
import com.prinolia.squareup.okhttp.l;
import com.prinolia.squareup.okhttp.m;
import com.prinolia.squareup.okhttp.n;
import com.prinolia.squareup.okhttp.o;
import com.prinolia.squareup.okhttp.p;

import java.io.IOException;

public class AliServiceHttpClient extends AbstractAliServiceClient<n, p> {

    private m httpClient;

    private static final String SESSION_KEY = "sessionId";

    private PropertyHolder sessionHolder;

    private ISessionStateListener sessionStateListener;

    public AliServiceHttpClient(IAliServiceClientConfig config) {
        super(config);
        this.init();
    }

    private void init() {
        this.httpClient = new m();
        // Session state lives in session.http under <tempWorkPath>/session, so encode sends
        // whatever the latest decode saved.
        sessionHolder = new PropertyHolder(config.getTempWorkPath() + "/session", "session.http");
        // A null listener from the config becomes LAZY_LISTENER, so decode can notify without null
        // checks.
        sessionStateListener = config.getSessionStateListener() == null ?
                ISessionStateListener.LAZY_LISTENER : config.getSessionStateListener();
    }

    @Override
    protected <R> R decode(p response, Class<R> resultClass, IMarshaller marshaller) {
        try {
            String sessionId = response.b(SESSION_KEY);
            // A missing sessionId value or a 401 status clears the stored session; otherwise the
            // listener is told only when save returns true.
            if (sessionIsInvalid(response.c(), sessionId)) {
                sessionHolder.clear();
                sessionStateListener.onSessionInvalid();
            } else if (sessionHolder.save(sessionId)) {
                sessionStateListener.onSessionEffective();
            }
            return marshaller.unmarshal(response.h().e(), resultClass);
        } catch (IOException e) {
            // IOException and every other exception, marshaller failures included, are rethrown
            // wrapped in RequestHandleExecption.
            throw new RequestHandleExecption(e);
        } catch (Exception e) {
            throw new RequestHandleExecption(e);
        }
    }

    @Override
    protected n encode(IRequest request, IMarshaller marshaller) {

        // Only HttpRequest instances are accepted; any other IRequest fails this cast with
        // ClassCastException.
        HttpRequest httpRequest = (HttpRequest) request;
        l mediaType;
        o requestBody = null;

        try {
            Object body = httpRequest.getBody();
            // Without a body the Content-Type header is never read, and a null body is passed on
            // with the method.
            if (body != null) {
                byte[] requestContent = marshaller.marshal(body);
                mediaType = l.a(
                        httpRequest.getHead("Content-Type"));
                requestBody = o.a(mediaType,
                        requestContent);
            }

            n httpUrlRequest = new n.a()
                    .a(config.getHost() + "/" + httpRequest.getPath())
                    .b(SESSION_KEY, sessionHolder.get())
                    .a(httpRequest.getMethod(), requestBody)
                    .c();

            return httpUrlRequest;
        } catch (IOException e) {
            throw new RequestHandleExecption(e);
        }
    }

    @Override
    protected p doRequest(n request) {
        try {

            p response = httpClient.a(request).a();
            // When d() is false, h() is closed before the throw and the status value becomes the
            // exception message.
            if (!response.d()) {
                System.err.println("error, code: " + response.c());
                response.h().close();
                throw new RequestHandleExecption(
                        String.valueOf(response.c()));
            }

            return response;

        } catch (IOException e) {

            throw new RequestHandleExecption(e);
        }
    }

    private boolean sessionIsInvalid(int statusCode, String session) {
        return session == null || statusCode == 401;
    }
}
