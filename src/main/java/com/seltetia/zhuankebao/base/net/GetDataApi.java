/*
 * Declares GET endpoints, plus one POST, that the app calls through a Retrofit proxy; each returns
 * an RxJava Observable of ResultResponse wrapping a model type. Every path begins with '/', so
 * Retrofit resolves it against the host root of whatever base URL the Retrofit instance carries,
 * dropping any path in that base URL. Calling a method only builds the request: nothing is sent
 * until the returned Observable is subscribed. With the plain RxJavaCallAdapterFactory used in
 * RetrofitUtils, the call then runs on the subscribing thread.
 */
package com.seltetia.zhuankebao.base.net;

import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.BlackUser;
import com.seltetia.zhuankebao.model.CashMoneyBean;
import com.seltetia.zhuankebao.model.Channel;
import com.seltetia.zhuankebao.model.DianBean;
import com.seltetia.zhuankebao.model.DianDianGet;
import com.seltetia.zhuankebao.model.DianRedPacket;
import com.seltetia.zhuankebao.model.GetRedPacket;
import com.seltetia.zhuankebao.model.GetRedPacketCode;
import com.seltetia.zhuankebao.model.IncomeRankList;
import com.seltetia.zhuankebao.model.JobAwardsRank;
import com.seltetia.zhuankebao.model.JobOpenBean;
import com.seltetia.zhuankebao.model.JobSign;
import com.seltetia.zhuankebao.model.News;
import com.seltetia.zhuankebao.model.PutRedPacketCode;
import com.seltetia.zhuankebao.model.RedPacketList;
import com.seltetia.zhuankebao.model.ServicesLink;
import com.seltetia.zhuankebao.model.ShareSDkBean;
import com.seltetia.zhuankebao.model.ShareUrl;
import com.seltetia.zhuankebao.model.ShoutuRankList;
import com.seltetia.zhuankebao.model.ShowToWXBean;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.model.TaskList;
import com.seltetia.zhuankebao.model.TaskMoneyState;
import com.seltetia.zhuankebao.model.TaskNoticeList;
import com.seltetia.zhuankebao.model.VersionInfo;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Most methods send the session value as a "token" header; Retrofit omits any header or query
 * whose argument is null, so a null token sends the request without it. Query values are
 * URL-encoded by Retrofit. The tk and time headers on articleShare and confirmHongbao are passed
 * through exactly as given. getArticleListPull and getArticleListPush hit the same path and differ
 * only in sending max_pb_time or min_pb_time. uapps is the only POST; its RequestBody is sent as
 * built, with the Content-Type taken from its Headers annotation.
 */
public interface GetDataApi {
    /**
     * 图片轮播
     */
    @GET("/ad/banner")
    public Observable<ResultResponse<SucessResultBean>> banner();

    /**
     * 获取导航的标题
     */
    @GET("/category/list")
    public Observable<ResultResponse<List<Channel>>> getTitleList();




    /**
     * The body is plain JSON (only its "data" value is gzipped and Base64-encoded by the caller),
     * so no Content-Encoding is sent. The body is a prebuilt RequestBody, so no converter runs on it.
     */
    @Headers({"Content-Type: application/json;charset=UTF-8"})
    @POST("/uapps")
    public Observable<ResultResponse<SucessResultBean>> uapps(@Body RequestBody json);


    /**
     * 获取全部任务
     */
    @GET("/job/list")
    public Observable<ResultResponse<TaskList>> getTaskList(@Header("token") String token);

    /**
     * 获取全部任务赚得金额
     */
    @GET("/job/getAllJobMoney")
    public Observable<ResultResponse<TaskMoneyState>> getAllJobMoney(@Header("token") String token);

    /**
     * 获取任务名支持领取的金额
     */
    @GET("/job/getJobMoney")
    public Observable<ResultResponse<TaskMoneyState>> getJobMoney(@Header("token") String token, @Query("jobId") String jobId);

    /**
     * 提现通知列表
     */
    @GET("/tixianNotice/list")
    public Observable<ResultResponse<List<TaskNoticeList>>> getNoticeList(@Header("token") String token);

    /**
     * 每日签到
     */
    @GET("/jobsign")
    public Observable<ResultResponse<JobSign>> jobsign(@Header("token") String token);

    /**
     * 任务打开
     */
    @GET("/job/open")
    public Observable<ResultResponse<JobOpenBean>> jobOpen(@Header("token") String token, @Query("jobId") String jobId);

    /**
     * 版本更新
     */
    @GET("/app/upgrade")
    public Observable<ResultResponse<VersionInfo>> upgrade();

