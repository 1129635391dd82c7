/*
 * Encrypts login form posts and decrypts flagged responses for cipher URLs. intercept first tags
 * cipher URLs with the Alsalor-App-Encrypt header. Then, for tagged login POSTs with a form body,
 * it prepends a cipher field holding the client cipher key encrypted with the server's RSA public
 * key. That public key comes from the first peer certificate in the TLS handshake of a
 * service/version call, either seen in passing or fetched synchronously when missing. Responses
 * whose header is 1 are unwrapped from Base64 JSON and decrypted with the client key, and both
 * keys are static and shared by all instances.
 */
package com.alsalor.misio.net;

import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.alsalor.misio.R;
import com.alsalor.misio.model.CipherResult;
import com.alsalor.misio.model.MsgResult;
import com.alsalor.misio.util.App;
import com.alsalor.misio.util.MiscUtils;
import com.alsalor.misio.util.AppLogger;
import com.alsalor.misio.util.RsaEncryptor;
import com.alsalor.misio.util.StringUtils;
import com.alsalor.misio.util.SecurityUtil;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.SecureRandom;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Call;

public class EncryptInterceptor implements Interceptor {
    public static final String TAG = "CipherInterceptor";
    private static final String IP_RAD_KEY = "__IP_RAD:";
    /**
     * Derived by initCipherKey in the static initializer and again by resetCipherKey. It decrypts
     * responses and is sent, RSA-encrypted, on login.
     */
    private static String cipherKey;
    private static PublicKey publicKey;
    private static final String CIPHER_PARAM = "cipher";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    static {
        // Runs at class load, so App.getInstance() and its preferences must already be usable by
        // then.
        initCipherKey();
    }

    private static void initCipherKey() {
        String sRad = App.getInstance().sp.getString(IP_RAD_KEY);
        if (TextUtils.isEmpty(sRad)) {
            // The random salt lies below the current count of seconds since the epoch and is
            // stored only once, so the key stays the same across launches; for example, rad 12345
            // is saved as "12345__".
            int rad = new SecureRandom().nextInt((int) (System.currentTimeMillis() / 1000));
            sRad = rad + "__";
            App.getInstance().sp.putString(IP_RAD_KEY, sRad);
        }
        // With that salt, the input is the device code plus ":12345__", which
        // SecurityUtil.deriveKey turns into the key.
        String raw = MiscUtils.getDeviceCode() + ":" + sRad;
        cipherKey = SecurityUtil.deriveKey(raw);
    }

    public static String getCipherKey() {
        return cipherKey;
    }

    /**
     * Clearing the stored salt makes initCipherKey draw a new one and derive a new key, while the
     * cached public key is kept.
     */
    public static void resetCipherKey() {
        App.getInstance().sp.putString(IP_RAD_KEY, null);
        initCipherKey();
    }

    public static void setPublicKey(PublicKey publicKey) {
        EncryptInterceptor.publicKey = publicKey;
    }

    public static PublicKey getPublicKey() {
        return publicKey;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Tagging must come first, since encryptRequest only acts on requests that carry the
        // header.
        request = addEncryptHeader(request);
        try {
            request = encryptRequest(request);
        } catch (IllegalStateException e) {
            // Rewrapped so that a missing public key fails the call as an IOException.
            throw new IOException(e);
        }
        Response response = chain.proceed(request);

        updatePublicKey(request, response);
        return decryptResponse(response);
    }

