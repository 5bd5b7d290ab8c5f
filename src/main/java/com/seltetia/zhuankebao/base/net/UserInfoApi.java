/*
 * Declares Retrofit endpoints, mostly under /user, each returning an Observable of ResultResponse
 * around a model type. GET calls carry their inputs as a "token" header and query parameters, and
 * a null argument leaves that header or query out. POST calls send a prebuilt RequestBody whose
 * media type Retrofit replaces with the Content-type in the Headers annotation. Nothing is sent
 * until the returned Observable is subscribed. Paths starting with '/' resolve against the host
 * root of the Retrofit base URL.
 */
package com.seltetia.zhuankebao.base.net;

import com.seltetia.zhuankebao.base.prenter.ResultResponse;
import com.seltetia.zhuankebao.model.ApprenticeList;
import com.seltetia.zhuankebao.model.BindPhoneData;
import com.seltetia.zhuankebao.model.CashRecords;
import com.seltetia.zhuankebao.model.CashResultBean;
import com.seltetia.zhuankebao.model.Data;
import com.seltetia.zhuankebao.model.GameBean;
import com.seltetia.zhuankebao.model.Incomes;
import com.seltetia.zhuankebao.model.JobJdBean;
import com.seltetia.zhuankebao.model.MeiriImageData;
import com.seltetia.zhuankebao.model.Messages;
import com.seltetia.zhuankebao.model.NoticePopData;
import com.seltetia.zhuankebao.model.ShareArticleInfos;
import com.seltetia.zhuankebao.model.SignedBean;
import com.seltetia.zhuankebao.model.SucessResultBean;
import com.seltetia.zhuankebao.model.Tables.LoginUserInfo;
import com.seltetia.zhuankebao.model.TudiAwardIncomes;
import com.seltetia.zhuankebao.model.UnLoginBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface UserInfoApi {

    /**
     * Takes no arguments, so the request carries only the headers the OkHttp client adds.
     */
    @GET("/login/intro")
    public Observable<ResultResponse<SucessResultBean>> intro();

    @GET("/user/loginimage")
    public Observable<ResultResponse<UnLoginBean>> loginimage();

    /**
     * 每日签到提示
     */
    @GET("/user/signinInfo")
    public Observable<ResultResponse<SignedBean>> signinInfo(@Header("token") String token);

    /**
     * 开通任务进度
     */
    @GET("/user/jobinfo")
    public Observable<ResultResponse<JobJdBean>> jobinfo(@Header("token") String token);

    /**
     * 通知公告
     */
    @GET("/user/huodong")
    public Observable<ResultResponse<NoticePopData>> huodong(@Header("token") String token);


    /**
     * No token header here: checkPhone, login and bindPhone send all their input in the JSON body.
     */
    @POST("/user/checkPhone")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    public Observable<ResultResponse<Data>> checkPhone(@Body RequestBody json);

    /**
     * Parses into the same LoginUserInfo model that getUserInfo returns.
     */
    @POST("/user/login")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    public Observable<ResultResponse<LoginUserInfo>> login(@Body RequestBody json);

    @GET("/user/info")
    public Observable<ResultResponse<LoginUserInfo>> getUserInfo(@Header("token") String token);

    @GET("/web/meiriImage")
    public Observable<ResultResponse<MeiriImageData>> meiriImage(@Header("token") String token);

    /**
     * Sends both a token header and a JSON body; the Headers annotation and a Header parameter can
     * be combined on one method.
     */
    @POST("/user/getcash")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    public Observable<ResultResponse<CashResultBean>> getCash(@Header("token") String token, @Body RequestBody json);

    /**
     * Same path as getAwardIncomesList; the two differ only in the model that the response is
     * parsed into, Incomes here and TudiAwardIncomes there. The caller must therefore pair each
     * type value with the matching method.
     */
    @GET("/user/incomeInfo")
    public Observable<ResultResponse<List<Incomes>>> getIncomesList(@Header("token") String token, @Query("type") String type);

    @GET("/user/incomeInfo")
    public Observable<ResultResponse<List<TudiAwardIncomes>>> getAwardIncomesList(@Header("token") String token, @Query("type") String type);

    @GET("/user/shareInfo")
    public Observable<ResultResponse<List<ShareArticleInfos>>> getShareInfo(@Header("token") String token);

    /**
     * page is an int here but a String in apprenticeList; Retrofit sends both as their string form
     * in the p query.
     */
    @GET("/user/getcashRecord")
    public Observable<ResultResponse<CashRecords>> getcashRecord(@Header("token") String token, @Query("p") int page);


    @GET("/user/apprenticeList ")
    public Observable<ResultResponse<ApprenticeList>> apprenticeList(@Header("token") String token, @Query("p") String page,
                                                                     @Query("type") String type);

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/user/bindMasterCode")
    public Observable<ResultResponse<SucessResultBean>> bindMasterCode(@Header("token") String token, @Body RequestBody json);

    /**
     * Like articleShare and confirmHongbao in GetDataApi, this takes tk and time headers next to
     * the token and sends them unchanged.
     */
    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/user/setShareIncome")
    public Observable<ResultResponse<SucessResultBean>> setShareIncome(@Header("token") String token,
                                                                       @Header("tk") String tk,
                                                                       @Header("time") String time,
                                                                       @Body RequestBody json);

    /**
     * 消息站内信
     */
    @GET("/userMessage")
    public Observable<ResultResponse<List<Messages>>> getMessagesList(@Header("token") String token, @Query("type") String type);

    @Headers({"Content-type:application/json;charset=UTF-8"})
    @POST("/user/feedback")
    public Observable<ResultResponse<Data>> feedback(@Header("token") String token, @Body RequestBody json);


    @GET("/user/game")
    public Observable<ResultResponse<List<GameBean>>> game(@Header("token") String token);

    /**
     * cid goes as a query on a GET; a null cid is left out, so only the token header is sent.
     */
    @GET("/user/cid")
    public Observable<ResultResponse<SucessResultBean>> setCid(@Header("token") String token, @Query("cid") String cid);

    /**
     * 签到
     */
    @GET("/user/signin")
    public Observable<ResultResponse<SucessResultBean>> signin(@Header("token") String token);
    /**
     * 绑定手机号
     */
    @POST("/user/bindPhone")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    public Observable<ResultResponse<BindPhoneData>> bindPhone(@Body RequestBody josn);

    /**
     * Sends a token header together with a JSON body, the same form as feedback and
     * bindMasterCode.
     */
    @POST("/user/links")
    @Headers({"Content-type:application/json;charset=UTF-8"})
    public Observable<ResultResponse<Data>> links(@Header("token") String token, @Body RequestBody josn);

}
