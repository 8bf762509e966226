/*
 * Shows an analysis menu for one lottery, identified by the key in the _lottery_key_ extra and
 * titled with that key's name from AppUtils.idToRussianName. Four layout rows each open
 * LotteryQueryFilterAndOtherActivity with the same key and a different mode number from 1 to 4.
 * The start function packs the key into the intent and launches from the activity on top of
 * ActivityStack.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.util.AppUtils

class AnalysisActivity : BaseActivity() {
    private var lotteryKey: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_analysis)
        // getStringExtra returns null when the extra is missing. The four click handlers
        // force-unwrap this value, so they depend on start having set it.
        lotteryKey = intent?.getStringExtra("_lottery_key_")
        setNavTitle(AppUtils.idToRussianName[lotteryKey]+" Analysis")

        val lyLineArea:LinearLayout?=findViewById(R.id.ttLL)
        lyLineArea?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LotteryQueryFilterAndOtherActivity.launch(this@AnalysisActivity,lotteryKey!!,1)
            }

        })

        val lyGridView:LinearLayout?=findViewById(R.id.mcLL)
        lyGridView?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LotteryQueryFilterAndOtherActivity.launch(this@AnalysisActivity,lotteryKey!!,4)
            }

        })

        val lyDataAnalyze:LinearLayout?=findViewById(R.id.amLL)
        lyDataAnalyze?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LotteryQueryFilterAndOtherActivity.launch(this@AnalysisActivity,lotteryKey!!,2)
            }

        })

        val lyWaterLine:LinearLayout?=findViewById(R.id.mmLL)
        lyWaterLine?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                LotteryQueryFilterAndOtherActivity.launch(this@AnalysisActivity,lotteryKey!!,3)
            }

        })
    }

    companion object Starter{
        /**
         * The context only builds the intent. startActivity runs on whatever activity
         * ActivityStack has on top at that moment.
         */
        fun start(context: Context, lotteryKey: String) {
            val intent = android.content.Intent(context, AnalysisActivity::class.java)
            intent.putExtra("_lottery_key_", lotteryKey)
            ActivityStack.getInstance().peek().startActivity(intent)
        }
    }
}
