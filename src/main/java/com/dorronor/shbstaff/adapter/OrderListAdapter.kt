/*
 * Binds staff order rows in a list: each order's number, amounts, addresses, distances, tip
 * banner, status text, contact icons and up to two action buttons, or one placeholder row when
 * there is no data. onBindViewHolder reads one Items record and hands it to private bind helpers
 * in a fixed order. The chat branch then runs after bindCallButtons and can hide the top call icon
 * that helper just set. Button taps, countdown ends and row taps go out through the two listener
 * fields and the inherited itemClickListener. Remaining time is measured against the device clock
 * in seconds at bind time, so it refreshes only when a row is rebound.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dorronor.shbstaff.model.Items
import com.dorronor.shbstaff.utils.OrderOperation
import com.dorronor.shbstaff.utils.OrderOperatorHelper
import com.dorronor.shbstaff.utils.appendSpan
import com.dorronor.shbstaff.utils.dialPhone
import com.dorronor.shbstaff.utils.dpToPx
import com.dorronor.shbstaff.utils.formatNumberString
import com.dorronor.shbstaff.utils.openChatForItems
import com.dorronor.shbstaff.utils.parseDoubleOrZero
import com.dorronor.shbstaff.utils.parseIntOrZero
import com.dorronor.shbstaff.utils.parseLongOrZero
import com.dorronor.shbstaff.widget.CountdownButton
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet
import com.shahuniao.waimaistaff.R

class OrderListAdapter(context: Context) : BaseListAdapter<Items>(context) {

    /**
     * Receives the OrderOperation stored as the tag of whichever action button was tapped.
     */
    var onOperatorListener: ((OrderOperation) -> Unit)? = null
    /**
     * Passed to every CountdownButton that bindButtons adds, so the host can react when a
     * countdown ends.
     */
    var onCountdownFinishListener: (() -> Unit)? = null

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // The placeholder row has no backing item, so it returns here before data[position] is
        // read.
        if (getItemViewType(position) == ItemType.NODATA) {
            holder.itemView.isVisible = true
            return
        }
        val item = data[position]

        (holder.getView(R.id.tv_order_num) as TextView).text = "#${item.day_num}"
        (holder.getView(R.id.tv_price) as TextView).text = item.staff_amount.formatNumberString()
        // The run tag icon is hidden only for waimai orders.
        holder.getView(R.id.iv_run_tag).isGone = "waimai" == item.type
        val tvShopName = holder.getView(R.id.tv_shop_name) as TextView
        val tvTopAddress = holder.getView(R.id.tv_top_address) as TextView
        val tvBottomAddress = holder.getView(R.id.tv_bottom_address) as TextView

        tvShopName.text = item.shop_name
        tvTopAddress.text = item.o_addr
        tvBottomAddress.text = item.addr
        val tvChuCan = holder.getView(R.id.tv_chu_can) as TextView
        tvChuCan.text = item.chucan_time_label
        tvChuCan.isGone = item.chucan_time_label.isNullOrEmpty()
        // The iv_huodao icon shows unless online_pay is exactly "1", including when it is null or
        // another value.
        holder.getView(R.id.iv_huodao).isGone = "1" == item.online_pay


        bindCallButtons(holder, item)
        bindBuyInfo(holder, item)
        bindDistance(holder, item)
        bindButtons(holder, item)

        val status = item.order_status.parseIntOrZero()
        // An order counts as in progress unless its status is -2, 4 or 8, or its refund_status is
        // 1 to 3. This flag drives both the tip banner and the status text.
        val isInProgress = status !in listOf(-2, 4, 8) && item.refund_status.parseIntOrZero() !in 1..3

        bindTipView(holder, item, isInProgress)

        // Chat needs status 2 or 3 and an assigned staff_id other than "0". When it shows, it
        // takes the place of the top call icon.
        val isChatVisible = status in 2..3 && item.staff_id != ("0")
        val ivChat = holder.getView(R.id.iv_chat) as ImageView
        val ivTopCall: View = holder.getView(R.id.iv_call_top)
        val ivBottomCall: View = holder.getView(R.id.iv_call_bottom)
        if (isChatVisible) {
            ivChat.isVisible = true
            ivTopCall.isVisible = false
            ivChat.setOnClickListener {
                Log.d("OrderListAdapter", "点击了聊天")
                openChatForItems(context, item)
            }
        } else {
            ivChat.isVisible = false
        }

        // For the three closed statuses the bottom call icon is hidden even if bindCallButtons
        // showed it.
        if (status in listOf(-2, 4, 8)) {
            ivBottomCall.isVisible = false
        }

        (holder.getView(R.id.tv_order_status) as TextView).text = buildStatusText(isInProgress, item)

        // The position captured here is the one from this bind.
        holder.itemView.setOnClickListener {
            itemClickListener?.invoke(position, item)
        }
    }

    /**
     * Splits each distance string into a number and a unit. "km" is tested before "m" because
     * "3.5km" also contains "m". Example: "3.5km" gives "3.5" and "km", "800m" gives "800" and
     * "m", and a string with neither keeps the whole text with an empty unit.
     */
    private fun bindDistance(
        holder: ItemViewHolder,
        item: Items
    ) {
        val tvTopDistance = holder.getView(R.id.tv_top_distance) as TextView
        val tvTopUnit = holder.getView(R.id.tv_top_unit) as TextView
        val tvBottomDistance = holder.getView(R.id.tv_bottom_distance) as TextView
        val tvBottomUnit = holder.getView(R.id.tv_bottom_unit) as TextView
        if (item.juli_qidian.contains("km")) {
            tvTopDistance.text = item.juli_qidian.split("km")[0]
            tvTopUnit.text = "km"
        } else if (item.juli_qidian.contains("m")) {
            tvTopDistance.text = item.juli_qidian.split("m")[0]
            tvTopUnit.text = "m"
        } else {
            tvTopDistance.text = item.juli_qidian
            tvTopUnit.text = null
        }

        if (item.juli_zhongdian.contains("km")) {
            tvBottomDistance.text = item.juli_zhongdian.split("km")[0]
            tvBottomUnit.text = "km"
        } else if (item.juli_zhongdian.contains("m")) {
            tvBottomDistance.text = item.juli_zhongdian.split("m")[0]
            tvBottomUnit.text = "m"
        } else {
            tvBottomDistance.text = item.juli_zhongdian
            tvBottomUnit.text = null
        }
    }

    private fun bindCallButtons(holder: ItemViewHolder, item: Items) {
        val ivTopCall: View = holder.getView(R.id.iv_call_top)
        val ivBottomCall: View = holder.getView(R.id.iv_call_bottom)
        // A show_phone of "0" hides both call icons and skips their listeners.
        val isPhoneHidden = "0" == item.show_phone
        if (isPhoneHidden) {
            ivTopCall.isVisible = false
            ivBottomCall.isVisible = false
            return
        }

        // The top icon stays visible if either shop number is present; openContactDialog decides
        // whether to offer a choice.
        ivTopCall.isGone = item.o_mobile.isNullOrEmpty() && item.shop_spare_phone.isNullOrEmpty()
        ivTopCall.setOnClickListener {
            openContactDialog(item)
        }

        ivBottomCall.isGone = item.mobile.isNullOrEmpty()
        ivBottomCall.setOnClickListener {
            item.mobile.dialPhone(context)
        }
    }

    /**
     * Shows the goods line only when product is non-empty. The list is joined with commas and
     * prefixed by a label for mai, bang, shop or song types. Other types get no prefix.
     */
    private fun bindBuyInfo(holder: ItemViewHolder, item: Items) {
        val llBuyInfo: View = holder.getView(R.id.ll_buy_info)
        val tvBuy = holder.getView(R.id.tv_buy) as TextView
        val tvEstimatePrice = holder.getView(R.id.tv_estimate_price) as TextView
        if (item.product.isNullOrEmpty()) {
            llBuyInfo.isVisible = false
            return
        }
        llBuyInfo.isVisible = true
        val product = item.product?.joinToString(",")
        val type = when (item.type) {
            "mai" -> context.getString(R.string.帮我买)
            "bang" -> context.getString(R.string.帮帮)
            "shop" -> context.getString(R.string.代购)
            "song" -> context.getString(R.string.帮我送)
            else -> ""
        }

        tvBuy.text = if (type.isEmpty()) product else "${type}:${product}"
        // The estimate line appears only for a positive yuji_price; unparsable text counts as zero
        // and hides it.
        if (item.yuji_price.parseDoubleOrZero() > 0) {
            tvEstimatePrice.isVisible = true
            tvEstimatePrice.text = context.getString(R.string.estimate_price).appendSpan(item.yuji_price.formatNumberString(), ForegroundColorSpan(Color.parseColor("#FF3B30")))
        } else tvEstimatePrice.isGone = true
    }

    /**
     * Chooses one tip banner by precedence: a transfer from old_staff, then a paidan_intro remark,
     * then an overdue order, then an order close to its deadline. Otherwise the banner is hidden.
     */
    private fun bindTipView(holder: ItemViewHolder, item: Items, isInProgress: Boolean) {
        val vBg: View = holder.getView(R.id.v_bg)
        val tvTip = holder.getView(R.id.tv_tip) as TextView
        val ivCall: View = holder.getView(R.id.iv_tip_call)
        val tvUrgeTag : View = holder.getView(R.id.tv_urge_tag)

        // Rows are recycled, so visibility and the click listener are reset before a branch sets
        // its own state.
        vBg.isGone = false
        tvTip.isGone = false
        ivCall.isGone = true
        tvUrgeTag.isGone = true
        tvTip.setOnClickListener(null)

        // expect_time is in epoch seconds; leftSec is negative once the deadline has passed.
        val leftSec = item.expect_time.parseLongOrZero() - System.currentTimeMillis() / 1000
        // A positive old_staff id shows the transfer text, and tapping it dials that staff
        // member's mobile.
        if (item.old_staff?.staff_id.parseIntOrZero() > 0) {
            tvTip.text = context.getString(R.string.transfer_tip_format, item.old_staff.name, item.old_staff.mobile)
            tvTip.setOnClickListener {
                item.old_staff.mobile.dialPhone(context)
            }
            vBg.setBackgroundColor(Color.parseColor("#F5F5F5"))
            tvTip.setTextColor(Color.parseColor("#FF3B30"))
            if (item.cui_time.parseIntOrZero() > 0) {
                tvUrgeTag.isVisible = true
            }
        } else if (item.paidan_intro.isNullOrEmpty().not()) {
            tvTip.text = context.getString(R.string.remark_format, item.paidan_intro)
            vBg.setBackgroundColor(Color.parseColor("#F5F5F5"))
            tvTip.setTextColor(Color.parseColor("#FF3B30"))

        } else if (leftSec < 0 && isInProgress) {
            tvTip.setText(R.string.overtime_tip2)
            if (item.cui_time.parseIntOrZero() > 0) {
                tvUrgeTag.isVisible = true
            }
            tvTip.setTextColor(Color.parseColor("#FF3B30"))

            vBg.setBackgroundColor(Color.parseColor("#20FF3B30"))

        } else if (leftSec > 0 && leftSec <= item.timeout_time.parseLongOrZero() && isInProgress) {
            tvTip.setText(R.string.overtime_tip)
            tvTip.setTextColor(Color.parseColor("#F27703"))

            vBg.setBackgroundColor(Color.parseColor("#20F1A000"))

        } else {
            vBg.isGone = true
            tvTip.isGone = true
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return when (viewType) {
            ItemType.DATA -> R.layout.list_item_order_layout
            else -> R.layout.custom_no_data
        }
    }

    // An empty list still shows one placeholder row
    override fun getItemCount(): Int {
        return if (super.getItemCount() == 0) {
            1
        } else super.getItemCount()
    }


    override fun getItemViewType(position: Int): Int {
        // Only position 0 of an empty list is the placeholder; otherwise every row is data.
        if (position == 0 && super.getItemCount() == 0) {
            return ItemType.NODATA
        } else return ItemType.DATA
    }

    /**
     * With both shop numbers present, shows a bottom sheet so staff can pick which number to dial.
     * Otherwise it passes o_mobile and then shop_spare_phone to dialPhone in that order.
     */
    private fun openContactDialog(items: Items) {
        if (items.o_mobile.isNullOrEmpty().not() && items.shop_spare_phone.isNullOrEmpty().not()) {
            QMUIBottomSheet.BottomListSheetBuilder(context)
                .addItem(context.getString(R.string.contact_shop1), items.o_mobile)
                .addItem(context.getString(R.string.contact_shop2), items.shop_spare_phone)
                .setGravityCenter(true)
                .setCancelText(context.getString(R.string.取消))
                .setAddCancelBtn(true).setAllowDrag(true)
                .setRadius(0)
                .setOnSheetItemClickListener { dialog, _, _, currentItem ->
                    dialog.dismiss()
                    // currentItem is the value given to addItem, so the chosen phone number is
                    // dialed.
                    currentItem.dialPhone(context)
                }
                .build()
                .show()
        } else {
            items.o_mobile.dialPhone(context)
            items.shop_spare_phone.dialPhone(context)
        }
    }

    /**
     * Two distinct view type ids that getItemViewType returns and getLayoutId maps to layouts.
     */
    companion object ItemType {
        const val NODATA = 19
        const val DATA = 18
    }

    /**
     * Fills ll_btn_container with the buttons OrderOperatorHelper builds for the order state, and
     * hides the container when there are none.
     */
    private fun bindButtons(holder: ItemViewHolder, items: Items) {
        val parent = holder.getView(R.id.ll_btn_container) as LinearLayout
        // Clears buttons from a previous bind of this recycled row before adding new ones.
        parent.removeAllViews()
        // The time passed is the current time in milliseconds plus paidan_difftime, which is taken
        // as seconds and multiplied by 1000.
        val btns = OrderOperatorHelper.INSTANCE.buildOperations(context, items.order_id, items.order_status.parseIntOrZero(), items.staff_id, items.aide_order_status.parseIntOrZero(), System.currentTimeMillis() + items.paidan_difftime.parseLongOrZero() * 1000, items.is_paidan, items.refund_status.parseIntOrZero(), items.from, items.type, items.chucan_time)
        if (btns.isEmpty()) {
            parent.isGone = true
            return
        }
        parent.isVisible = true
        btns.forEachIndexed { index, button ->
            if (index > 1) return@forEachIndexed
            val params = (button.layoutParams) as LinearLayout.LayoutParams
            // Weights are 1 and 2, so the second button gets twice the spare width. It also gets a
            // 10dp start margin.
            params.weight = (index + 1).toFloat()
            if (index == 1) params.marginStart = 10.dpToPx(context)
            button.layoutParams = params
            if (button is CountdownButton) button.setOnFinishListener(onCountdownFinishListener)
            // The tag is cast to OrderOperation, so each built button must carry one as its tag.
            button.setOnClickListener { v -> onOperatorListener?.invoke(v.getTag() as OrderOperation) }
            parent.addView(button)
        }
    }

    /**
     * In-progress orders show time left or time overdue in hours and minutes. Other orders show
     * the server's order_status_label.
     */
    private fun buildStatusText(isInProgress: Boolean, item: Items): String {
        return if (isInProgress) {
            buildString {
                // Example: 3900 seconds left gives the remainder text, hour 1 and min 5. A value
                // of -130 becomes the timeout text with 130 seconds, so hour 0 is omitted and min
                // is 2.
                var difTime = item.expect_time.parseLongOrZero() - System.currentTimeMillis() / 1000
                if (difTime < 0) {
                    append(context.getString(R.string.timeout))
                    difTime = -difTime
                } else append(context.getString(R.string.remainder))
                difTime.apply {
                    val hour = this / 3600
                    val min = this % 3600 / 60
                    if (hour > 0) append(hour.toString()).append(context.getString(R.string.hour))
                    append(min.toString()).append(context.getString(R.string.minute))
                }
            }
        } else item.order_status_label
    }
}
