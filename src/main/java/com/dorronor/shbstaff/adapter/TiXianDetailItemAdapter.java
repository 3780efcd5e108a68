/*
 * Shows withdrawal records as list rows, one row per Items entry. The row's status text and colors
 * depend on the entry's status code, and the time, account info and amount are written below that.
 * Rows reuse a ViewHolder stored in the row's tag. setItems replaces the backing list and redraws
 * the list.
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

public class TiXianDetailItemAdapter extends BaseAdapter {

    /**
     * Starts empty, so getCount is 0 until setItems supplies data.
     */
    private List<Items> items = new ArrayList<>();
    private Context context;

    public TiXianDetailItemAdapter(Context context) {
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
        // The row id is the index, so it changes when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tixian_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder)convertView.getTag();
        }

        // Status is compared as a string: "0" is pending, "1" is a successful withdrawal, and any
        // other value is treated as rejected; a null status throws on the first equals.
        String status = items.get(position).status;
        // Hidden again for a recycled row; only the rejected branch shows it.
        viewHolder.rejectReason.setVisibility(View.GONE);
        //待审中状态
        if(status.equals("0")) {
            // Pending rows use black for both the status and the time.
            viewHolder.tixianStatus.setText(R.string.提现待审中);
            viewHolder.tixianStatus.setTextColor(context.getResources().getColor(R.color.black));
            viewHolder.tixianTime.setTextColor(context.getResources().getColor(R.color.black));
            //提现成功
        } else if(status.equals("1")) {
            // Successful rows use green for both the status and the time.
            viewHolder.tixianStatus.setText(R.string.提现成功);
            viewHolder.tixianStatus.setTextColor(context.getResources().getColor(R.color.green));
            viewHolder.tixianTime.setTextColor(context.getResources().getColor(R.color.green));
        } else {
            // Any other status is shown as rejected, with gray text and the reject reason
            // revealed.
            viewHolder.tixianStatus.setText(R.string.提现被拒绝);
            viewHolder.tixianStatus.setTextColor(context.getResources().getColor(R.color.gGray));
            viewHolder.tixianTime.setTextColor(context.getResources().getColor(R.color.gGray));
            viewHolder.rejectReason.setVisibility(View.VISIBLE);
            // The reason is added in parentheses after the localized label; for example, reason
            // "card invalid" becomes label + "(card invalid)".
            viewHolder.rejectReason.setText(context.getResources().getString(R.string.原因)+"("+items.get(position).reason+")");
        }
        // The time is wrapped in parentheses, for example "(2020-01-02 08:30)" in the "yyyy-MM-dd
        // HH:mm" pattern.
        viewHolder.tixianTime.setText("("+AppUtils.formatTimestampString(items.get(position).dateline, "yyyy-MM-dd HH:mm")+")");
        viewHolder.accountInfo.setText(items.get(position).account_info);
        // Withdrawals are shown as negative amounts, so money "50" is shown as "-50".
        viewHolder.tixianMoney.setText("-"+items.get(position).money);
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tixian_status)
        TextView tixianStatus;
        @BindView(R.id.tixian_time)
        TextView tixianTime;
        @BindView(R.id.reject_reason)
        TextView rejectReason;
        @BindView(R.id.account)
        TextView account;
        @BindView(R.id.account_info)
        TextView accountInfo;
        @BindView(R.id.tixian_money)
        TextView tixianMoney;

        ViewHolder(View contentView) {
            ButterKnife.bind(this, contentView);
        }

    }
}
