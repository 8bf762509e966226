/*
 * Displays the about screen: after inflating its layout, it writes the app's version name from
 * AppInfo into the version text view, prefixed with "Version: ".
 */
package com.pelmebex.doubleball.ext.business.about;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.pelmebex.doubleball.ext.R;
import com.pelmebex.doubleball.ext.base.ui.BaseActivity;
import com.pelmebex.doubleball.ext.constant.AppInfo;

public class AboutUsActivity extends BaseActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        TextView numTv = findTextViewById(R.id.versionTv);
        numTv.setText("Version: " + AppInfo.versionName);
    }
}
