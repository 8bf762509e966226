/*
 * Lets the user choose how many lucky numbers to draw (1 to 8) and the range they come from, then
 * draws them at most once per calendar day for each count. onCreate restores the count, range
 * bounds and a NumberModel from Prefs, shows them in the labels, then wires the buttons. The
 * generate button calls canPickToday, which compares the stored pick timestamp with today. If a
 * string for the current count already exists for today, that string is shown and nothing is
 * drawn. Otherwise distinct random numbers are drawn, shown, stored in the model slot for the
 * count and persisted by saveState. The pickers only change the in-memory fields, which are
 * written to Prefs on the next successful draw.
 */
package com.pelmebex.doubleball.ext.business.activity

import cn.qqtheme.framework.picker.NumberPicker
import android.os.Bundle
import android.text.TextUtils
import android.view.View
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
import java.util.Calendar
import java.util.Date
import java.util.HashSet

/**
 * @Desc 幸运号码生成界面
 */

class LotteryNumberPickActivity : BaseActivity() {

    /**
     * Holds one comma-joined result per count 1..8; loadPreferences replaces it with the
     * Gson-decoded copy when stored JSON exists.
     */
    private var model = NumberModel()
    /**
     * These defaults equal the getInt defaults in loadPreferences, so a first run with empty Prefs
     * shows count 1 and range 0..99.
     */
    private var luckyCount: Int = 1 // 幸运数字组数
    private var rangeFrom: Int = 0  // 起始号码
    private var rangeTo: Int = 99   // 结束号码

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lottery_number_pick)

        // Must run before setupListeners, whose canPickToday call reads luckyCount and the model
        // to redisplay today's stored numbers.
        loadPreferences()
        setupListeners()
    }

    /**
     * @see 加载幸运号码数组
     */
    private fun loadPreferences() {

        // An empty default leaves the fresh NumberModel, with all slots empty, in place.
        val json = Prefs.getInstance().getStringOrDefault(PrefKeys.lotteryLuckyNumberKey, "")
        luckyCount = Prefs.getInstance().getInt(PrefKeys.lotteryNumberCountKey, 1)
        rangeFrom = Prefs.getInstance().getInt(PrefKeys.lotteryLuckyNumberFromKey, 0)
        rangeTo = Prefs.getInstance().getInt(PrefKeys.lotteryLuckyNumberToKey, 99)

        //初始化显示的个数
        val luckyNumberText = findViewById<TextView>(R.id.luckyNumberText)
        luckyNumberText?.text = luckyCount.toString()
        val rangeFromText = findViewById<TextView>(R.id.rangeFromText)
        rangeFromText?.text = rangeFrom.toString()
        val rangeToText = findViewById<TextView>(R.id.rangeToText)
        rangeToText?.text = rangeTo.toString()

        if (!TextUtils.isEmpty(json)) {
            model = Gson().fromJson(json, NumberModel::class.java)
        }
    }

    /**
     * @see 初始化监听器和命令
     */
    private fun setupListeners() {
        setNavTitle(getString(R.string.lottery_number))
        val changeLottery = findViewById<LinearLayout>(R.id.changeNumberLL)
        changeLottery?.setOnClickListener {
            // The count picker's values start at 1 with step 1, so value n sits at index n-1;
            // count 3 selects index 2.
            showLuckyCountPicker(luckyCount - 1)
        }

        val showMyLotterys = findViewById<Button>(R.id.showMyLotterys)
        showMyLotterys?.setOnClickListener {
            // Besides answering, canPickToday fills or clears the numbers label as a side effect.
            if (!canPickToday()) {
                AppUtils.showToast(getString(R.string.luckey_number_already_exits), this)
            } else {
                val numbers = generateNumbers()
                val lotteryNumbers = findViewById<TextView>(R.id.lotteryNumbers)
                lotteryNumbers?.text = numbers
                // storeNumbers must come before saveState so the serialized model already contains
                // the new string.
                storeNumbers(numbers)
                saveState()
            }
        }

        val changeRangeFromLL = findViewById<LinearLayout>(R.id.changeFromLL)
        changeRangeFromLL?.setOnClickListener {
            showRangePicker(true)
        }

        val changeRangeToLL = findViewById<LinearLayout>(R.id.changeToLL)
        changeRangeToLL?.setOnClickListener {
            showRangePicker(false)
        }

        //时间判断
        canPickToday()
    }

    /**
     * @see 生成随机的号码
     */
    private fun generateNumbers(): String {
        // The set keeps values distinct, so the loop ends only once rangeFrom..rangeTo can supply
        // luckyCount different values from randomInt.
        val set = HashSet<Int>()
        while (set.size < luckyCount) {
            set.add(AppUtils.randomInt(rangeFrom, rangeTo))
        }
        val builder = StringBuilder()
        var i = 0
        // The output order follows HashSet iteration, not the order the numbers were drawn.
        for (number in set) {
            builder.append(number.toString())
            // The set holds exactly luckyCount items, so index luckyCount-1 is the last and gets
            // no comma; {4, 17, 60} becomes "4,17,60".
            if (i != luckyCount - 1) {
                builder.append(",")
            }
            i++
        }
        return builder.toString()
    }

    /**
     * @see 是否可以拾取幸运号码
     */
    private fun canPickToday(): Boolean {
        val now = Calendar.getInstance()
        val lastPickTime = Prefs.getInstance().getLong(PrefKeys.lotteryLuckyNumberDateKey, 0L)
        // 0 is the getLong default and means no draw was ever saved.
        if (lastPickTime == 0L) {
            return true
        }
        // One Calendar in the default time zone is reused for both dates; only year, month and day
        // are compared, so a draw at 23:59 and another at 00:01 fall on different days.
        now.time = Date(lastPickTime)
        val pickYear = now.get(Calendar.YEAR)
        val pickMonth = now.get(Calendar.MONTH) + 1
        val pickDay = now.get(Calendar.DAY_OF_MONTH)

        now.time = Date()
        val todayYear = now.get(Calendar.YEAR)
        val todayMonth = now.get(Calendar.MONTH) + 1
        val todayDay = now.get(Calendar.DAY_OF_MONTH)

        // A same-day pick blocks only if the slot for the current count is non-empty; after
        // drawing with count 3, switching to count 5 allows another draw that day.
        if (pickYear == todayYear && pickMonth == todayMonth && pickDay == todayDay) {
            // Already pick
            val numbers = storedNumbers()
            if (!TextUtils.isEmpty(numbers)) {
                val lotteryNumbers = findViewById<TextView>(R.id.lotteryNumbers)
                lotteryNumbers?.text = numbers
                return false
            }
        } else {
            // On a new day the stale numbers are cleared from the label and drawing is allowed.
            val lotteryNumbers = findViewById<TextView>(R.id.lotteryNumbers)
            lotteryNumbers?.text = ""
        }
        return true
    }

    private fun saveState() {
        // This timestamp is what canPickToday compares against; the count and range are saved
        // alongside it so they reload next time.
        Prefs.getInstance().putLong(PrefKeys.lotteryLuckyNumberDateKey, System.currentTimeMillis())
        Prefs.getInstance().putString(PrefKeys.lotteryLuckyNumberKey, Gson().toJson(model))
        Prefs.getInstance().putInt(PrefKeys.lotteryNumberCountKey, luckyCount)
        Prefs.getInstance().putInt(PrefKeys.lotteryLuckyNumberFromKey, rangeFrom)
        Prefs.getInstance().putInt(PrefKeys.lotteryLuckyNumberToKey, rangeTo)
    }

    /**
     * @see 显示幸运号码显示个数
     */
    private fun showLuckyCountPicker(selectIndex: Int) {
        // A new picker is built on each tap, so it always reflects the current count and range.
        val onePicker = NumberPicker(this)
        onePicker.setCanceledOnTouchOutside(true)
        onePicker.setSelectedIndex(selectIndex)
        onePicker.setCycleDisable(false)
        onePicker.setAnimationStyle(R.style.CustomPopup)
        onePicker.setOffset(4)
        onePicker.setSelectedItem(luckyCount)

        // The count can reach at most getPickerCount(), which never exceeds 8, the number of model
        // slots.
        onePicker.setRange(1, getPickerCount(), 1)//设置数据源  包括范围和步长
        onePicker.setLineSpaceMultiplier(0f)
        onePicker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(this, 10f))
        onePicker.setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        onePicker.setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        onePicker.setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        onePicker.setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        onePicker.setOnNumberPickListener(object : NumberPicker.OnNumberPickListener {
            override fun onNumberPicked(index: Int, item: Number) {
                // The new count is kept only in memory until the next draw calls saveState.
                setLuckyCount(item.toInt())
                val luckyNumberText = findViewById<TextView>(R.id.luckyNumberText)
                luckyNumberText?.text = item.toString()
            }
        })//添加回调监听
        onePicker.show()//显示
    }

    /**
     * @see 最小范围
     */
    private fun getRangeStart() = rangeFrom + (luckyCount - 1)

    /**
     * @see 选择器中显示个数
     */
    private fun getPickerCount(): Int {
        // For a span under 7 the picker offers every value in the range: 10..15 has span 5 and
        // gives 6. Otherwise it offers 8.
        val span = rangeTo - rangeFrom
        return if (span < 7){
            rangeTo - rangeFrom + 1
        }else{
            8
        }
    }

    /**
     * @see 显示范围选择器
     */
    private fun showRangePicker(isFrom: Boolean) {
        val onePicker = NumberPicker(this)
        onePicker.setCycleDisable(false)
        onePicker.setDividerVisible(false)
        onePicker.setAnimationStyle(R.style.CustomPopup)
        onePicker.setOffset(4)

        if (isFrom) {
            // The start picker stops at maxRangeStart so that at least luckyCount numbers stay at
            // or below rangeTo.
            onePicker.setRange(0, maxRangeStart(), 1)//设置数据源  包括范围和步长
        } else {
            // The end picker starts at rangeFrom + luckyCount - 1; with from 10 and count 3 it
            // lists 12..99.
            onePicker.setRange(getRangeStart(), 99, 1)//设置数据源  包括范围和步长
        }
        onePicker.setLabel("")
        onePicker.setLineSpaceMultiplier(0f)
        onePicker.setTopPadding(cn.qqtheme.framework.util.ConvertUtils.toPx(this, 10f))
        onePicker.setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        onePicker.setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        onePicker.setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        onePicker.setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
        onePicker.setOnNumberPickListener(object : NumberPicker.OnNumberPickListener {
            override fun onNumberPicked(index: Int, item: Number) {
                if (isFrom) {
                    // Only the field and label change; saveState later writes the new bound to
                    // Prefs.
                    setRangeFrom(item.toInt())
                    val rangeFromText = findViewById<TextView>(R.id.rangeFromText)
                    rangeFromText?.text = item.toString()
                } else {
                    setRangeTo(item.toInt())
                    val rangeToText = findViewById<TextView>(R.id.rangeToText)
                    rangeToText?.text = item.toString()
                }
            }
        })//添加回调监听
        onePicker.show()//显示
    }

    /**
     * @see 起始号码可选的最大值
     */
    private fun maxRangeStart(): Int {
        //结束号码
        val rangeEnd = rangeTo
        //幸运数字组数
        val count = luckyCount
        // Largest start number offered is rangeTo minus (luckyCount - 1), so the range keeps
        // luckyCount numbers, as the end picker's lowest end does. For example, rangeTo 99 and
        // luckyCount 3 give 97, so the start picker lists 0..97.
        return rangeEnd - (count - 1)
    }

    /**
     * @see 当前组数对应的已存号码
     */
    private fun storedNumbers(): String {
        // Maps the current count to its model slot; counts outside 1..8 yield "", which
        // canPickToday treats as no pick yet.
        return when (luckyCount) {
            1 -> model.getNumbers1()
            2 -> model.getNumbers2()
            3 -> model.getNumbers3()
            4 -> model.getNumbers4()
            5 -> model.getNumbers5()
            6 -> model.getNumbers6()
            7 -> model.getNumbers7()
            8 -> model.getNumbers8()
            else -> ""
        }
    }

    /**
     * @see 存储选择的数字
     */
    private fun storeNumbers(numbers: String) {
        // Writes into the slot for the current count; counts outside 1..8 store nothing.
        when (luckyCount) {
            1 -> model.setNumbers1(numbers)
            2 -> model.setNumbers2(numbers)
            3 -> model.setNumbers3(numbers)
            4 -> model.setNumbers4(numbers)
            5 -> model.setNumbers5(numbers)
            6 -> model.setNumbers6(numbers)
            7 -> model.setNumbers7(numbers)
            8 -> model.setNumbers8(numbers)
        }
    }

    /**
     * Called from the count picker callback; it does not re-check the range bounds.
     */
    fun setLuckyCount(luckyCount: Int) {
        this.luckyCount = luckyCount
    }

    fun getLuckyCount() = this.luckyCount

    /**
     * Called from the start picker callback, which only offers 0..maxRangeStart().
     */
    fun setRangeFrom(rangeFrom: Int) {
        this.rangeFrom = rangeFrom
    }

    /**
     * Called from the end picker callback, which offers getRangeStart()..99.
     */
    fun setRangeTo(rangeTo: Int) {
        this.rangeTo = rangeTo
    }

    /**
     * @see 幸运号码本地存储类
     */
    class NumberModel {
        /**
         * Gson serializes these private fields by name, so renaming any of them would stop
         * previously saved JSON from loading into that slot.
         */
        private var numbers1: String = ""
        private var numbers2: String = ""
        private var numbers3: String = ""
        private var numbers4: String = ""
        private var numbers5: String = ""
        private var numbers6: String = ""
        private var numbers7: String = ""
        private var numbers8: String = ""

        fun getNumbers1(): String {
            return numbers1
        }

        fun setNumbers1(numbers1: String) {
            this.numbers1 = numbers1
        }

        fun getNumbers2(): String {
            return numbers2
        }

        fun setNumbers2(numbers2: String) {
            this.numbers2 = numbers2
        }

        fun getNumbers3(): String {
            return numbers3
        }

        fun setNumbers3(numbers3: String) {
            this.numbers3 = numbers3
        }

        fun getNumbers4(): String {
            return numbers4
        }

        fun setNumbers4(numbers4: String) {
            this.numbers4 = numbers4
        }

        fun getNumbers5(): String {
            return numbers5
        }

        fun setNumbers5(numbers5: String) {
            this.numbers5 = numbers5
        }

        fun getNumbers6(): String {
            return numbers6
        }

        fun setNumbers6(numbers6: String) {
            this.numbers6 = numbers6
        }

        fun getNumbers7(): String {
            return numbers7
        }

        fun setNumbers7(numbers7: String) {
            this.numbers7 = numbers7
        }

        fun getNumbers8(): String {
            return numbers8
        }

        fun setNumbers8(numbers8: String) {
            this.numbers8 = numbers8
        }

    }

}
