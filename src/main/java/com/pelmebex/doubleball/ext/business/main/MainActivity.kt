/*
 * Sets up the main screen as a tab layout bound to a view pager and keeps the drawer from opening
 * by swipe. On devices newer than Lollipop it asks for storage read and write access at launch
 * when write access is not yet granted.
 */
package com.pelmebex.doubleball.ext.business.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.ui.DrawerActivity
import com.pelmebex.doubleball.ext.business.adapter.MainViewPagerAdapter
import kotlinx.android.synthetic.main.activity_main.*

class MainActivity : DrawerActivity() {

    // Both storage permissions are requested together, though only write access is checked before
    // asking.
    private val permissions = arrayOf("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
    private val requestCode = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSwipeEnabled(false)
        viewpager?.adapter = MainViewPagerAdapter(supportFragmentManager, this@MainActivity)
        // Called after the adapter is set, since setupWithViewPager builds the tabs from the
        // adapter's pages.
        tablayout?.setupWithViewPager(viewpager)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, requestCode)
            }
        }
    }
}
