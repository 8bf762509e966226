/*
 * Lets the user pick lottery numbers for one lottery and game type, then copy the picks to the
 * clipboard or save them as a LottoModel record. onCreate runs initData, which reads the intent
 * extras and the game config, and then setupViews, which wires the buttons and calls
 * setupNumberViews to build one AutoNewLineNumsView per area. The fields gameType, selectAmount,
 * selectedNumbers and numsViews are shared by these steps. Picking a new game type updates them
 * and rebuilds the number views. Saving first checks the database for an identical number string
 * and asks for confirmation when one exists.
 */
package com.pelmebex.doubleball.ext.business.activity

import cn.qqtheme.framework.picker.OptionPicker
import cn.qqtheme.framework.util.ConvertUtils
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.raizlabs.android.dbflow.sql.language.SQLite
import com.google.android.gms.common.util.CollectionUtils
import com.pelmebex.doubleball.ext.R
import com.pelmebex.doubleball.ext.app.ActivityStack
import com.pelmebex.doubleball.ext.base.ui.BaseActivity
import com.pelmebex.doubleball.ext.bean.GameConfigModel
import com.pelmebex.doubleball.ext.model.LottoModel
import com.pelmebex.doubleball.ext.util.AppUtils
import com.pelmebex.doubleball.ext.util.ResourceUtil
import com.pelmebex.doubleball.ext.view.AutoNewLineNumsView
import com.pelmebex.doubleball.ext.view.NumberView

class SelectLotteryActivity : BaseActivity() {
	/*********************************
	 * life cycle
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// initData must run first because setupViews reads lotteryKey, gameConfig, gameType and
		// selectedNumbers.
		initData()
		setupViews()
	}

	/*********************************
	 * implement method
	 */

	private fun initData() {
		lotteryKey = intent?.getStringExtra(INTENT_KEY_LOTTERY_KEY)
		// Later code dereferences gameConfig with !!, so lotteryKey must be a key of
		// AppUtils.gameConfigs.
		gameConfig = AppUtils.gameConfigs[lotteryKey]
		lotteryNumberString = intent.getStringExtra(INTENT_KEY_LOTTERY_STRING)
		if (!TextUtils.isEmpty(lotteryNumberString)) {
			// For example, "3,7,12" becomes ["3","7","12"]. These strings are later compared with
			// each number's text to preselect it.
			selectedNumbers.addAll(lotteryNumberString!!.split(","))
		}

		val gameTypeExtra = intent.getStringExtra(INTENT_KEY_GAME_TYPE_STRING)
		if (!TextUtils.isEmpty(gameTypeExtra)) {
			// Without this extra, the default "Direct 5" stays in effect.
			gameType = gameTypeExtra!!
		}
		gameTypes = loadGameTypes()
		// indexOf returns -1 when gameType is not among the loaded names. maxOf clamps that to 0,
		// so the picker then starts on the first entry.
		gameTypeIndex = maxOf(gameTypes.indexOf(gameType), 0)

	}

	private fun loadGameTypes(): Array<String?> {
		// The array size equals the number of entries in the "_NG-ALL-normal_" map. The map's keys
		// fill the array in its iteration order.
		val gameTypes = arrayOfNulls<String>(AppUtils.betTypeValues["_NG-ALL-normal_"]!!.size)

		val betTypeValues = AppUtils.betTypeValues["_NG-ALL-normal_"]
		betTypeValues?.let {
			val betTypeValuesNames = betTypeValues.keys
			var index = 0
			betTypeValuesNames.forEach { key ->
				gameTypes[index] = key
				index++
			}
		}
		return gameTypes
	}

	/**
	 * 获取当前已选择的号码
	 */
	private fun selectedNumbersText(): String {
		// Walks every area's view and appends the text of each selected NumberView followed by a
		// comma, then drops the final character. For example, picks 4 and 9 give "4,9," and then
		// "4,9". Callers reach this only after isSelectionValid passes.
		val builder = StringBuilder()
		if (!CollectionUtils.isEmpty(numsViews)) {
			for (autoNewLineNumsView in numsViews) {
				val selectIndexs = autoNewLineNumsView.selectIndexs
				for (selectIndex in selectIndexs) {
					val numberView = autoNewLineNumsView.getSubItemAt(selectIndex)
					builder.append(numberView.text)
					builder.append(",")
				}
			}
		}
		return builder.toString().substring(0, builder.toString().length - 1)
	}

