/*
 * Captures the generic list type so Gson can rebuild a saved list of AttentionItem objects.
 */
package com.pelmebex.doubleball.ext.business.activity

import com.google.gson.reflect.TypeToken

class AttentionItemListToken : TypeToken<ArrayList<LotteryAddAttentionActivity.AttentionItem>>() {
}
