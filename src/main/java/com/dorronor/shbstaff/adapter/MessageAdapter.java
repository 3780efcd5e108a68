/*
 * Binds MessageBean rows into wechat_msg_item_view, filling in the shop name, message text, time
 * label and a circular shop logo. Row clicks go to the two-argument listener held by
 * BaseListAdapter.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.shbstaff.model.MessageBean;
import com.dorronor.shbstaff.utils.AppUtils;
import com.shahuniao.waimaistaff.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class MessageAdapter extends BaseListAdapter<MessageBean> {
    public MessageAdapter(@NotNull Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every view type uses this one layout, so viewType is ignored.
        return R.layout.wechat_msg_item_view;
    }

    @Override
    public void onBindViewHolder(@NotNull final ItemViewHolder holder, final int position) {
        final MessageBean message = this.getData().get(position);
        ((TextView) holder.getView(R.id.tv_shop_name)).setText(message.shop_title);
        ((TextView) holder.getView(R.id.tvMsg)).setText(message.content_format);
        ((TextView) holder.getView(R.id.tvMsgTime)).setText(message.dateline_label);
        ImageView view = (ImageView) holder.getView(R.id.iv_shopPhoto);
        AppUtils.loadCircleImage(this.getContext(), message.shop_logo, view);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The listener is fetched at click time rather than bind time. With no listener
                // set, the click does nothing. Its Unit result is never used.
                Function2<Integer, MessageBean, Unit> listener = MessageAdapter.this.getItemClickListener();
                if (listener != null) {
                    listener.invoke(position, message);
                }

            }
        });
    }
}
