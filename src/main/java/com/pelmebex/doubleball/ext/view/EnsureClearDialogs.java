/*
 * Builds a non-cancelable confirmation dialog from the dialog_ensure_clear layout, puts the given
 * text in its content view, wires its OK and cancel buttons, then shows it and returns it already
 * visible. The first method lets cancel only dismiss, while the second sends cancel through the
 * same callback as OK.
 */
package com.pelmebex.doubleball.ext.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pelmebex.doubleball.ext.R;

/**
 * 确认弹窗
 */
public class EnsureClearDialogs {
    public static Dialog showEnsureClearDialog(Context context, String text, final View.OnClickListener okListener) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(R.layout.dialog_ensure_clear);

        // Runs the caller's listener first, if there is one, then dismisses, so the callback runs
        // while the dialog is still open; a null listener makes OK just close the dialog.
        View.OnClickListener onOkClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (okListener != null) {
                    okListener.onClick(v);
                }
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.btn_ok).setOnClickListener(onOkClick);

        TextView textView = dialog.findViewById(R.id.content);
        textView.setText(text);

        View.OnClickListener onCancelClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        };

        dialog.findViewById(R.id.btn_cancel)
                .setOnClickListener(onCancelClick);
        // The back key and outside taps cannot close it, so the two buttons are the only way out.
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }

    public static Dialog showSharedEnsureClearDialog(Context context, String text, final View.OnClickListener onOkClick) {
        final Dialog dialog = new Dialog(context, R.style.common_dialog);
        dialog.setContentView(R.layout.dialog_ensure_clear);

        // The clicked View is passed on, so a callback used for both buttons can check its id to
        // tell OK from cancel.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onOkClick != null) {
                    onOkClick.onClick(v);
                }
                dialog.dismiss();
            }
        };
        dialog.findViewById(R.id.btn_ok).setOnClickListener(click);

        TextView textView = dialog.findViewById(R.id.content);
        textView.setText(text);

        // both buttons run the same listener
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(click);
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
