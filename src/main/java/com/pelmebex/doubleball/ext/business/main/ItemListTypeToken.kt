/*
 * Carries the generic list-of-AttentionItem type to Gson, which a plain class literal cannot
 * express.
 */
package com.pelmebex.doubleball.ext.business.main

import com.google.gson.reflect.TypeToken
import com.pelmebex.doubleball.ext.business.activity.LotteryAddAttentionActivity

internal class ItemListTypeToken : TypeToken<ArrayList<LotteryAddAttentionActivity.AttentionItem?>?>()
