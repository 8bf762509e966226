/*
 * Retrofit interface for the lottery server. Each method maps to one endpoint and returns an
 * RxJava Observable that performs the request when subscribed.
 */
package com.pelmebex.doubleball.ext.network;

import io.reactivex.Observable;

import com.pelmebex.doubleball.ext.bean.CheckRequestBodyBean;
import com.pelmebex.doubleball.ext.bean.DataBean;
import com.pelmebex.doubleball.ext.bean.LottoHistoryFileBean;
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean;
import com.pelmebex.doubleball.ext.bean.checkresponse.CheckResponseBean;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Paths without a leading slash resolve against the base URL's path. The max-result-count path
 * starts with a slash, so it keeps only the host of the base URL. checkTicket sends a fixed Cookie
 * header and a JSON body on every call.
 */
public interface LotteryApi {

  // get preview list
  @GET("results")
  Observable<List<PreviewLotteryListBean>> getPreviewList(@Query("country") String country, @Query("level") int level);

  // get history list
  @GET("lotteries/{id}/results")
  Observable<List<PreviewLotteryListBean>> getResultsBetween(@Path("id") String id, @Query("after") String after, @Query("before") String before);

  // get history file url
  @GET("lotteries/{id}/result/history")
  Observable<LottoHistoryFileBean> getLotteryHistory(@Path("id") String id);

  // check lottery
  @POST("actions/checkTicket")
  @Headers({"Cookie:K=1597027950175;isgua=false;gjac=true", "Content-Type: application/json"})
  Observable<CheckResponseBean> checkTicket(@Body CheckRequestBodyBean bodyBean);

  //  get max count result
  @GET("/lottery/maxresultcount")
  Observable<List<List<DataBean>>> getMaxResultCount(@Query("lottery_key") String lotteryKey, @Query("type") int type, @Query("issueCount") int issueCount);

}
