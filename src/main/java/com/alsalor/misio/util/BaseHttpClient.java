/*
 * Wraps a shared Apache DefaultHttpClient to build GET, form POST and multipart POST requests that
 * all carry a User-Agent header, send them, and turn the HTTP status into either the response body
 * or a BaseException. The static createClient builds the pooled, thread-safe client with its TLS
 * socket factory and retry handler, and that client is what the constructor receives. Each
 * do/execute method builds a request with a create method and sends it through executeRequest. It
 * then switches on the status code; error paths consume the entity before throwing, which releases
 * the pooled connection.
 */
package com.alsalor.misio.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alsalor.misio.basic.BaseException;
import com.alsalor.misio.model.BaseType;
import com.alsalor.misio.parser.Parser;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLSocket;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.NoHttpResponseException;
import org.apache.http.ParseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.ExecutionContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public abstract class BaseHttpClient implements HttpApi {

	@SuppressWarnings("unused")
	private static Context context;
	
	protected static final Logger LOG =Logger.getLogger(BaseHttpClient.class.getCanonicalName());
	protected static final boolean DEBUG=false;
	
	public static final int MAX_TOTAL_CONNECTIONS=800;
	public static final int MANAGER_TIMEOUT=10*1000;
	public static final int MAX_CONNECTIONS_PER_ROUTE=400;
	public static final int REQUEST_TIMEOUT = 10*1000;
	public static final int RESPONSE_TIMEOUT = 10*1000;
	private static final String DEFAULT_AGENT_PREFIX = "com.alsalor";
	private static final String USER_AGENT_HEADER = "User-Agent";
	private static final int CONNECTION_TIMEOUT_SECONDS = 12;
	
	/**
	 * Decides whether a failed attempt is sent again; executionCount is the number of attempts
	 * made so far, so a request is tried at most five times. The checks run in order:
	 * NoHttpResponseException is retried even for a POST, and a TLS handshake failure never is.
	 * Any other IOException is retried for requests without a body, such as GET, while a
	 * body-carrying POST is retried only on a SocketException whose message reports a broken pipe.
	 * Example: a read timeout on attempt 2 is retried for a GET but not for a POST.
	 */
	private static HttpRequestRetryHandler RETRY_HANDLER=new HttpRequestRetryHandler(){
		@Override
		public boolean retryRequest(IOException exception, int executionCount, HttpContext context) {
			if(executionCount>=5){
				return false;
			}
			if(exception instanceof NoHttpResponseException){
				return true;
			}
			if(exception instanceof SSLHandshakeException){
				return false;
			}
			HttpRequest request=(HttpRequest)context.getAttribute(ExecutionContext.HTTP_REQUEST);
			boolean idempotent=!(request instanceof HttpEntityEnclosingRequest);
			if(idempotent){
				return true;
			}
			if(exception instanceof SocketException && exception.getMessage().indexOf("sendto failed: EPIPE (Broken pipe)")>-1){
				return true;
			}
			return false;
		}
	};
	final private DefaultHttpClient httpClient;
	final private String userAgent;
	
	/**
	 * A null or empty userAgent falls back to the default prefix, so every request built here
	 * sends a non-empty User-Agent.
	 */
	public BaseHttpClient(final DefaultHttpClient httpClient,final String userAgent){
		this.httpClient=httpClient;
		if(!TextUtils.isEmpty(userAgent)){
			this.userAgent=userAgent;
		}else{
			this.userAgent=DEFAULT_AGENT_PREFIX;
		}
	}

    /**
     * Sends the request and hands a 200 body, decoded as UTF-8, to the parser; a 200 with no
     * entity yields null without calling the parser. The 302 case is reachable because
     * createClient turns off automatic redirects, so a redirect arrives here as a plain status and
     * is reported as an error.
     */
    public BaseType executeAndParse(HttpRequestBase httpRequest, Parser<? extends BaseType> parser) throws ParseException, BaseException, IOException, InterruptedIOException {
        HttpResponse resp = this.executeRequest(httpRequest);
        int statusCode = resp.getStatusLine().getStatusCode();

        Log.i("tag", "statusCode=" + statusCode);
        switch (statusCode) {
            case HttpStatus.SC_OK:
                // Pull content stream from response
                HttpEntity entity = resp.getEntity();
                if (entity == null) {
                    return null;
                }
                String respString = EntityUtils.toString(entity, "UTF-8");
                return parser.parse(respString);

            case HttpStatus.SC_NOT_FOUND:
            	// Consuming the entity before throwing releases the pooled connection; without it
            	// the connection would stay leased.
            	resp.getEntity().consumeContent();
            	throw new BaseException("网络地址错误");
            case HttpStatus.SC_MOVED_TEMPORARILY:
            	resp.getEntity().consumeContent();
            	throw new BaseException("服务器内部错误");
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:
            	resp.getEntity().consumeContent();
            	throw new BaseException("服务器内部错误");
            case HttpStatus.SC_UNAUTHORIZED:
            	resp.getEntity().consumeContent();
            	throw new BaseException("网络站点访问未经授权");

            default:
            	// Only this branch checks for a missing entity, so a status with no body still
            	// ends in the generic error.
            	if (resp.getEntity() != null) {
            		resp.getEntity().consumeContent();
            	}
            	throw new BaseException("连接服务器错误，请稍候.");
        }
    }
    @Override
    public String doHttpPost(String url, NameValuePair... postParams) throws ParseException, BaseException, IOException{
        HttpPost httpPost = createHttpPost(url, postParams);
        HttpResponse resp = this.executeRequest(httpPost);
        int statusCode = resp.getStatusLine().getStatusCode();
        switch (statusCode) {
            case HttpStatus.SC_OK:
                try {
                	Log.i("tag", "cheng gong ");
                    return EntityUtils.toString(resp.getEntity());
                } catch (ParseException e) {
                    throw new ParseException(e.getMessage());
                } 
            case HttpStatus.SC_NOT_FOUND:
            	resp.getEntity().consumeContent();
            	throw new BaseException("网络地址错误");
            case HttpStatus.SC_INTERNAL_SERVER_ERROR:
            	resp.getEntity().consumeContent();
            	throw new BaseException("服务器内部错误");
            case HttpStatus.SC_UNAUTHORIZED:
            	resp.getEntity().consumeContent();
            	throw new BaseException("网络站点访问未经授权");

            default:
            	if (resp.getEntity() != null) {
            		resp.getEntity().consumeContent();
            	}
            	throw new BaseException("连接服务器错误，请稍候.");
        }
    }
    
    /**
     * This is the common send path for every request built here. Expired pooled connections are
     * closed first, which matters because createParams turns off stale checking before reuse. On
     * any failure the request is aborted so its connection goes back to the pool, and the same
     * exception is rethrown.
     */
    public HttpResponse executeRequest(HttpRequestBase httpRequest) throws IOException{
    	try {
    		httpClient.getConnectionManager().closeExpiredConnections();
			return httpClient.execute(httpRequest); //execute the request
		} catch (Exception e) {
			httpRequest.abort();
			throw e;
		}
    }
    
    //HTTP GET Request   
    @Override
    public HttpGet createHttpGet(String url, NameValuePair... params){
        HttpGet httpGet=null;
        if(params !=null && params.length >0){
            String combinedParams = URLEncodedUtils.format(filterPairs(params),"UTF-8");
            httpGet = new HttpGet(url+"?"+combinedParams);
        }else{
            httpGet = new HttpGet(url);
        }
        httpGet.addHeader(USER_AGENT_HEADER, this.userAgent);
        return httpGet;
    }
    
    //HTTP POST Request   
    @Override
    public HttpPost createHttpPost(String url, NameValuePair... params){
        HttpPost httpPost = new HttpPost(url);
        httpPost.addHeader(USER_AGENT_HEADER, this.userAgent);
        try {
            httpPost.setEntity(new UrlEncodedFormEntity(filterPairs(params),"UTF-8"));
        }
        catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("Unable to encode http parameters.");      
        }
        return httpPost;
    }
    /**
     * Keeps the pairs whose value is non-null, in their original order; a null array yields an
     * empty list. Example: (a, 1), (b, null), (c, 0) become (a, 1), (c, 0).
     */
    private List<NameValuePair> filterPairs(NameValuePair... params){
        List<NameValuePair> listParams = new ArrayList<NameValuePair>();
        if(params == null) {
            return listParams;
        }
        for(int i=0;i<params.length;i++){
            NameValuePair np = params[i];
            if(np.getValue()!=null || "0".equals(np.getValue())){
                listParams.add(np);
            }
        }
        return listParams;
    }
  /**
   * Builds the shared client: http goes on port 80, and https goes on port 443 through
   * TlsSocketFactory with browser-compatible host name checks. If key store or TLS setup throws,
   * the error is only printed and only the http scheme is registered, so https URLs then have no
   * scheme to connect with.
   */
  public static final DefaultHttpClient createClient(){
    	SchemeRegistry schemeRegistry=new SchemeRegistry();
    	PlainSocketFactory plainSSocketFactory=PlainSocketFactory.getSocketFactory();
    	schemeRegistry.register(new Scheme("http", plainSSocketFactory, 80));
    	try{
    		KeyStore trustStore=KeyStore.getInstance(KeyStore.getDefaultType());
    		trustStore.load(null, null);
    		SSLSocketFactory sFactory=new TlsSocketFactory(trustStore);
    		sFactory.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
    		schemeRegistry.register(new Scheme("https",sFactory,443));
    	}catch(Exception e){ e.printStackTrace(); }
    	
    	HttpParams params=createParams();
    	// The pool allows 800 connections in total and 400 per route, and a request waits at most
    	// 10 seconds for a free pooled connection.
    	ConnManagerParams.setMaxTotalConnections(params, MAX_TOTAL_CONNECTIONS);
    	ConnManagerParams.setTimeout(params, MANAGER_TIMEOUT);
    	ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(MAX_CONNECTIONS_PER_ROUTE));
    	// Redirects are not followed, so 3xx statuses reach the status switches in the request
    	// methods.
    	HttpClientParams.setRedirecting(params, false);
    	ThreadSafeClientConnManager cm=new ThreadSafeClientConnManager(params,schemeRegistry);
    	DefaultHttpClient httpClient=new DefaultHttpClient(cm,params);
    	httpClient.setHttpRequestRetryHandler(RETRY_HANDLER);
    	// Expect: 100-continue is off, so a POST sends its body at once instead of waiting for an
    	// interim reply.
    	HttpProtocolParams.setUseExpectContinue(httpClient.getParams(), false);
    	return httpClient;
    }
  
    /**
     * Sets a connect timeout of 12 s (CONNECTION_TIMEOUT_SECONDS times 1000), a read timeout of 20
     * s and an 8192-byte socket buffer. Stale checking is off, so executeRequest closes expired
     * connections itself.
     */
    private static final HttpParams createParams(){
    	final HttpParams params=new BasicHttpParams();
    	HttpConnectionParams.setStaleCheckingEnabled(params, false);
    	HttpConnectionParams.setConnectionTimeout(params, CONNECTION_TIMEOUT_SECONDS*1000);
    	HttpConnectionParams.setSoTimeout(params, 20 * 1000);
    	HttpConnectionParams.setSocketBufferSize(params, 8192);
    	return params;
    }
    /**
     * Creates TLS sockets from its own SSLContext and then checks the host name with the verifier
     * that createClient sets on this factory.
     */
    public static class TlsSocketFactory extends SSLSocketFactory{
    	SSLContext sslContext=SSLContext.getInstance("TLS");
    	public TlsSocketFactory(KeyStore truststore)throws
    	NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException{
    		super(truststore);
    		// 使用系统默认的证书校验
    		sslContext.init(null, null,new SecureRandom());
    	}
    	
    	@Override
    	public Socket createSocket(Socket socket,String host,int port,boolean autoClose) 
    	throws IOException, UnknownHostException{
    		// Both socket methods use sslContext, so the server certificate is checked by its
    		// trust managers and not by the trust store passed to the constructor.
    		SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket,host,port,autoClose);
    		// verify throws an IOException when the host name does not match, so a socket is
    		// returned only for a matching host.
    		getHostnameVerifier().verify(host, sslSocket);
    		return sslSocket;
    	}
    	
    	@Override
    	public Socket createSocket() throws IOException{
    		return sslContext.getSocketFactory().createSocket();
    	}
    }
    
    /**
     * Uploads a recording as a multipart form and returns the raw body on 200, mapping other
     * statuses to BaseException the same way as the form POST. When createHttpPost leaves the
     * request without a body, because the file is null or encoding failed, the request is still
     * sent.
     */
    @Override
    public String doHttpPost(File file, String url, String name, String desc, String record_length, String record_address,String record_favour, String recorded_at,
    		String record_version, String record_monster_id ) 
    		throws ParseException, BaseException, IOException {
    	HttpPost httpPost = createHttpPost(file, url, name, desc, record_length, record_address,record_favour, recorded_at,record_version,record_monster_id);
    	HttpResponse resp = this.executeRequest(httpPost);
    	int statusCode = resp.getStatusLine().getStatusCode();
    	switch (statusCode) {
    	case HttpStatus.SC_OK:
    		try {
    			Log.i("tag", "Play上传成功");
    			return EntityUtils.toString(resp.getEntity());
    		} catch (ParseException e) {
    			throw new ParseException(e.getMessage());
    		} 
    	case HttpStatus.SC_NOT_FOUND:
    		resp.getEntity().consumeContent();
    		throw new BaseException("网络地址错误");
    	case HttpStatus.SC_INTERNAL_SERVER_ERROR:
    		resp.getEntity().consumeContent();
    		throw new BaseException("服务器内部错误");
    	case HttpStatus.SC_UNAUTHORIZED:
    		resp.getEntity().consumeContent();
    		throw new BaseException("网络站点访问未经授权");
    		
    	default:
    		if (resp.getEntity() != null) {
    			resp.getEntity().consumeContent();
    		}
    		throw new BaseException("连接服务器错误，请稍候.");
    	}
    }
    @Override
    public HttpPost createHttpPost(MultipartEntity multiEntity , String url)  {
    	HttpPost httpPost=new HttpPost(url);
    	httpPost.addHeader(USER_AGENT_HEADER, this.userAgent);
    	
    	httpPost.setEntity(multiEntity);
    	return httpPost;
    }
    
    /**
    *
    * @param file  录音文件
    * @param url	地址
    * @param name  录音文件名字
    * @param desc  录音文件描述
    * @param record_length 录音时长
    * @param record_address
    * @param record_favour
    * @param recorded_at 录音时间
    * @param record_version 版本代码
    * @param record_monster_id
    * @return 
    */
    @Override
    public HttpPost createHttpPost(File file, String url, String name, String desc,
    		String record_length, String record_address, String record_favour,String recorded_at,String record_version,String  record_monster_id) {
    	HttpPost httpPost=new HttpPost(url);
    	httpPost.addHeader(USER_AGENT_HEADER, this.userAgent);
    	// Logs each header; at this point the User-Agent is the only one set.
    	Header[] headers = httpPost.getAllHeaders();
    	for(int i=0;i<headers.length;i++){
    		Log.i("tag", "httpPost.getAllHeaders()"+headers [i]);
    	}
    	
    	// Browser-compatible mode writes only minimal part headers. The entity is attached only
    	// when a file is given, so a null file yields a POST with no body.
    	MultipartEntity  multiEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
    	if(file!=null){
    		try {
    			FileBody bin = new FileBody(file);
    			// Parts are written in this order with the token first, and every text field is
    			// encoded as UTF-8.
    			multiEntity.addPart("token"	, new 	StringBody(AccountStore.getToken(),Charset.forName("utf-8")));
    			multiEntity.addPart("record", bin);
    			multiEntity.addPart("name"	, new 	StringBody(name,Charset.forName("utf-8")));
    			multiEntity.addPart("desc"	, new 	StringBody(desc,Charset.forName("utf-8")));
    			multiEntity.addPart("record_length"	, new 	StringBody(record_length,Charset.forName("utf-8")));
    			multiEntity.addPart("record_address"	, new 	StringBody(record_address,Charset.forName("utf-8")));
    			multiEntity.addPart("record_favour"	, new 	StringBody(record_favour,Charset.forName("utf-8")));
    			multiEntity.addPart("recorded_at"	, new 	StringBody(recorded_at,Charset.forName("utf-8")));
    			multiEntity.addPart("record_version"	, new 	StringBody(record_version,Charset.forName("utf-8")));
    			multiEntity.addPart("record_monster_id"	, new 	StringBody(record_monster_id,Charset.forName("utf-8")));
    			
    			// This runs only after every part is added; if a StringBody constructor throws,
    			// the exception is printed and the request goes out without an entity.
    			httpPost.setEntity(multiEntity);
    		} catch (UnsupportedEncodingException e) {
    			e.printStackTrace();
    		}
    	}
    			
    			return httpPost;
    }
}
