/*
 * Shows the app update offer and drives its download and install. The constructor reads the update
 * JSON and picks updateStyle: 0 installs an APK already on disk, 1 opens an installed app market,
 * 2 starts a background download when the dialog shows, and 3 downloads on tap. startDownload
 * hands the URL, save folder and the MD5 and size parsed from the APK file name to UpdateService.
 * Progress comes back through updateProgress, which moves the progress bar, shows the failure view
 * or installs the APK. A forced update hides the close button and ignores back.
 */
package com.pelmebex.doubleball.ext.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.constant.AppInfo;
import com.pelmebex.doubleball.ext.constant.LotteryApplication;
import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.util.FileUtil;
import com.pelmebex.doubleball.ext.util.Prefs;
import com.pelmebex.doubleball.ext.util.StoragePaths;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class UpdateDialog extends Dialog {
	private Activity activity;

	private View updateLayout;
	private View progressLayout;
	private View progressView;
	private View remainingProgressView;
	private TextView progressText;
	private View failedLayout;

	/**
	 * 在本地已安装的市场包名列表
	 */
	private ArrayList<String> marketPackages;
	/**
	 * 下载路径
	 */
	private String downloadUrl;

	/**
	 * 版本号
	 */
	private String versionName;

	/**
	 * 升级的种类,强制升级,是否提示；
	 */
	private boolean forceUpdate;

	/**
	 * 更新的逻辑选项
	 */
	private int updateStyle;
	
	/**
	 * One decimal place, used for sizes in megabytes such as "2.5".
	 */
	private DecimalFormat sizeFormat = new DecimalFormat("0.0");
	
	private String updateContent;
	
	/**
	 * 初始化配置的信息,定制下载功能；
	 */
	public UpdateDialog(Activity context, JSONObject jsonConfig) {
		super(context, R.style.common_dialog);
		this.activity = context;
		marketPackages = parseMarkets(jsonConfig);
		downloadUrl = jsonConfig.optString("downloadUrl");
		versionName = jsonConfig.optString("versionName");
		updateContent = jsonConfig.optString("updateContent");
		if (TextUtils.isEmpty(updateContent)) {
			updateContent = activity.getString(R.string.new_version_desc);
		}
		// Saved so UpdateFinishDialog can show the same text later.
		Prefs.getInstance().putString("updateContent", updateContent);
		// 升级提示类型,1则强制升级
		forceUpdate = jsonConfig.optInt("updateType", 0) == 1;
		// 升级选项 2直接后台下载
		int style = jsonConfig.optInt("updateStyle", 0);
		// A verified local APK wins over every other style; otherwise style 1 without Wi-Fi falls
		// to market (1) if one is installed, or tap-to-download (3) if none is.
		if (isApkDownloaded(downloadUrl)) {
			updateStyle = 0;
		} else {
			if (style == 2 || (style == 1 && AppUtils.isWifiConnected(activity))) {
				updateStyle = 2;
			} else {
				updateStyle = (marketPackages.size() > 0) ? 1 : 3;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// In a forced update back is ignored; otherwise the dialog closes and the host activity
		// finishes too.
		if (!forceUpdate) {
			super.onBackPressed();
			activity.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_update);
		setCanceledOnTouchOutside(false);

		initViews();
	}

	@Override
	public void show() {
		super.show();
		// 默认后台下载
		if (updateStyle == 2) {
			startDownload();
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		updateLayout = findViewById(R.id.update_layout);
		View closeLayout = findViewById(R.id.update_close_layout);
		TextView updateContentView = findViewById(R.id.update_content_tv);
		View updateBottomLayout = findViewById(R.id.update_bottom_layout);
		progressLayout = findViewById(R.id.progress_layout);
		progressView = findViewById(R.id.progress_v);
		remainingProgressView = findViewById(R.id.progress_u_v);
		progressText = findViewById(R.id.progress_tv);
		failedLayout = findViewById(R.id.failed_layout);
		TextView failedTextView = findViewById(R.id.failed_tv);

		updateLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
		
		// A forced update cannot be closed, only accepted.
		if (forceUpdate) {
			closeLayout.setVisibility(View.GONE);
		} else {
			closeLayout.setVisibility(View.VISIBLE);
		}

		closeLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				UpdateDialog.this.dismiss();
				activity.finish();
			}
		});

		updateContentView.setText(updateContent);

		updateBottomLayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (updateStyle == 0) {
					installApk(getApkFile(activity, downloadUrl));
				} else if (updateStyle == 1) {
					// Tries each installed market in order and stops at the first that opens; if
					// none does, the last pass opens a store chooser.
					for (int i = 0; i < UpdateDialog.this.marketPackages.size(); i++) {
						if (AppUtils.openMarketApp(AppInfo.packageName, UpdateDialog.this.marketPackages.get(i),
								UpdateDialog.this.activity)) {
							break;
						}
						if (i == UpdateDialog.this.marketPackages.size() - 1) {
							AppUtils.openMarketWithChooser(AppInfo.packageName,
									UpdateDialog.this.activity.getString(R.string.choose_store), UpdateDialog.this.activity);
						}
					}
				} else if (isApkDownloaded(downloadUrl)) {
					installApk(getApkFile(activity, downloadUrl));
				} else {
					if (updateStyle == 3) {
						startDownload();
					}
					// Forced updates stay open and show progress so updateProgress can install at
					// 100; others finish the host activity, and its receiver goes with it.
					if (forceUpdate) { // 需要监听广播
						updateLayout.setVisibility(View.GONE);
						progressLayout.setVisibility(View.VISIBLE);
						failedLayout.setVisibility(View.GONE);
					} else { // 不需要监听广播
						AppUtils.showToast(activity.getString(R.string.download_background), activity);
						UpdateDialog.this.dismiss();
						activity.finish();
					}
				}
			}
		});

		// Retry after a failed download reuses the same URL and restarts UpdateService.
		failedTextView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				updateLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.VISIBLE);
				failedLayout.setVisibility(View.GONE);
				startDownload();
			}
		});
	}

	/**
	 * @return 返回 文件大小 以字节为单位
	 */
	public static String parseSize(String apkUrl) {
		// The size is the field after "size" in the file name, e.g.
		// ".../app-size-5242880-md5-ab12.apk" splits into "/app", "size", "5242880", "md5",
		// "ab12.apk" and gives "5242880"; with no such field it returns "0".
		String baseName = apkUrl.substring(apkUrl.lastIndexOf("/"));
		String[] versionStringArray = baseName.split("-");
		for (int i = 0; i < versionStringArray.length; i++) {
			String field = versionStringArray[i].trim();
			if ("size".equalsIgnoreCase(field)) {
				if (i + 1 < versionStringArray.length) {
					i++;
					return versionStringArray[i];
				} else {
					break;
				}
			}
		}
		return "0";
	}

	public void updateProgress(Context context, int progress) {
		String sizeTotalStr = "0.0M";
		String sizeDownloadedStr = "0.0M";
		// A failure shows the retry view only for forced updates; otherwise the dialog is already
		// dismissed.
		if (progress < 0) { // 下载失败
			if (forceUpdate) {
				updateLayout.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				failedLayout.setVisibility(View.VISIBLE);
			}
		} else if (progress < 100) { // 正在下载
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) progressView.getLayoutParams();
			// The two weights always add up to 100, so at 40 the bar fills 40 parts and the rest
			// 60.
			layoutParams.weight = progress;
			progressView.setLayoutParams(layoutParams);

			layoutParams = (LinearLayout.LayoutParams) remainingProgressView.getLayoutParams();
			layoutParams.weight = 100 - progress;
			remainingProgressView.setLayoutParams(layoutParams);

			// 设置已下载文件大小
			double totalFileSizeInMByte = Double.parseDouble(parseSize(downloadUrl)) / 1048576.0;
			// With a 5242880-byte file at 40 percent, total is 5.0 MB and downloaded 2.0 MB, shown
			// as "2.0M/5.0M".
			double downloadedFileSize = progress * Double.parseDouble(parseSize(downloadUrl)) / 100 / 1048576.0;
			try {
				sizeTotalStr = sizeFormat.format(totalFileSizeInMByte) + "M";
				sizeDownloadedStr = sizeFormat.format(downloadedFileSize) + "M";
			} catch (Exception e) {
				e.printStackTrace();
			}
			progressText.setText(String.format("%s/%s", sizeDownloadedStr, sizeTotalStr));
		} else { // 下载完成
			// Installs only when the progress view is visible, that is in the forced flow the user
			// is watching, then returns to the update view.
			if (progressLayout.getVisibility() == View.VISIBLE) {
				installApk(getApkFile(context, downloadUrl));
			}
			updateLayout.setVisibility(View.VISIBLE);
			progressLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * @return 返回 md5
	 */
	public static String parseMd5(String apkUrl) {
		String baseName = apkUrl.substring(apkUrl.lastIndexOf("/"));
		String[] versionStringArray = baseName.split("-");
		String md5 = "";
		for (int i = 0; i < versionStringArray.length; i++) {
			String field = versionStringArray[i].trim();
			// The MD5 is the field after "md5" with everything from ".apk" removed, e.g.
			// "ab12.apk" gives "ab12"; a missing field, or one without ".apk", gives "".
			if ("md5".equalsIgnoreCase(field)) {
				if (i + 1 < versionStringArray.length) {
					String md5Field = versionStringArray[i + 1];
					if (md5Field.contains(".apk")) {
						md5 = md5Field.substring(0, md5Field.lastIndexOf(".apk"));
					}
					break;
				} else {
					break;
				}
			}
		}
		return md5;
	}

	/**
	 * 开始下载
	 */
	private void startDownload() {
		Intent intent = new Intent(activity, UpdateService.class);
		intent.putExtra("apkUrl", downloadUrl);
		String path = getApkFile(activity, downloadUrl).getAbsolutePath();
		// The save folder is the download directory holding the APK, taken from getApkFile so the
		// service writes where isApkDownloaded looks.
		String savePath = path.substring(0, path.lastIndexOf("/"));
		intent.putExtra("savePath", savePath);
		// Notifications are shown only when the user may leave the dialog; forced updates report
		// progress in the dialog instead.
		intent.putExtra("showNoti", !forceUpdate);
		intent.putExtra("versionName", versionName);
		// The expected MD5 and size come from the file name, so the service can compare them with
		// the downloaded file.
		intent.putExtra("fileMd5Online", parseMd5(downloadUrl));
		intent.putExtra("fileSizeOnline", parseSize(downloadUrl));
		activity.startService(intent);
	}

	/**
	 * 解析本地市场
	 */
	private static ArrayList<String> parseMarkets(JSONObject json) {
		ArrayList<String> pkgNames = new ArrayList<String>();
		try {
			JSONArray jsonArray = json.optJSONArray("currentMarket");
			if (jsonArray == null) {
				return pkgNames;
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				String pkg = jsonArray.optString(i);
				// "google" is shorthand for the Play Store's package name.
				if ("google".equals(pkg)) {
					pkg = "com.android.vending";
				}

				if (AppUtils.isPackageInstalled(pkg, LotteryApplication.getInstance())) {
					pkgNames.add(pkg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pkgNames;
	}

	/**
	 * 获取某个URL的ApkFile文件
	 */
	public static File getApkFile(Context context, String apkUrl) {
		String filePath = apkUrl;
		if (apkUrl.lastIndexOf("/") >= 0) {
			// The name keeps its leading "/", and the File constructor still puts it under the
			// download directory, e.g. downloadDir/app-size-5242880-md5-ab12.apk.
			filePath = apkUrl.substring(apkUrl.lastIndexOf("/"));
		}
		return new File(StoragePaths.getDownloadDir(context), filePath);
	}

	/**
	 * 某个url对应的Apk是否已经下载
	 */
	public static boolean isApkDownloaded(String url) {
		try {
			File apkFile = getApkFile(LotteryApplication.getInstance(), url);
			String md5 = FileUtil.fileMd5(apkFile);
			String fileSize = String.valueOf(FileUtil.fileLength(apkFile));
			String md5Online = parseMd5(url);
			String fileSizeOnline = parseSize(url);
			// Counts as downloaded only if the URL yields a non-empty MD5 and size and both match
			// the local file; a missing file or any exception gives false.
			if (!TextUtils.isEmpty(md5Online) && !TextUtils.isEmpty(fileSizeOnline) && md5Online.equals(md5)
					&& fileSizeOnline.equals(fileSize)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 安装指定apk文件
	 */
	private void installApk(File apkFile) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Above Android M the APK is shared through a FileProvider content URI, which needs a
		// provider with authority "<package>.provider" in the manifest; older versions use a plain
		// file URI.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(activity, AppInfo.packageName + ".provider", apkFile);
			intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
		} else {
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		}
		activity.startActivity(intent);
	}
}
