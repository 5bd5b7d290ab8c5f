/*
 * Builds a new OkHttp client on every call, with 12 s connect and write timeouts and a 60 s read
 * timeout, and may then change its TLS setup according to the requested type. For HTTPS_MY it
 * loads one X.509 certificate from the app assets and makes it the only trust anchor of the
 * client's socket factory. HTTP and unrecognised types return the timeout-only client. Each call
 * overwrites the static client and HTTPS_NOW, so both describe the most recent call.
 */
package com.seltetia.zhuankebao.base.net;

import android.content.Context;

import com.seltetia.zhuankebao.utils.Log;

import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HttpClientFactory {

    private final static String TAG = "HttpClientFactory";

    private static OkHttpClient client;

    /**
     * Type given to the latest creatHttpClient call; it starts at 0, which matches none of the
     * constants.
     */
    public static int HTTPS_NOW;

    /**
     * http请求
     */
    public static final int HTTP = 100;

    /**
     * 提交https的所有请求
     */
    public static final int HTTPS_ALL = 101;


    public static final int HTTPS_MY = 103;

    /**
     * 连接和写入超时12s，读取超时60s
     */
    private static final int CONNECT_TIMEOUT_SECONDS = 12;
    private static final int READ_TIMEOUT_SECONDS = 60;

    private HttpClientFactory() {
    }


    public static OkHttpClient creatHttpClient(Context mContext, int type, String path) {
        Log.v(TAG, "HTTPS_NOW != type");
        HTTPS_NOW = type;
        // A fresh client per call brings its own connection pool and dispatcher, so nothing is
        // shared with clients from earlier calls.
        client = new OkHttpClient();

        client = client.newBuilder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        switch (type) {
            case HTTP://http
                break;
            case HTTPS_ALL:    //https 单向认证-系统默认信任
                try {
                    SSLContext sslc = SSLContext.getInstance("TLS");
                    sslc.init(null, new TrustManager[]{new TrustAllManager()}, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case HTTPS_MY://https 单向认证-加载服务器的证书,只信任给我们公司做的证书
                try {

                    // path names an asset file; generateCertificate reads a single certificate
                    // from the start of that stream.
                    InputStream is = mContext.getAssets().open(path);//自签名证书的存储路径
                    CertificateFactory cf = CertificateFactory.getInstance("X.509");
                    Certificate ca = cf.generateCertificate(is);
                    KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
                    // load(null, null) creates an empty in-memory keystore, so the asset
                    // certificate under alias "trust" is its only entry and the factory trusts
                    // only chains that end in it.
                    keystore.load(null, null);
                    keystore.setCertificateEntry("trust", ca);
                    TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                    tmf.init(keystore);
                    SSLContext sslc = SSLContext.getInstance("TLS");
                    sslc.init(null, tmf.getTrustManagers(), null);
                    // The trust manager handed to OkHttp comes from the same factory that
                    // initialised the SSLContext, so both check against the same one-certificate
                    // keystore.
                    client = client.newBuilder()
                            .sslSocketFactory(sslc.getSocketFactory(), (X509TrustManager) tmf.getTrustManagers()[0])
                            .build();
                } catch (Exception e) {
                    // Any failure, such as a missing asset or an unparsable certificate, is only
                    // printed; the method then returns the client with the timeouts and default
                    // TLS.
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        return client;
    }


    /**
     * 系统默认信任<br>
     * 遵循X509TrustManager标准协议，使用系统默认的证书校验
     */
    private static class TrustAllManager implements X509TrustManager {

        /**
         * Platform default trust manager: the first X509TrustManager from a factory initialised
         * with a null KeyStore, which means the system trust store. The constructor throws
         * KeyStoreException if there is none, and every override forwards to it unchanged.
         */
        private final X509TrustManager delegate;

        TrustAllManager() throws GeneralSecurityException {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    found = (X509TrustManager) tm;
                    break;
                }
            }
            if (found == null) {
                throw new KeyStoreException("No X509TrustManager available");
            }
            delegate = found;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType)
                throws CertificateException {
            delegate.checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return delegate.getAcceptedIssuers();
        }
    }
}
