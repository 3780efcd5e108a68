/*
 * Lists skill tags from Items and draws each one either as selected (verify_ok_bg, white text,
 * close icon shown) or unselected (enter_edit_bg, gray text, close icon gone), as its is_selected
 * flag says. setSelectedPosition flips the flag, and so the look, of that one row. Both setters
 * redraw the whole list.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.shbstaff.model.Items;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class SkillAdapter extends BaseAdapter {

    private Context context;
    /**
     * -1 means no row has been picked yet; otherwise the row picked last.
     */
    private int selectedPosition = -1;
    private List<Items> items = new ArrayList<>();

    public SkillAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<Items> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        Items item = items.get(selectedPosition);
        item.is_selected = "1".equals(item.is_selected) ? "0" : "1";
        this.notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SkillHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_skill_item, null);
            holder = new SkillHolder();
            holder.text = convertView.findViewById(R.id.skill_item_text);
            holder.closeIcon = convertView.findViewById(R.id.skill_close);
            convertView.setTag(holder);
        } else {
            holder = (SkillHolder) convertView.getTag();
        }
        holder.text.setText(items.get(position).title);

        // The flag counts only when it is exactly "1"; every row, recycled or not, is drawn from
        // it, so a redraw keeps the look.
        String is_selected = items.get(position).is_selected;
        if (!TextUtils.isEmpty(is_selected) && is_selected.equals("1")) {
            holder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.verify_ok_bg));
            holder.closeIcon.setVisibility(View.VISIBLE);
            holder.text.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            holder.text.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.enter_edit_bg));
            holder.closeIcon.setVisibility(View.GONE);
            holder.text.setTextColor(context.getResources().getColor(R.color.gray));
        }
        return convertView;
    }

    class SkillHolder {
        TextView text;
        ImageView closeIcon;
    }
}
