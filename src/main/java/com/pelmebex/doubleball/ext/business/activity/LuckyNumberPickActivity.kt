/*
 * Shows a daily set of distinct random digits, with a count from one to four that the user picks,
 * and brings the same set back for the rest of that calendar day. On creation, loadPickState reads
 * the saved count and a Gson-serialized store of one comma-joined string per count from Prefs.
 * restoreTodayNumber then either shows today's set for that count or discards a store left from an
 * earlier day. The button draws a new set only when that check allows it, writes it into the
 * count's slot, and saves the store, the count and the current time.
 */
package com.pelmebex.doubleball.ext.business.activity

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.Gson
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.constant.PrefKeys
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.Prefs
import com.pelmebex.doubleball.ext.util.ResourceUtil
import cn.qqtheme.framework.picker.OptionPicker
import cn.qqtheme.framework.util.ConvertUtils
import java.util.Calendar
import java.util.Date
import java.util.HashSet

class LuckyNumberPickActivity : BaseActivity() {
    /**
     * Number of digits per set, 1 to 4 when chosen in the picker; it selects the slot that
     * storedNumbers reads and storeNumbersByCount writes.
     */
    var pickCount = 1
    private var numberStore = LuckyNumberStore()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lucky_number_pick)
        // Must run before setupViews, whose restoreTodayNumber call reads pickCount and
        // numberStore.
        loadPickState()
        setupViews()
    }

    private fun setupViews() {
        setNavTitle(getString(R.string.today_lucky_number))
        findViewById<LinearLayout>(R.id.changeDateLL)?.let {
            // The picker index is the count minus one, so a count of 3 preselects index 2, the
            // item "3".
            it.setOnClickListener { _ ->
                showDigitPopup(pickCount - 1)
            }
        }
        findViewById<Button>(R.id.showMyDateButton)?.setOnClickListener {
            // restoreTodayNumber returns false only when today's store already holds a set for
            // this count, and it has just redisplayed that set, so the toast takes the place of a
            // new draw.
            if (!restoreTodayNumber()) {
                AppUtils.showToast(getString(R.string.today_lucky_number_already_exit), this@LuckyNumberPickActivity)
            } else {
                // generate lucky number
                val numbers = generatePickedNumbers()
                findViewById<TextView>(R.id.luckyNumber)?.text = numbers
                // Save number according to pick count
                storeNumbersByCount(numbers)
                // Save state
                persistPickState()
            }
        }
        // At startup this shows today's set for the saved count or clears a store dated another
        // day; the return value is ignored here.
        restoreTodayNumber()
    }


    private fun showDigitPopup(offset: Int) {
        val pop = OptionPicker(this, arrayOf("1", "2", "3", "4"))
        pop.setCanceledOnTouchOutside(true)
        pop.setSelectedIndex(offset)
        pop.setCycleDisable(false)
        pop.setAnimationStyle(R.style.CustomPopup)
        pop.setLineSpaceMultiplier(0f)
        pop.setTopPadding(ConvertUtils.toPx(this, 10f))
        pop.setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        pop.setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        pop.setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        pop.setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        pop.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener {
            // The new count lives in memory only; Prefs keep the old count until persistPickState
            // runs after a draw.
            override fun onOptionPicked(index: Int, item: String) {
                // setting the digit when it clicked
                pickCount = item.toInt()
                findViewById<TextView>(R.id.digitNumber)?.text = item
            }
        })
        pop.show()

    }

    /**
     * Load lucky number pick status
     */
    private fun loadPickState() {
        val numberString = Prefs.getInstance().getStringOrDefault(PrefKeys.luckyNumberKey, "")
        pickCount = Prefs.getInstance().getInt(PrefKeys.luckyNumberCountKey, 1)
        findViewById<TextView>(R.id.digitNumber)?.text = pickCount.toString()
        if (!TextUtils.isEmpty(numberString))
            // Gson builds the store through its no-arg constructor, so any slot missing from the
            // JSON keeps its empty default.
            numberStore = Gson().fromJson(numberString, LuckyNumberStore::class.java)
    }

    /**
     * Save lucky number pick status
     */
    private fun persistPickState() {
        // One stamp covers all four slots, so after any draw, slots filled earlier the same day
        // still count as today's.
        Prefs.getInstance().putLong(PrefKeys.luckyNumberDateKey, System.currentTimeMillis())
        Prefs.getInstance().putString(PrefKeys.luckyNumberKey, Gson().toJson(numberStore))
        Prefs.getInstance().putInt(PrefKeys.luckyNumberCountKey, pickCount)
    }

    private fun restoreTodayNumber(): Boolean {
        val calendar = Calendar.getInstance()

        // Restore date and number
        val time = Prefs.getInstance().getLong(PrefKeys.luckyNumberDateKey, 0L)
        if (time != 0L) {
            // Both times are read in the default time zone, so a stamp at 23:50 and a current time
            // of 00:10 the next day differ in day and the store is reset.
            calendar.time = Date(time)
            val year = calendar[Calendar.YEAR]
            val month = calendar[Calendar.MONTH] + 1
            val day = calendar[Calendar.DAY_OF_MONTH]
            calendar.time = Date()
            val currentYear = calendar[Calendar.YEAR]
            val currentMonth = calendar[Calendar.MONTH] + 1
            val currentDay = calendar[Calendar.DAY_OF_MONTH]
            if (year == currentYear && month == currentMonth && day == currentDay) {
                val numbers = storedNumbers()
                // A stamp from today with an empty slot for this count, such as when only the
                // one-digit slot is filled, still allows a draw.
                if (TextUtils.isEmpty(numbers)) {
                    return true
                } else {
                    findViewById<TextView>(R.id.luckyNumber)?.text = numbers
                }
                return false
            } else {
                // Numbers of another day are no longer today's, whatever their count.
                numberStore = LuckyNumberStore()
                findViewById<TextView>(R.id.luckyNumber)?.text = ""
                return true
            }
        } else {
            return true
        }
    }

    private fun storedNumbers(): String {
        // A count outside 1 to 4 yields an empty string, which restoreTodayNumber treats as
        // permission to draw.
        return when (pickCount) {
            1 -> {
                numberStore.singleNumbers
            }
            2 -> {
                numberStore.doubleNumbers
            }
            3 -> {
                numberStore.tripleNumbers
            }
            4 -> {
                numberStore.quadrupleNumbers
            }
            else -> ""
        }
    }

    /**
     * Generate random number according to pick count
     */
    private fun generatePickedNumbers(): String {
        val numbers = HashSet<Int>()
        // The set drops repeated values, so drawing continues until there are pickCount distinct
        // values; for a count of 3, draws 4, 4, 1, 8 leave {4, 1, 8}.
        while (numbers.size < pickCount) {
            numbers.add(AppUtils.randomInt(0, 9))
        }
        val sb = StringBuilder()
        // Digits follow the HashSet's iteration order, not draw order; the set holds exactly
        // pickCount values, so a comma follows each digit but the last.
        numbers.forEachIndexed { index, number ->
            sb.append(number.toString())
            if (index != pickCount - 1) {
                sb.append(",")
            }
        }
        return sb.toString()
    }

    private fun storeNumbersByCount(numbers: String) {
        // A count outside 1 to 4 matches no branch, so nothing is stored.
        when (pickCount) {
            1 -> {
                numberStore.singleNumbers = numbers
            }
            2 -> {
                numberStore.doubleNumbers = numbers
            }
            3 -> {
                numberStore.tripleNumbers = numbers
            }
            4 -> {
                numberStore.quadrupleNumbers = numbers
            }
        }
    }

    /**
     * Serialized whole under luckyNumberKey; an empty slot means no set has been drawn for that
     * count today.
     */
    class LuckyNumberStore {
        var singleNumbers = ""
        var doubleNumbers = ""
        var tripleNumbers = ""
        var quadrupleNumbers = ""
    }

}
