/*
 * openChatForItems: opens the chat of one order (see ChatActivity).
 */
package com.dorronor.shbstaff.utils

import android.content.Context
import com.dorronor.shbstaff.activity.ChatActivity
import com.dorronor.shbstaff.model.Items

fun openChatForItems(context: Context, items: Items) {
    ChatActivity.start(context, items.order_id, items.shop_name)
}
