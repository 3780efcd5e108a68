/*
 * Shows income records as list rows, one row per Items entry. setItems replaces the whole backing
 * list and redraws the list. getView then inflates a row or reuses a recycled one, and fills it
 * with the entry's intro, its money with a leading plus sign, and its dateline formatted as
 * "yyyy-MM-dd HH:mm".
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.AppUtils;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class IncomeDetailItemAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount returns 0 until setItems is called; the list passed to setItems is
     * kept as is, not copied.
     */
    private List<Items> items = new ArrayList<>();
    private Context context;

    public IncomeDetailItemAdapter(Context context) {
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
        // The row id is just the index, so ids are not stable when setItems swaps in a reordered
        // list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag, so views are looked up only
        // once for each inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_income_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        viewHolder.incomeType.setText(items.get(position).intro);
        // For example, money "12.50" is shown as "+12.50".
        viewHolder.incomeMoney.setText("+"+items.get(position).money);
        viewHolder.incomeTime.setText(AppUtils.formatTimestampString(items.get(position).dateline, "yyyy-MM-dd HH:mm"));
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.income_type)
        TextView incomeType;
        @BindView(R.id.income_time)
        TextView incomeTime;
        @BindView(R.id.income_money)
        TextView incomeMoney;

        ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }

    }
}
