/*
 * Shows notification messages as list rows, one row per Items entry. Each row shows "title:
 * content" and the formatted dateline. Read entries (is_read "1") get plain gray text and no dot.
 * All other entries get the title highlighted and a visible dot. Rows reuse a ViewHolder kept in
 * the row's tag, and setItems replaces the whole list and redraws it.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.utils.HighlightTextBuilder;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class MessageItemAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list shows nothing until setItems is called.
     */
    private List<Items> items = new ArrayList<>();
    private Context context;

    public MessageItemAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Items> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the index, not a message id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_message_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        //已读
        if(items.get(position).is_read.equals("1")) {
            // Only the exact string "1" counts as read; any other is_read value takes the unread
            // branch below, and a null value throws here.
            viewHolder.tip.setTextColor(context.getResources().getColor(R.color.gGray));
            viewHolder.tip.setText(items.get(position).title + ": " + items.get(position).content);
            viewHolder.dot.setVisibility(View.GONE);
        } else {
            // For title "Order" and content "ready", the text is "Order: ready" with "Order"
            // colored #14b5fa. The text colour and the dot are reset, because a recycled read row
            // may have greyed the one and hidden the other.
            viewHolder.tip.setTextColor(context.getResources().getColor(R.color.text_main));
            viewHolder.tip.setText(new HighlightTextBuilder(context, items.get(position).title+": "+items.get(position).content,items.get(position).title, Color.parseColor("#14b5fa")).highlight().build());
            viewHolder.dot.setVisibility(View.VISIBLE);
        }
        // The time is set in both branches, using the same "yyyy-MM-dd HH:mm" pattern as the other
        // list adapters.
        viewHolder.tipTime.setText(AppUtils.formatTimestampString(items.get(position).dateline, "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tip)
        TextView tip;
        @BindView(R.id.dot)
        ImageView dot;
        @BindView(R.id.tip_time)
        TextView tipTime;

        ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }

    }
}
