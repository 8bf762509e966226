/*
 * Gives the user one generated date per calendar month, built from the current month and year and
 * a random day, and shows the saved one again for the rest of that month. canPickDate decides
 * whether a new pick is allowed and also writes the luckyNumberText label. persistDate stores the
 * pick time and the text that the next check reads. onCreate must set the layout before
 * setupViews, because its findViewById calls depend on it.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import java.util.Calendar
import java.util.Date

class LuckyDatesPickActivity : BaseActivity() {
    /**
     * Only the day is random, drawn by AppUtils.randomInt with 1 and AppUtils.maxDayOfMonth for
     * today as bounds. Month is Calendar.MONTH plus 1 because that field counts from 0, and no
     * part is zero-padded, so the ninth month and fifth day read 9/5/ followed by the year.
     */
    private fun getTodayDate() : String {
        val calendar = Calendar.getInstance()
        calendar.time = Date()
        val year = calendar.get(Calendar.YEAR)
        val month = calendar.get(Calendar.MONTH) + 1
        val dayOfMonth = AppUtils.randomInt(1, AppUtils.maxDayOfMonth(Date()))
        val result = "$month/$dayOfMonth/$year"
        return result
    }

    private fun setupViews() {
        setNavTitle(getString(R.string.lucky_date))

        val showDateButton = findViewById<Button>(R.id.showMyDateButton)
        showDateButton?.setOnClickListener {
            if (!canPickDate()) {
                AppUtils.showToast(getString(R.string.lucky_date_is_already_exit), this)
            } else {
                val result = getTodayDate()
                findViewById<TextView>(R.id.luckyNumberText)?.text = result
                persistDate(result)
            }
        }

        val today = Date()
        val calendar = Calendar.getInstance()
        calendar.time = today

        // Labels the month a pick covers, as month/year with no padding.
        val currentMonthYear = "${calendar.get(Calendar.MONTH) + 1}/${calendar.get(Calendar.YEAR)}"
        findViewById<TextView>(R.id.dateText)?.text = currentMonthYear

        // show this month's date if one was already picked
        canPickDate()
    }

    /**
     * Works like the daily colour check but compares only year and month, so a pick made on a
     * month's last day allows a new one on the next month's first day. The method returns true for
     * no record, a different month or an empty saved text. It returns false only when this month's
     * text exists, and it shows that text.
     */
    private fun canPickDate() : Boolean {
        val calendar = Calendar.getInstance()
        val savedDate = Prefs.getInstance().getLong(
            PrefKeys.luckyDateOfMonthDateKey, 0)
        if (savedDate != 0L) {
            calendar.time = Date(savedDate)
            var savedYear = calendar.get(Calendar.YEAR)
            var savedMonth = calendar.get(Calendar.MONTH) + 1

            calendar.time = Date()
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH) + 1

            if (savedYear != year || savedMonth != month) {
                // Clears an earlier month's date from the label.
                findViewById<TextView>(R.id.luckyNumberText)?.text = ""
                return true
            }

            val savedLuckyDate: String = Prefs.getInstance().getStringOrDefault(
                PrefKeys.luckyDateOfMonthKey,
                ""
            )
            if (!TextUtils.isEmpty(savedLuckyDate)) {
                findViewById<TextView>(R.id.luckyNumberText)?.text = savedLuckyDate
                return false
            }
        }

        return true
    }

    private fun initLayout() {
        setContentView(R.layout.activity_lucky_dates_pick)
    }

    private fun persistDate(date : String) {
        Prefs.getInstance().putLong(PrefKeys.luckyDateOfMonthDateKey, System.currentTimeMillis())
        Prefs.getInstance().putString(PrefKeys.luckyDateOfMonthKey, date)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initLayout()
        setupViews()
    }
}
