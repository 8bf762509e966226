/*
 * Downloads a lottery's result-history files. downloadHistory asks the API for the list of file
 * URLs, then hands each URL to downloadFile on a background executor. downloadFile fetches the URL
 * asynchronously and passes a successful response to FileUtil for saving. If there is nothing to
 * fetch, or the list request fails, the string event FILE_DOWNLOAD_SUCCESS_NO_DATA is posted on
 * RxBus. The count the server reports is kept per key in a shared static map.
 */
package com.pelmebex.doubleball.ext.app;

import android.util.Log;

import com.pelmebex.doubleball.ext.bean.LottoHistoryFileBean;
import com.pelmebex.doubleball.ext.network.LotteryApi;
import com.pelmebex.doubleball.ext.network.NetworkClient;
import com.pelmebex.doubleball.ext.network.UrlApi;
import com.pelmebex.doubleball.ext.net.callback.ErrorConsumer;
import com.pelmebex.doubleball.ext.net.callback.ValueConsumer;
import com.pelmebex.doubleball.ext.net.retrofit.RetrofitProvider;
import com.pelmebex.doubleball.ext.util.FileUtil;
import com.pelmebex.doubleball.ext.util.RxBus;
import com.pelmebex.doubleball.ext.util.TaskExecutor;

import okhttp3.ResponseBody;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryDownloader {

  /**
   * Holds the latest count reported for each lottery key; downloading the same key again
   * overwrites the earlier entry.
   */
  private static final HashMap<String, Integer> countsByKey = new HashMap<>();

  public static void downloadHistory(String key) {

    NetworkClient
        .createApi(LotteryApi.class)
        .getLotteryHistory(key)
        .compose(RetrofitProvider.applyRxSchedulers())
        .subscribe(new ValueConsumer<LottoHistoryFileBean>() {
          @Override
          protected void onNext(final LottoHistoryFileBean bean) {

            // A null bean, a null file list and an empty file list are all handled the same way as
            // a failed request.
            if (bean == null || bean.getFiles() == null || bean.getFiles().size() <= 0) {

              RxBus.getInstance().post("FILE_DOWNLOAD_SUCCESS_NO_DATA");
              return;
            }
            Log.d("blue", bean.toString());
            countsByKey.put(key, bean.getCount());
            TaskExecutor.execute(new Runnable() {
              @Override
              public void run() {

                // Each file's start time must have at least four characters, since the first four
                // are passed to downloadFile as the year.
                for (int i = 0; i < bean.getFiles().size(); i++) {

                  downloadFile(
                      bean.getFiles().get(i).getUrl(),
                      bean.getFiles().get(i).getStartTime().substring(0, 4),
                      bean.getLotteryID());
                }
              }
            });
          }
        }, new ErrorConsumer() {
          @Override
          protected void onError(Throwable e) {

            RxBus.getInstance().post("FILE_DOWNLOAD_SUCCESS_NO_DATA");
          }
        });
  }

  public static void downloadFile(String url, final String year, final String lotteryId) {

    // The call is enqueued, so it returns at once and the callbacks run later. Failures and
    // unsuccessful responses are only logged, and no RxBus event is posted for them.
    NetworkClient.createApi(UrlApi.class).fetchUrl(url).enqueue(new Callback<ResponseBody>() {
      @Override
      public void onFailure(Call<ResponseBody> call, Throwable e) {
        Log.d("blue", "onFailure");
      }

      @Override
      public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {
          FileUtil.downloadFile(response, year, lotteryId);
        } else {
          Log.d("blue", "error");
        }
      }
    });
  }
}
