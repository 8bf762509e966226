/*
 * Lets the user draw one colour per calendar day and shows that colour again on later visits the
 * same day. canPickToday both decides whether a new draw is allowed and updates the randomText
 * label, so setupViews calls it once just to show a saved colour. When a draw is allowed,
 * persistColour stores the current time and the colour, and the next canPickToday compares against
 * them.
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

class LuckyColourPickActivity : BaseActivity() {
    private val colours: ArrayList<String> = arrayListOf(
        "RED",
        "ЗЕЛЕНЫЙ",
        "Синий",
        "WHITE",
        "СЕРЫЙ",
        "ОРАНЖЕВЫЙ",
        "Желтый",
        "PINK",
        "ПУРПУРНЫЙ",
        "BLACK",
        "BROWN"
    )
    /**
     * Shared state: canPickToday overwrites its time first with the saved moment and then with
     * now.
     */
    private val calendar = Calendar.getInstance()

    private fun getRandomColour() : String {
        // The colour comes from whatever index AppUtils.randomInt returns for the bounds 0 and 10.
        val index = AppUtils.randomInt(0, 10)
        return colours[index]
    }

    private fun setupViews() {
        setContentView(R.layout.activity_lucky_colour_pick)
        // init navigation bar back title
        setNavTitle(getString(R.string.today_lucky_color))

        // show today's colour if one was already picked
        canPickToday()

        val rndButton = findViewById<Button>(R.id.randomButton)
        rndButton?.setOnClickListener {
            if (!canPickToday()) {
                AppUtils.showToast(getString(R.string.today_lucky_color_is_alredy_exit), this)
            } else {
                val colour = getRandomColour()
                val rndText = findViewById<TextView>(R.id.randomText)
                rndText?.text = colour

                persistColour(colour)
            }
        }
    }

    /**
     * Days are compared by year, month and day of month in the calendar's default zone, not by
     * elapsed hours, so a colour saved late one evening allows a new draw just after midnight. The
     * method returns true when there is no saved time, when the saved day differs, or when the
     * same-day colour is empty. It returns false only for a non-empty colour saved the same day.
     */
    private fun canPickToday() : Boolean {
        val savedDate = Prefs.getInstance().getLong(PrefKeys.luckyColorDateKey, 0)
        if (savedDate != 0L) {
            calendar.time = Date(savedDate)
            var savedYear = calendar.get(Calendar.YEAR)
            var savedMonth = calendar.get(Calendar.MONTH) + 1
            var savedDay = calendar.get(Calendar.DAY_OF_MONTH)

            calendar.time = Date()
            var year = calendar.get(Calendar.YEAR)
            var month = calendar.get(Calendar.MONTH) + 1
            var day = calendar.get(Calendar.DAY_OF_MONTH)

            if (savedYear != year || savedMonth != month || savedDay != day) {
                // A colour from an earlier day is cleared from the label before the new draw is
                // allowed.
                findViewById<TextView>(R.id.randomText)?.text = ""
                return true
            }

            val savedColour: String = Prefs.getInstance().getStringOrDefault(
                PrefKeys.luckyColorKey,
                ""
            )
            if (!TextUtils.isEmpty(savedColour)) {
                findViewById<TextView>(R.id.randomText)?.text = savedColour
                return false
            }
        }

        return true
    }

    private fun persistColour(colour: String) {
        Prefs.getInstance().putLong(PrefKeys.luckyColorDateKey, System.currentTimeMillis())
        Prefs.getInstance().putString(PrefKeys.luckyColorKey, colour)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupViews()
    }
}