	private fun setupViews() {
		setContentView(R.layout.activity_select_lottery)
		setRightContainerHidden(false)
		setRightIconHidden(false)
		setRightIconResource(R.drawable.image_number_center)
		val gameTypeTextView = findViewById<TextView?>(R.id.gameTypeTextView)
		gameTypeTextView?.text = gameType
		// selectAmount drives the validation count, the area titles and the toast messages.
		selectAmount = selectAmountFor(gameType)
		setNavTitle(AppUtils.idToRussianName[lotteryKey])
		val cleanButton = findViewById<TextView>(R.id.clean_btn)
		cleanButton?.setOnClickListener {
			clearSelections()
		}
		val copyButton = findViewById<TextView>(R.id.copy_btn)
		copyButton?.setOnClickListener {
			if (isSelectionValid) {
				// The copied text has three lines: the numbers, the game type, and the lottery's
				// display name.
				AppUtils.copyToClipboard(selectedNumbersText() + "\n" + "Game Type : " + gameType + "\n" + "Lottery Name : " + AppUtils.idToRussianName.get(lotteryKey), this)
				AppUtils.showToast(getString(R.string.copy_success), this)
			} else {
				AppUtils.showToast("Select at least $selectAmount numbers", this)
			}
		}
		val saveButton = findViewById<TextView?>(R.id.save_btn)
		saveButton?.setOnClickListener {
			if (isSelectionValid) {
				// The string is stored on the shared config first because saveNumbers and
				// saveRecord both read it back from gameConfig.
				gameConfig?.lotteryNumberString = selectedNumbersText()
				saveNumbers()
			} else {
				AppUtils.showToast("Select at least $selectAmount numbers", this)
			}
		}
		setRightClickListener(object : BaseActivity.OnRightClickListener {
			override fun onClick() {
				// lotteryKey must be non-null here because of the !!.
				TicketsActivity.start(this@SelectLotteryActivity, lotteryKey!!)
			}

		})

		val gameContainerView = findViewById<LinearLayout?>(R.id.gameContainerLL)
		gameContainerView?.setOnClickListener {
			showGameTypePicker(gameTypeIndex)
		}
		setupNumberViews()
	}

