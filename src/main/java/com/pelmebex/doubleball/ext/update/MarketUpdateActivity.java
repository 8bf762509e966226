/*
 * Hosts the update dialog on a transparent full-screen activity and feeds it download progress.
 * UpdateChecker starts it with the update JSON as the "jsonString" extra; onCreate parses it and
 * shows an UpdateDialog. A receiver registered for the "DownloadApk" action passes each progress
 * value to the dialog while the activity lives, and onDestroy dismisses the dialog and unregisters
 * the receiver.
 */
package com.pelmebex.doubleball.ext.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.doubleball.ext.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class MarketUpdateActivity extends BaseActivity {
	
	private UpdateDialog updateDialog;
	private ProgressReceiver progressReceiver;
	
	/**
	 * 更新进度条
	 */
	public void updateProgress(int progress) {
		if (updateDialog != null) {
			updateDialog.updateProgress(this, progress);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		progressReceiver = new ProgressReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("DownloadApk");
		// Registered in onCreate and unregistered in onDestroy; both must stay paired, or the
		// receiver outlives the activity.
		registerReceiver(progressReceiver, intentFilter);
		
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout background = new LinearLayout(this);
		background.setBackgroundColor(ResourceUtil.getColor(R.color.transparent));
		
		// The transparent background leaves the dialog as the only visible content.
		setContentView(background, lp);
		
		Bundle jsonBundle = getIntent().getExtras();
		// Without extras or valid JSON no dialog is created, and updateProgress then does nothing
		// because updateDialog stays null.
		if (jsonBundle ==null) {
			return;
		}
		JSONObject jsonConfig = null;
		try {
			String jsonConfigString = jsonBundle.getString("jsonString");
			if (!TextUtils.isEmpty(jsonConfigString)) {
				jsonConfig = new JSONObject(jsonConfigString);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (jsonConfig == null) {
			return ;
		}
		updateDialog = new UpdateDialog(this, jsonConfig);
		updateDialog.show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (updateDialog != null) {
			updateDialog.dismiss();
		}
		unregisterReceiver(progressReceiver);
	}

	/**
	 * Back presses are ignored here; leaving goes through the dialog's back handling or close
	 * button, which finish this activity.
	 */
	@Override
	public void onBackPressed() {
	}

	private class ProgressReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("DownloadApk".equals(action)) {
				// A missing extra counts as 0; the dialog reads negative values as failure and 100
				// or more as done.
				int progress = intent.getIntExtra("progress", 0);
				updateProgress(progress);
			}
		}
	}

}