    /**
     * Responses with no body, or without the header value 1, are returned as they are. For flagged
     * ones, the decrypted text replaces the body under the original content type.
     */
    private Response decryptResponse(Response response) throws IOException {
        ResponseBody body = response.body();
        if (body != null) {
            boolean encrypted = isEncryptedResponse(response.headers());
            try {
                if (encrypted) {
                    Gson gson = new Gson();
                    BufferedSource source = body.source();
                    source.request(Long.MAX_VALUE);
                    // The whole body is buffered and a clone is read, so the original source is
                    // not consumed.
                    Buffer buffer = source.buffer().clone();
                    Charset charset = UTF8;
                    MediaType contentType = body.contentType();
                    if (contentType != null) {
                        charset = contentType.charset(UTF8);
                    }
                    String json = buffer.readString(charset);
                    MsgResult result = gson.fromJson(json, MsgResult.class);
                    // The result field holds Base64 text of a second JSON object, which carries a
                    // Base64 iv and the encrypted value.
                    byte[] encodedBytes = result.result.getBytes();

                    byte[] decodedBytes = Base64.decode(encodedBytes, Base64.NO_WRAP);
                    CipherResult cipherResult = new Gson().fromJson(new String(decodedBytes), CipherResult.class);
                    byte[] iv = Base64.decode(cipherResult.iv, Base64.NO_WRAP);
                    String cipherKey = getCipherKey();
                    String decryptResult;
                    try {
                        decryptResult = SecurityUtil.decrypt(cipherKey, cipherResult.value, iv);
                        // Decrypted text is checked with forceLogout true, so a listed error
                        // status also shows its non-empty message as a toast before logout.
                        LoginRedirectInterceptor.checkLoginError(decryptResult, true);
                        if (decryptResult == null) {
                            decryptResult = "";
                        }
                    } catch (Exception e) {
                        // Any failure logs the user out and rethrows. A GeneralSecurityException
                        // is then caught below and rethrown as an IOException. Other
                        // exceptions propagate.
                        LoginRedirectInterceptor.navToLoginActivity(true, StringUtils.getFormattedString(R.string.strid_common_msg_login_first));
                        throw e;
                    }
                    ResponseBody newBody = ResponseBody.create(contentType, decryptResult);
                    response = response.newBuilder().body(newBody).build();
                }
            } catch (GeneralSecurityException e) {
                throw new IOException(e);
            }
        }
        return response;
    }

    public static Request addEncryptHeader(Request request) {
        if (RetrofitHelper.isCipherRequestUrl(request.url().toString())) {
            Request.Builder headers = request.newBuilder();
            headers.header("Alsalor-App-Encrypt", "1");
            request = headers.build();
        }
        return request;
    }

    public static Request encryptRequest(Request request) {
        String method = request.method();
        // Requires a POST, the header set to 1 and a login URL; anything else, or a non-form body,
        // is returned unchanged.
        if (method.equalsIgnoreCase("POST") && isEncryptRequest(request) && RetrofitHelper.isLoginUrl(request.url().toString())) {
            if (request.body() instanceof FormBody) {
                Request.Builder requestBuilder = request.newBuilder();
                FormBody.Builder formBuilder = new FormBody.Builder();
                // A null key after any fetch attempt aborts with an IllegalStateException, which
                // intercept rewraps.
                if (fetchPublicKeyIfNeeded(request) == null) {
                    throw new IllegalStateException("Public key unavailable");
                }
                // Added first, so the cipher field precedes the original fields, which are copied
                // in order; an empty form gives a body holding only the cipher field.
                formBuilder.add(CIPHER_PARAM, getEncodedCipherKey());
                FormBody rawFormBody = (FormBody) request.body();
                int size = rawFormBody.size();
                if (size > 0) {
                    for (int i = 0; i < size; i++) {
                        String name = rawFormBody.name(i);
                        String value = rawFormBody.value(i);
                        formBuilder.add(name, value);
                    }
                }
                requestBuilder.post(formBuilder.build());
                request = requestBuilder.build();
            }
        }
        return request;
    }

    public static PublicKey fetchPublicKeyIfNeeded(Request request) {
        // Fetches only when no key is cached and the request is not itself a version call.
        // Failures are printed and leave the key null.
        if (getPublicKey() == null && !isVersionRequest(request)) {
            Call call = RetrofitHelper.getServiceApi().getServiceVersionSync();
            try {
                Response response = call.execute().raw();
                setPublicKey(response.handshake().peerCertificates().get(0).getPublicKey());
                AppLogger.debug(TAG, "fetchPublicKeyIfNeed:" + request.url());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return getPublicKey();
    }

    public static PublicKey updatePublicKey(Request request, Response response) {
        if (isVersionRequest(request)) {
            setPublicKey(response.handshake().peerCertificates().get(0).getPublicKey());
        }
        return getPublicKey();
    }

    public static boolean isVersionRequest(Request request) {
        return request.url().toString().contains("service/version");
    }

    public static boolean isEncryptRequest(Request request) {
        return "1".equals(request.header("Alsalor-App-Encrypt"));
    }

    /**
     * 判断该响应是否加密的
     */
    public static boolean isEncryptedResponse(Headers headers) {
        String value = headers.get("Alsalor-App-Encrypt");
        return value != null && value.equals("1");
    }

    /**
     * 加密cipherKey
     */
    public static synchronized String getEncodedCipherKey() {
        // RSA-encrypts the cipher key's bytes with the current public key and Base64-encodes the
        // result without line breaks.
        return Base64.encodeToString(RsaEncryptor.encrypt(getCipherKey().getBytes(), getPublicKey()), Base64.NO_WRAP);
    }
}
