/*
 * The first getApiService call lazily builds one Retrofit client. Gson turns the JSON into
 * ResultResponse wrappers, and the RxJava adapter makes each endpoint an Observable. The request
 * is sent only on subscribe, for example through BaseActivity.addSubscription.
 */
package com.seltetia.zhuankebao.base.net;

import com.seltetia.zhuankebao.NetWorkConfig;
import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.CommentList;
import com.seltetia.zhuankebao.model.NewsDetail;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The article detail service, on NetWorkConfig.URL_HOST.
 */
public class AppClient {

    private static ApiService apiService;

    public static ApiService getApiService() {
        if (apiService == null) {
            // NetWorkConfig.URL_HOST is read only here, so changing it after the first call does
            // not affect this client. The null check is not synchronized.
            apiService = new Retrofit.Builder()
                    .baseUrl(NetWorkConfig.URL_HOST)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    /**
     * The paths begin with '/', so Retrofit resolves them from the host root and ignores any path
     * in URL_HOST.
     */
    public interface ApiService {
        /**
         * 获取评论, count comments from offset on.
         */
        @GET("/article/comment")
        Observable<ResultResponse<CommentList>> getComment(@Query("id") String articleid,
                                                           @Query("apikey") String apikey,
                                                           @Query("offset") String offset,
                                                           @Query("count") String count);

        /**
         * 获取文章详情
         */
        @GET("/article/detail")
        Observable<ResultResponse<NewsDetail>> getNewsDetail(@Query("id") String articleid);
    }
}