	//初始化选号码
	private fun setupNumberViews() {
		val selectLotteryContainerView = findViewById<LinearLayout?>(R.id.selectLotteryContainerLL)
		// Clearing both the container and numsViews keeps selections from a previous game type out
		// of the count and the saved text.
		selectLotteryContainerView?.removeAllViews()
		numsViews.clear()
		var i = 0
		while (i < gameConfig!!.area) {
			val autoNewLineNumsView = AutoNewLineNumsView(this)
			autoNewLineNumsView.setLeftMode(false)
			// Each area caps its selections at the amount for the current game type.
			autoNewLineNumsView.setSelectAmountMax(selectAmountFor(gameType))
			for (j in gameConfig!!.rangeFrom..gameConfig!!.rangeTo) {
				var isSelected = false
				if (!CollectionUtils.isEmpty(selectedNumbers)) {
					// Numbers are matched as strings, so "7" matches only an entry of exactly "7".
					isSelected = selectedNumbers.contains(j.toString())
				}
				autoNewLineNumsView.addNumbers(NumberView.createBlue(this@SelectLotteryActivity, j.toString(), 0.85f, isSelected, 25))
			}
			autoNewLineNumsView.addTitleLayout("Area ${areaLetter(i)}", "Please select $selectAmount numbers")
			//传入号码时, 不能再选其他号码
			if (!CollectionUtils.isEmpty(selectedNumbers)) {
				autoNewLineNumsView.setUnselectedNumsEnable(false)
			}
			numsViews.add(autoNewLineNumsView)
			val selectLotteryContainerV = findViewById<LinearLayout?>(R.id.selectLotteryContainerLL)
			selectLotteryContainerV?.addView(autoNewLineNumsView)
			// Dividers go only between areas, so three areas get two dividers.
			if (i != gameConfig!!.area - 1) {
				val divideLine = LayoutInflater.from(this).inflate(R.layout.divider_line, null, false)
				val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 15)
				lp.topMargin = 15
				divideLine.layoutParams = lp
				val selectLotteryContainerV2 = findViewById<LinearLayout?>(R.id.selectLotteryContainerLL)
				selectLotteryContainerV2?.addView(divideLine)
			}
			i++
		}
	}

	/**
	 * 将字母0-26 转换成字母大写A-Z
	 */
	private fun areaLetter(areaIndex: Int): String {
		// Adds the area index to the character code of 'A', so 0 gives "A" and 2 gives "C".
		return (65 + areaIndex).toChar().toString()
	}


	/**********************************
	 * local method
	 */

	private var lotteryKey: String? = ""
	private val numsViews = ArrayList<AutoNewLineNumsView>()
	private var gameType: String = "Direct 5"
	private var alertDialog: AlertDialog? = null
	private var selectAmount = 0
	private var gameConfig: GameConfigModel? = null
	private var lotteryNumberString: String? = ""
	private val selectedNumbers: MutableList<String> = ArrayList()
	private var gameTypes: Array<String?> = arrayOfNulls(AppUtils.betTypeValues["_NG-ALL-normal_"]!!.size)
	private var gameTypeIndex = 0

	private val isSelectionValid: Boolean
		get() {
			// Counts selections across all areas together, not per area.
			var count = 0
			if (!CollectionUtils.isEmpty(numsViews)) {
				for (autoNewLineNumsView in numsViews) {
					count += autoNewLineNumsView.selectIndexs.size
				}
			}
			// With several areas the total must equal minSelectedNumber times area. For example, 2
			// areas with minSelectedNumber 3 need exactly 6 selections. A single area needs
			// exactly selectAmount.
			return if (gameConfig!!.area > 1) {
				count == gameConfig!!.minSelectedNumber * gameConfig!!.area
			} else {
				count == selectAmount
			}
		}

	private fun clearSelections() {
		if (!CollectionUtils.isEmpty(numsViews)) {
			for (autoNewLineNumsView in numsViews) {
				// Each area's view is reset through its own resetNumbers call.
				autoNewLineNumsView.resetNumbers(true)
			}
		}
	}

	private fun saveNumbers() {
		// An identical saved string leads to the confirmation dialog instead of a direct save.
		if (!hasSavedNumbers(gameConfig?.lotteryNumberString)) {
			saveRecord()
			AppUtils.showToast(getString(R.string.save_success), this)
		} else {
			showExistDialog()
		}
	}

	private fun hasSavedNumbers(lotteryNumbers: String?): Boolean {
		// Loads every stored LottoModel and compares whole strings, so "4,9" and "9,4" count as
		// different.
		val lottoModels = SQLite.select().from(LottoModel::class.java).queryList()
		var isExist = false
		for (lottoModel in lottoModels) {
			// A saved record counts as a match when its stored string equals lotteryNumbers; the save
			// click sets them just before this runs.
			if (lotteryNumbers == lottoModel.lotteryNumbers) {
				isExist = true
			}
		}
		return isExist
	}

	private fun saveRecord() {
		val lottoModel = LottoModel()
		lottoModel.lotteryNumbers = gameConfig?.lotteryNumberString
		// One timestamp serves as both id and createTime, so two saves in the same millisecond
		// would share an id.
		val ms = System.currentTimeMillis()
		lottoModel.createTime = ms.toString()
		lottoModel.id = ms
		// The record stores a prefixed display name, not the raw lotteryKey.
		lottoModel.lotteryKey = "Nigeria_${AppUtils.idToRussianName[lotteryKey]}"
		lottoModel.gameType = gameType
		lottoModel.save()
	}

	private fun showExistDialog() {
		// The dialog is built once and reused. Its positive button saves the duplicate anyway.
		if (alertDialog == null) {
			alertDialog = AlertDialog.Builder(this@SelectLotteryActivity)
					.setTitle(getString(R.string.number_already_exist))
					.setMessage(getString(R.string.continue_add_number))
					.setPositiveButton(getString(R.string.ensure)) { dialog, which ->
						saveRecord()
						AppUtils.showToast(getString(R.string.save_success), this@SelectLotteryActivity)
						dialog?.dismiss()
					}.setNegativeButton(getString(R.string.cancel_upper), DismissClickListener())
					.create()
		}
		// Showing is skipped when the dialog is already visible or the activity is finishing.
		if (!alertDialog!!.isShowing && !isFinishing) {
			alertDialog!!.show()
		}
	}

	/**
	 * Used as the negative button; it only dismisses the dialog.
	 */
	class DismissClickListener : DialogInterface.OnClickListener {
		override fun onClick(dialog: DialogInterface?, which: Int) {
			dialog?.dismiss()
		}

	}

	fun selectAmountFor(currentSelectGameType: String): Int {
		// The game type must be a key of the "_NG-ALL-normal_" map, or the !! throws.
		return AppUtils.betTypeValues["_NG-ALL-normal_"]!!.get(currentSelectGameType)!!
	}

	private fun showGameTypePicker(previousIndex: Int) {
		// Games with more than one area keep their game type, so no picker appears.
		if (gameConfig!!.area > 1) {
			return
		} else {
			val picker = OptionPicker(this, gameTypes)
			picker.setCanceledOnTouchOutside(true)
			picker.setAnimationStyle(R.style.CustomPopup)
			picker.setSelectedIndex(previousIndex)
			picker.setCycleDisable(true)
			picker.setTopLineVisible(true)

			picker.setTextSize(18)
			picker.setTopBackgroundColor(ResourceUtil.getColor(R.color.gray2))
			picker.setTitleTextColor(ResourceUtil.getColor(R.color.nav_left_title))

			picker.setLineSpaceMultiplier(0f)
			picker.setTopPadding(ConvertUtils.toPx(this, 10f))
			picker.setCancelTextColor(ResourceUtil.getColor(R.color.nav_left_title))
			picker.setSubmitTextColor(ResourceUtil.getColor(R.color.nav_left_title))

			picker.setTextColor(ResourceUtil.getColor(R.color.nav_left_title))
			picker.setSelectedTextColor(ResourceUtil.getColor(R.color.nav_left_title))
			picker.setOnOptionPickListener(object : OptionPicker.OnOptionPickListener {
				override fun onOptionPicked(index: Int, item: String) {
					// The index is kept so the next picker opens on this entry.
					gameTypeIndex = index
					val gameTypeTextView = findViewById<TextView?>(R.id.gameTypeTextView)
					gameTypeTextView?.text = item
					selectAmount = selectAmountFor(item)
					gameType = item
					// Clearing the preselected numbers lets the rebuilt areas accept any number,
					// because setupNumberViews then no longer disables unselected ones.
					selectedNumbers.clear()
					setupNumberViews()
				}

			})
			picker.show()
		}
	}

	companion object {
		/**
		 * Opens the screen for a lottery with nothing preselected and the default game type.
		 */
		fun start(context: Context, lotteryKey: String) {
			val intent = Intent(context, SelectLotteryActivity::class.java)
			intent.putExtra(INTENT_KEY_LOTTERY_KEY, lotteryKey)
			// The activity is launched from the top of ActivityStack; context is used only to
			// build the Intent.
			ActivityStack.getInstance().peek().startActivity(intent)
		}

		/**
		 * This overload also passes preselected numbers as a comma-separated string and a game
		 * type. A null or empty value leaves that default in place.
		 */
		fun start(context: Context, lotteryKey: String, lotteryNumberString: String?, gameType: String?) {
			val intent = Intent(context, SelectLotteryActivity::class.java)
			intent.putExtra(INTENT_KEY_LOTTERY_KEY, lotteryKey)
			intent.putExtra(INTENT_KEY_LOTTERY_STRING, lotteryNumberString)
			intent.putExtra(INTENT_KEY_GAME_TYPE_STRING, gameType)
			ActivityStack.getInstance().peek().startActivity(intent)
		}

		private const val INTENT_KEY_LOTTERY_KEY = "_lottery_key_"

		/**
		 * 号码组合, 用","分隔
		 */
		private const val INTENT_KEY_LOTTERY_STRING = "_lottery_number_string_"
		private const val INTENT_KEY_GAME_TYPE_STRING = "_lottery_game_type_"
	}

}
