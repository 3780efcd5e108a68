/*
 * Shows bank entries in a pop-up list, showing each Items entry's title in a single TextView.
 * setItems replaces the list and redraws it. getView inflates a row once, keeps its TextView in a
 * BankViewHolder stored in the tag, and only rewrites the title when a row is reused.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorronor.shbstaff.model.Items;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class BankAdapter extends BaseAdapter {

    /**
     * Starts empty, so the list shows no rows before setItems.
     */
    private List<Items> items = new ArrayList<>();
    private Context context;

    public BankAdapter(Context context) {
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
        // The row id is just the position, not a bank identifier.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_pop_bank, null);
            viewHolder = new BankViewHolder();
            viewHolder.nameView = convertView.findViewById(R.id.bank_name);
            // The holder is stored in the tag so recycled rows skip findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BankViewHolder) convertView.getTag();
        }
        viewHolder.nameView.setText(items.get(position).title);
        return convertView;
    }

    /**
     * Holds only the bank_name TextView, which is filled once when the row is inflated.
     */
    class BankViewHolder {
        TextView nameView;
    }
}
