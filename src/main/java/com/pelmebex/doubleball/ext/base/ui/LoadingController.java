/*
 * Keeps at most one loading dialog per controller: showLoading builds and shows it over a live
 * BaseActivity, and either hideLoading or the dialog's own dismissal clears the field so the next
 * showLoading can create a fresh one.
 */
package com.pelmebex.doubleball.ext.base.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.pelmebex.doubleball.ext.util.AppUtils;
import com.pelmebex.doubleball.ext.view.CommonLoadingDialog;

public class LoadingController {

    private CommonLoadingDialog loadingDialog;

    public void showLoading(Context context) {
        AppUtils.assertMainThread();

        // A non-null field means a dialog is already held, so repeated calls do nothing rather
        // than stack dialogs.
        if (context == null || loadingDialog != null) {
            return;
        }
        if (context instanceof BaseActivity && ((BaseActivity) context).isFinishing()) {
            return;
        }

        loadingDialog = CommonLoadingDialog.createDialog(context);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                loadingDialog = null;
            }
        });

        if(context instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity)context;
            if(!activity.isFinishing() && !loadingDialog.isShowing()) {/*检查Activity是否已经退出*/
                loadingDialog.setBackPressedListener(activity);
                loadingDialog.show();
            }
        }
    }

    public void hideLoading() {
        AppUtils.assertMainThread();

        if (loadingDialog == null) {
            return;
        }

        // The listener is removed first because dismiss callbacks arrive later; left in place, it
        // could null a dialog created by a following showLoading.
        loadingDialog.setOnDismissListener(null);
        loadingDialog.dismiss();
        loadingDialog = null;
    }
}
