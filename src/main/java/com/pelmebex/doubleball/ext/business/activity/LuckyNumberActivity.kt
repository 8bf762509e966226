/*
 * Hub screen that keeps the user's birthday and opens four pick screens only once a birthday is
 * set. The birthday string stored in Prefs under PrefKeys.birthdayOfLuckyDayKey is the shared
 * state: setupViews shows it, isBirthdayMissing gates each tile on it, and the date picker's
 * callback writes it through saveBirthday. onCreate sets the layout before wiring listeners and
 * views, because both look up child views.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil

class LuckyNumberActivity : BaseActivity(){

    /**
     * Each tile checks the birthday at tap time, so a birthday picked after the screen opened
     * takes effect without a reload.
     */
    private fun setupListeners() {
        findViewById<RelativeLayout>(R.id.luckyNumber)?.setOnClickListener {
            if (!isBirthdayMissing())
                startActivity(Intent(this, LuckyNumberPickActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.lotteryNumber)?.setOnClickListener {
            if (!isBirthdayMissing())
                startActivity(Intent(this, LotteryNumberPickActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.luckyDates)?.setOnClickListener {
            if (!isBirthdayMissing())
                startActivity(Intent(this, LuckyDatesPickActivity::class.java))
        }

        findViewById<RelativeLayout>(R.id.luckyColour)?.setOnClickListener {
            if (!isBirthdayMissing())
                startActivity(Intent(this, LuckyColourPickActivity::class.java))
        }

        findViewById<LinearLayout>(R.id.dateOfBirthLL)?.setOnClickListener {
            showDatePicker()
        }
    }

    private fun setupViews() {
        setNavTitle(getString(R.string.today_lucky_number_title))

        // An empty value, which TextUtils.isEmpty also assumes for null, shows the -/-/---
        // placeholder. Otherwise the text saved by saveBirthday is shown as it is.
        val date = Prefs.getInstance().getString(PrefKeys.birthdayOfLuckyDayKey)
        if (TextUtils.isEmpty(date)) {
            findViewById<TextView>(R.id.dateTV)?.text = "-/-/---"
        } else
            findViewById<TextView>(R.id.dateTV)?.text = date
    }

    /**
     * Shows the birthday_not_selected toast as a side effect, so callers only have to skip their
     * action when it returns true.
     */
    private fun isBirthdayMissing() : Boolean {
        val birthday = Prefs.getInstance().getString(PrefKeys.birthdayOfLuckyDayKey)
        val isMissing = TextUtils.isEmpty(birthday)
        if (isMissing)
            AppUtils.showToast(getString(R.string.birthday_not_selected), this)

        return isMissing
    }

    private fun saveBirthday(year: String, month: String, day: String) {
        // Stored as month/day/year, the same order the lucky-date screen uses for its own text.
        // The picker's strings are joined exactly as received.
        val birthdate = "$month/$day/$year"
        if (TextUtils.isEmpty(birthdate)) {
            AppUtils.showToast(getString(R.string.birthday_not_selected), this)
            return
        }
        // The label changes together with the stored value, so the screen shows the new birthday
        // without a reload.
        findViewById<TextView>(R.id.dateTV)?.text = "${month}/${day}/${year}"
        Prefs.getInstance().putString(PrefKeys.birthdayOfLuckyDayKey, "${month}/${day}/${year}")
    }

    private fun showDatePicker() {
        val picker = cn.qqtheme.framework.picker.DatePicker(this)
        picker?.setCanceledOnTouchOutside(true)
        picker?.setUseWeight(true)
        picker?.setAnimationStyle(R.style.CustomPopup)
        picker?.setLabel("Y", "M", "D")
        picker?.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(this, 10.0f))
        // The selectable range and the initial selection are fixed constants, so the wheel always
        // opens on the same date rather than on the saved birthday.
        picker?.setRangeEnd(2020, 1, 1)
        picker?.setRangeStart(1960, 1, 1)
        picker?.setSelectedItem(1992, 1, 1)
        picker?.setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        picker?.setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        picker?.setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        picker?.setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        picker?.setResetWhileWheel(true)
        // The picker returns year, month and day as strings, and saveBirthday puts them in
        // month/day/year order.
        picker?.setOnDatePickListener(object : cn.qqtheme.framework.picker.DatePicker.OnYearMonthDayPickListener {
            override fun onDatePicked(year: String, month: String, day: String) {
                saveBirthday(year, month, day)
            }
        })
        picker?.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_lucky_number)

        setupListeners()
        setupViews()
    }
}
