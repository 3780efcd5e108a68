/*
 * Drives a RecyclerView list of staff members where at most one row can be selected. Callers fill
 * the list with addStaffs, or empty it with clearStaffs, and then trigger a refresh themselves.
 * onBindViewHolder shows each staff member's name, mobile number and face image, marks the row
 * whose index equals selectedPosition, and attaches a click listener. A tap stores that row's
 * index and rebinds every row. getSelectedStaff then returns the chosen StaffInfoBean, or null.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.model.StaffInfoBean;
import com.shahuniao.waimaistaff.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * the adapter of the staff list
 */
public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.NormalViewHolder> {
    private LayoutInflater inflater;
    private List<StaffInfoBean> staffs = new ArrayList<>();//员工列表
    /**
     * Holds the adapter index of the chosen row; -1 means no row is selected.
     */
    private int selectedPosition = -1;//默认选中值，-1表示没有选中
    private Context context;
    public StaffListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }
    //设置选中项
    private void setSelectedPosition(int selectedPosition, View item) {

        // The whole list is rebound, so the previously selected row also redraws with its marker
        // cleared; updating only the tapped row would leave two rows marked.
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    /**
     * Appends in order and ignores null or empty input. It does not notify the RecyclerView, so
     * the caller must refresh afterwards.
     */
    public void addStaffs(List<StaffInfoBean> staffs){
        if(staffs!=null && !staffs.isEmpty()){
            this.staffs.addAll(staffs);
        }
    }

    /**
     * Like addStaffs, it does not notify the RecyclerView, so the caller must refresh.
     */
    public void clearStaffs(){
        staffs.clear();
        selectedPosition = -1;
    }

    public StaffInfoBean getSelectedStaff(){
        // For example, with three staff members and the second one tapped, selectedPosition is 1
        // and staffs.get(1) is returned.
        return selectedPosition<0?null:staffs.get(selectedPosition);
    }

    @Override
    public void onBindViewHolder(NormalViewHolder holder, final int position) {
        StaffInfoBean staff = staffs.get(position);
        holder.tvName.setText(staff.getName());
        holder.tvPhone.setText(staff.getMobile());
        Glide.with(context)
                .load(staff.getFace())
                .into(holder.ivPic);
        // ivSelect's selected state draws the marker, and it is set on every bind, so a recycled
        // holder never keeps an old mark.
        holder.ivSelect.setSelected(position == selectedPosition);
        // The listener captures the position at bind time. This holds because every selection
        // change rebinds all rows.
        holder.itemView.setOnClickListener(view -> setSelectedPosition(position, view));
    }

    @Override
    public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params, and the RecyclerView attaches it itself.
        View view = inflater.inflate(R.layout.list_item_target_layout, parent, false);
        return new NormalViewHolder(view);
    }
    @Override
    public int getItemCount() {
        return staffs.size();
    }

    static class NormalViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.iv_pic)
        ImageView ivPic;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_phone)
        TextView tvPhone;
        @BindView(R.id.iv_select)
        ImageView ivSelect;

        public NormalViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }//end inner NormalViewHolder
}
