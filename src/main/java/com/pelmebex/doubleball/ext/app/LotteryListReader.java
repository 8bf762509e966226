/*
 * Loads a saved lottery result list from a JSON file in the download directory and parses it with
 * Gson into preview beans.
 */
package com.pelmebex.doubleball.ext.app;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelmebex.doubleball.ext.bean.PreviewLotteryListBean;
import com.pelmebex.doubleball.ext.util.FileUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class LotteryListReader {

  public static ArrayList<PreviewLotteryListBean> loadLotteryList(String fileName) {
    // Returns null when the file text is empty or when reading or parsing throws, so callers must
    // check for null.
    ArrayList<PreviewLotteryListBean> resultBeans = null;
    try {
      String json = FileUtil.readText(FileUtil.getDownloadDir() + File.separator + fileName);
      if (!TextUtils.isEmpty(json)) {
        // The anonymous TypeToken subclass keeps the generic element type that erasure would
        // otherwise drop.
        Type collectionType = new TypeToken<List<PreviewLotteryListBean>>() {
        }.getType();
        resultBeans = new Gson().fromJson(json, collectionType);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return resultBeans;
  }

}
