/*
 * Shows a loading dialog built from dialog_loading with an optional message; the back key or a
 * touch outside cancels it. The static createDialog methods build it with the load_dialog_style
 * theme and set the message, and an optional BackPressedListener hears back presses after the
 * dialog's own handling.
 */
package com.pelmebex.doubleball.ext.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;

/**
 * 描述：加载对话框视图
 */
public class CommonLoadingDialog extends Dialog {

	public interface BackPressedListener {
		void onLoadingBackPressed();
	}

	private TextView messageView;
	private BackPressedListener backPressedListener;

	public CommonLoadingDialog(Context context) {
		this(context, R.style.load_dialog_style);
		initView();
	}

	private void initView() {
		// If the content cannot be set, the error is only printed and messageView stays null, so
		// setMessage then does nothing.
		try {
			setContentView(R.layout.dialog_loading);
			setCancelable(true);
			setCanceledOnTouchOutside(true);
			messageView = findViewById(R.id.des_view);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// The base handling cancels the dialog before the listener runs; a cancel by outside touch
		// never reaches the listener.
		super.onBackPressed();
		if (backPressedListener != null) {
			backPressedListener.onLoadingBackPressed();
		}
	}

	@Override
	public void show() {
		super.show();
	}

	public CommonLoadingDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public void setMessage(String message, int visibility) {
		if (messageView != null) {
			messageView.setText(message);
			messageView.setVisibility(visibility);
		}
	}

	public static CommonLoadingDialog createDialog(Context context) {
		// Uses the loading string resource as the message.
		return createDialog(context, context.getString(R.string.loading));
	}

	public static CommonLoadingDialog createDialog(Context context, String message) {
		CommonLoadingDialog dialog = new CommonLoadingDialog(context, R.style.load_dialog_style);
		// An empty message leaves the message view as the layout defines it.
		if (!TextUtils.isEmpty(message)) {
			dialog.setMessage(message, View.VISIBLE);
		}
		return dialog;
	}

	public void setBackPressedListener(BackPressedListener listener) {
		this.backPressedListener = listener;
	}

}
