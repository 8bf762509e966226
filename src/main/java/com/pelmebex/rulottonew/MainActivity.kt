/*
 * Sets up the main screen: a ViewPager filled by MainViewPagerAdapter with its tabs shown in a
 * TabLayout, and a text view that opens LotteryRuleListActivity. It also asks for storage
 * permissions on start. All of these lookups rely on setContentView having run first.
 */
package com.pelmebex.rulottonew

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.pelmebex.doubleball.ext.base.ui.DrawerActivity
import com.pelmebex.doubleball.ext.business.adapter.MainViewPagerAdapter
import com.pelmebex.rulottonew.ui.LotteryRuleListActivity

class MainActivity : DrawerActivity() {
    @SuppressLint("WrongViewCast")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSwipeEnabled(false)
        setNavTitle(getString(R.string.type_list_title))
        val adapter = MainViewPagerAdapter(supportFragmentManager, this)
        var viewPager = findViewById<ViewPager>(R.id.viewpager)
        viewPager?.adapter = adapter
        val tabLayout = findViewById<TabLayout>(R.id.tablayout)
        // Looks the pager up a second time by the same id instead of reusing viewPager.
        tabLayout?.setupWithViewPager(findViewById(R.id.viewpager))

        findTextViewById(R.id.go_rule_list_tv).setOnClickListener {
            LotteryRuleListActivity.start(this@MainActivity)

        }
        // Strictly greater than LOLLIPOP, so API 21 skips the check; only the write permission is
        // tested, but both read and write are requested.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, permissions, requestCode)
            }
        }
    }
    /**
     * Property initializers run during construction, so this array and requestCode are already set
     * when onCreate reads them, even though they are declared below it.
     */
    private val permissions = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
        //警告 ：您必须在您的AndroidManifest.xml 文件中声明该权限
    )
    private  val requestCode = 0x01



}
