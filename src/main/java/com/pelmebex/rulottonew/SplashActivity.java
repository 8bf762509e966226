/*
 * Shows a splash layout and, on a background task, prepares per-country data before opening
 * MainActivity. The background task first resolves the result and lottery-type file names. It
 * copies any of those files that are missing from bundled assets, and seeds the language
 * configuration when any language file is absent or empty. Then it refreshes the config cache
 * timestamp and posts a delayed message to the handler. The handler starts MainActivity and
 * finishes this screen. The PrefKeys prefixes are shared static state that prepareData rewrites in
 * place.
 */
package com.pelmebex.rulottonew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.doubleball.ext.constant.LotteryApplication;
import com.pelmebex.doubleball.ext.constant.PrefKeys;
import com.pelmebex.doubleball.ext.util.AppFiles;
import com.pelmebex.doubleball.ext.util.FileUtil;
import com.pelmebex.doubleball.ext.util.TaskExecutor;
import com.pelmebex.doubleball.ext.config.ConfigCache;
import com.pelmebex.doubleball.ext.config.CountryLanguage;

import java.io.File;
import java.util.ArrayList;

public class SplashActivity extends Activity {
    /**
     * Built when the activity is constructed on the main thread, so handleMessage runs there even
     * though the message is sent from the background task.
     */
    private Handler handler = new NavigateHandler();

    /**
     * Start as the bare prefixes and keep that value only when the prefix already ends in json.
     */
    private String dataFilePath = PrefKeys.lotteryResultPrefix;
    private String lotteryTypeFilePath = PrefKeys.lotteryTypePrefix;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                prepareData();
                // The 3000 ms delay counts from the end of prepareData, so the splash lasts the
                // preparation time plus three seconds.
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the splash before its delay ends drops the pending start of MainActivity.
        handler.removeCallbacksAndMessages(null);
    }

    private void prepareData() {
        // The prefixes are overwritten below with the full name, so a later run sees a name ending
        // in json and does not append the country again; prefix P with country code C becomes P +
        // C + ".json".
        if (!PrefKeys.lotteryResultPrefix.endsWith("json"))
            dataFilePath = PrefKeys.lotteryResultPrefix + CountryLanguage.getCountry2() + ".json";
        if (!PrefKeys.lotteryTypePrefix.endsWith("json"))
            lotteryTypeFilePath = PrefKeys.lotteryTypePrefix + CountryLanguage.getCountry2() + ".json";
        PrefKeys.lotteryResultPrefix = dataFilePath;
        PrefKeys.lotteryTypePrefix = lotteryTypeFilePath;
        // Existing files are left as they are; the asset copy is only a first-run seed.
        if (!AppFiles.fileExists(dataFilePath)) {
            String assetContent = AppFiles.readAsset(dataFilePath);
            AppFiles.writeFile(dataFilePath, assetContent);
        }
        if (!AppFiles.fileExists(lotteryTypeFilePath)) {
            String assetContent = AppFiles.readAsset(lotteryTypeFilePath);
            AppFiles.writeFile(lotteryTypeFilePath, assetContent);
        }

        // Configuration file preparation
        String assetConfigPath = "LanguageDocument-" + CountryLanguage.getCountry2() + ".json";
        ArrayList<String> languages = CountryLanguage.getLanguagesFor(CountryLanguage.getCountry2());
        boolean copyAssets = false;
        // Looks under filesDir/country/language for each language; the first missing or
        // zero-length file triggers the copy and stops the scan, and an empty language list means
        // no copy.
        for (int i = 0; i < languages.size(); i++) {
            String path = FileUtil.joinPath(FileUtil.joinPath(LotteryApplication.getInstance().getFilesDir().getAbsolutePath(), CountryLanguage.getCountry2()), languages.get(i));
            File languageFile = new File(path);
            if (!languageFile.exists() || languageFile.length() == 0) {
                copyAssets = true;
                break;
            }
        }
        if (copyAssets) {
            String assetContent = AppFiles.readAsset(assetConfigPath);
            ConfigCache.getInstance().saveConfig(CountryLanguage.getCountry2(), assetContent);
        }
        // Runs on every launch, whether or not anything was copied.
        ConfigCache.getInstance().refreshTimestamp();
    }

    private class NavigateHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            // Finishing removes the splash from the back stack, so Back from MainActivity does not
            // return here.
            finish();
        }
    }
}
