/*
 * Mutable holder for a game's number range, area, selection limits and lottery key.
 */
package com.pelmebex.doubleball.ext.bean

class GameConfigModel(var rangeFrom: Int, var rangeTo: Int, var area: Int, var maxSelectedNumber: Int,
                      var minSelectedNumber: Int, var lotteryKey: String, var lotteryNumberString: String = "")
