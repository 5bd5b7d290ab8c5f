/*
 * Builds Retrofit service proxies over OkHttp clients that add appkey, appVer, os and marketId
 * headers to each request. retrofit lazily creates one shared instance against
 * NetWorkConfig.URL_HOST, and getGetDataApi and getUserInfoApi create their services from it.
 * newInstence builds an instance for a given base URL and client type, and stores it in the same
 * static field. After newInstence runs, the two getters therefore use its base URL and client
 * instead of building the default.
 */
package com.seltetia.zhuankebao.base.net;

import android.content.Context;

import com.talmetec.PhoNetInfo;
import com.google.gson.GsonBuilder;
import com.seltetia.zhuankebao.AppConfig;
import com.seltetia.zhuankebao.NetWorkConfig;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtils {
    /**
     * Shared by both paths: set by newInstence or by the first retrofit call, and reset only at
     * the start of newInstence.
     */
    private static Retrofit retrofit;
    private static final long DEFAULT_TIMEOUT = 2000;

    private RetrofitUtils() {

    }

    public static <T> T newInstence(Context context, Boolean useCache, String baseUrl, Class<T> t, int type, String path) {

        retrofit = null;
        //okhttp3框架
        OkHttpClient client = null;
        // useCache picks the caching client from CacheUtils; otherwise type and path go to
        // HttpClientFactory for timeouts and TLS setup.
        if (useCache) {
            //设置缓存
            client = CacheUtils.setCache(null,context);
        } else {
            //设置超时时间
            client = HttpClientFactory.creatHttpClient(context, type, path);
        }

        if (AppConfig.DEBUG) {
            //日志拦截器
            HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor();
            logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            client = new OkHttpClient.Builder()
                    .addInterceptor(logInterceptor)
                    .build();

        }

        //设置header
        client = client.newBuilder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                //添加新的参数
                Request.Builder requestBuilder = originalRequest.newBuilder();


                // Copying the original headers and using add keeps headers the service method set,
                // such as token, and appends the app headers rather than replacing same-named
                // ones.
                Headers.Builder headerBuilder = originalRequest.headers().newBuilder();
                headerBuilder.add("appkey", "YOUR_APP_KEY");
                headerBuilder.add("appVer", PhoNetInfo.getAppVersion(context));
                headerBuilder.add("os", "android");
                headerBuilder.add("marketId", PhoNetInfo.getMarketId(context));

                requestBuilder.headers(headerBuilder.build()); //让头添加上新的header
                //生成新的request
                Request newRequest = requestBuilder.build();
                return chain.proceed(newRequest);
            }
        }).build();

        //retrofits的创建
        retrofit = new Retrofit.Builder()
                .client(client) //使用一个特定的okhttp客户端实例
                .baseUrl(baseUrl)  //设置服务器路径
                .addConverterFactory(GsonConverterFactory.create())  //添加转化库，默认是Gson
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())  //添加回调库，采用RxJava
                .build();
        //网络请求接口体
        T result = retrofit.create(t);

        return result;
    }

    public static Retrofit retrofit(final Context context) {
        // Built once; the header interceptor captures the first caller's context, and later calls'
        // contexts are not used.
        if (retrofit == null) {

            //okhttp3框架
            OkHttpClient client;

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (AppConfig.DEBUG) {
                //打印请求余响应log
                HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                // Application interceptors run in the order added, so this logger prints each
                // request before the header interceptor below adds its headers.
                builder.addInterceptor(loggingInterceptor);
            }

            //设置header
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    //添加新的参数
                    Request.Builder requestBuilder = chain.request()
                            .newBuilder()
                            .addHeader("Accept-Encoding", "gzip, deflate")
                            .addHeader("User-Agent", "Custom UA")
                            .addHeader("appkey", "YOUR_APP_KEY")
                            .addHeader("appVer", PhoNetInfo.getAppVersion(context))
                            .addHeader("os", "android")
                            .addHeader("marketId", PhoNetInfo.getMarketId(context));
                    //生成新的request
                    return chain.proceed(requestBuilder.build());
                }
            });

            client = builder.build();

            // Converters are tried in order: Scalars handles String and primitive bodies and
            // responses as plain text, and every other type falls through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(NetWorkConfig.URL_HOST)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(
                            new GsonBuilder()
                                    .create()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加需要RxJava支持
                    .client(client)
                    .build();
        }
        return retrofit;
    }

    /** 网络请求接口体 */
    public static GetDataApi getGetDataApi(final Context context) {
        // Each call creates a new proxy over the shared Retrofit, whose base URL depends on
        // whether newInstence ran first.
        return retrofit(context).create(GetDataApi.class);
    }

    /** 网络请求接口体 */
    public static UserInfoApi getUserInfoApi(final Context context) {
        return retrofit(context).create(UserInfoApi.class);
    }
}