    /**
     * 文章分享加积分
     */
    @GET("/articleShare")
    public Observable<ResultResponse<ShareUrl>> articleShare(@Header("token") String token,
                                                             @Header("tk") String tk,
                                                             @Header("time") String time,
                                                             @Query("id") String id);

    /**
     * 文章列表（下拉刷新）拿数据
     */
    @GET("/article/list")
    public Observable<ResultResponse<List<News>>> getArticleListPull(@Header("token") String token,
                                                                     @Query("tid") String tid,
                                                                     @Query("max_pb_time") String max_pb_time);

    /**
     * 文章列表（上拉），分页加载拿数据
     */
    @GET("/article/list")
    public Observable<ResultResponse<List<News>>> getArticleListPush(@Header("token") String token,
                                                                     @Query("tid") String tid,
                                                                     @Query("min_pb_time") String min_pb_time);

    /**
     * 提现分享
     */
    @GET("/shareIncome")
    public Observable<ResultResponse<ShowToWXBean>> shareIncome(@Header("token") String token,
                                                                @Query("type") String type,
                                                                @Query("money") String money);

    /**
     * 黑名单用户提示
     */
    @GET("/blackNotice")
    public Observable<ResultResponse<BlackUser>> blackNotice(@Header("token") String token);


    /**
     * 点点赚红包
     */
    @GET("/diandian")
    public Observable<ResultResponse<DianBean>> diandian(@Header("token") String token);


    /**
     * 快速提现的金额返回
     */
    @GET("/config/phoneMoney")
    public Observable<ResultResponse<List<CashMoneyBean>>> getPhoneMoney(@Header("token") String token);

    /**
     * 其他提现的金额返回
     */
    @GET("/config/getCashMoney")
    public Observable<ResultResponse<List<CashMoneyBean>>> getCashMoney(@Header("token") String token);



    /***
     * ShareSDK的获取
     */
    @GET("/getShareSDK")
    public Observable<ResultResponse<ShareSDkBean>> getShareSDK(@Header("token") String token);

    /***
     * 点点赚赏红包
     */
    @GET("/getHongbao")
    public Observable<ResultResponse<DianRedPacket>> getHongbao(@Header("token") String token);

    /***
     * 赏新手红包
     */
    @GET("/newUserHongbao")
    public Observable<ResultResponse<DianRedPacket>> newUserHongbao(@Header("token") String token);

    /***
     * 分享到提现包红包
     */
    @GET("/hongbaoCode")
    public Observable<ResultResponse<PutRedPacketCode>> hongbaoCode(@Header("token") String token,
                                                                    @Query("hongbaoCode") String hongbaoCode);
    /***
     * 确认发送分享红包
     */
    @GET("/confirmHongbao")
    public Observable<ResultResponse<GetRedPacket>> confirmHongbao(@Header("token") String token,
                                                                   @Header("tk") String tk,
                                                                   @Header("time") String time,
                                                                   @Query("hongbaoId") String hongbaoId,
                                                                   @Query("cid") String cid);

    /**
     * Takes only the token header and no query parameters; the response is parsed into a list of
     * DianDianGet.
     */
    @GET("/hongbaoScreen")
    public Observable<ResultResponse<List<DianDianGet>>> hongbaoScreen(@Header("token") String token);
    /***
     * 红包列表
     */
    @GET("/hongbaoList")
    public Observable<ResultResponse<List<RedPacketList>>> hongbaoList(@Header("token") String token);

    /**
     * 收徒排行榜
     */
    @GET("/apr/shoutuList")
    public Observable<ResultResponse<ShoutuRankList>> shoutuList(@Header("token") String token);

    /**
     * 排行榜收益列表
     */
    @GET("/apr/incomeList")
    public Observable<ResultResponse<IncomeRankList>> incomeList(@Header("token") String token);


    /**
     * 任务收益排行
     */
    @GET("/jobIncome/list")
    public Observable<ResultResponse<JobAwardsRank>> jobIncomeRank(@Header("token") String token);

    /**
     * 客服链接
     */
    @GET("/link/service")
    public Observable<ResultResponse<ServicesLink>> getService(@Header("token") String token);

    /**
     * Sends the token header and the code as the hongbaoCode query, the same parameter name
     * hongbaoCode() uses. The two calls differ in path and in result type: GetRedPacketCode here,
     * PutRedPacketCode there.
     */
    @GET("/joinGongxiang")
    public Observable<ResultResponse<GetRedPacketCode>> joinGongxiang(@Header("token") String token, @Query("hongbaoCode") String hongbaoCode);


}
