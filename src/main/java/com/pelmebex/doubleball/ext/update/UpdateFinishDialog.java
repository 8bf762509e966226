/*
 * Shows the update notes after an update, with a single close button. The text is the
 * "updateContent" preference that UpdateDialog saves, falling back to the new_version_desc string
 * when none is saved. onCreate sets the layout before initViews, because the views it looks up
 * only exist after setContentView.
 */
package com.pelmebex.doubleball.ext.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.util.Prefs;

public class UpdateFinishDialog extends Dialog {
	
	private Context context;
	private TextView updateContentView;
	
	public UpdateFinishDialog(Context context) {
		super(context, R.style.common_dialog);
		this.context = context;
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		updateContentView = findViewById(R.id.update_content_tv);

		// The saved text is whatever the last UpdateDialog stored, so it matches the update the
		// user accepted.
		String updateContent = Prefs.getInstance().getStringOrDefault("updateContent", context.getString(R.string.new_version_desc));
		updateContentView.setText(updateContent);

		findViewById(R.id.close_tv).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Closing only dismisses the dialog; no other state changes.
				UpdateFinishDialog.this.dismiss();
			}
		});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.dialog_update_finish);
		setCanceledOnTouchOutside(false);

		initViews();
	}

}
