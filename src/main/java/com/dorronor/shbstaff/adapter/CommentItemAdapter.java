/*
 * List adapter that draws one row per Items comment, showing avatar, name, star score, time, text
 * and an optional photo grid. Tapping a photo opens LookImageActivity on that photo. Each row
 * shows either the existing reply with its time or a reply button, and the button opens
 * ReplyActivity with the comment's id. Rows are recycled through a ViewHolder kept as the row
 * view's tag, so every bind resets each part it may have changed before.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dorronor.shbstaff.activity.LookImageActivity;
import com.dorronor.shbstaff.activity.ReplyActivity;
import com.dorronor.shbstaff.model.Items;
import com.dorronor.shbstaff.utils.AppUtils;
import com.dorronor.shbstaff.widget.CircleImageTransform;
import com.dorronor.shbstaff.widget.GridViewForScrollView;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class CommentItemAdapter extends BaseAdapter {
    Context context;
    /**
     * Starts empty, so getCount is 0 before setItems is first called.
     */
    List<Items> items = new ArrayList<>();

    public CommentItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list object itself and redraws. Later changes the caller makes to that
     * list appear on the next redraw.
     */
    public void setItems(List<Items> items) {
        this.items = items;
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
        // The position doubles as the id, so a row's id changes whenever items shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // A recycled row is reused through its tag. With a null parent, the layout_ attributes
            // on the inflated root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_comment_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.commentPics.setFocusable(false);
        final Items item = items.get(position);
        // An empty photo list hides the grid; otherwise a new PicAdapter is built on every bind.
        if (item.photos.size() == 0) {
            holder.commentPics.setVisibility(View.GONE);
        } else {
            PicAdapter adapter = new PicAdapter(context);
            holder.commentPics.setVisibility(View.VISIBLE);
            adapter.setPaths(item.photos);
            holder.commentPics.setAdapter(adapter);
            holder.commentPics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent(context, LookImageActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putStringArrayList("pics", item.photos);
                    intent.putExtras(bundle);
                    intent.putExtra("page", position);
                    context.startActivity(intent);
                }
            });
        }
        // Both branches set both layouts, so a recycled row never keeps the previous item's state.
        // A null or empty reply shows the reply button instead of the reply block.
        if (TextUtils.isEmpty(item.reply)) {
            holder.replyLayout.setVisibility(View.GONE);
            holder.replyBtnLayout.setVisibility(View.VISIBLE);
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyBtnLayout.setVisibility(View.GONE);
            holder.replyContent.setText(item.reply);
            holder.replyTime.setText(AppUtils.formatTimestampString(item.reply_time, "yyyy-MM-dd HH:mm"));
        }

        holder.evaluationContent.setText(item.content);
        // Appending "" makes the load argument a String; a null member_face becomes the text
        // "null".
        Glide.with(context)
                .load(item.member_face + "")
                .transform(new CircleImageTransform(context))
                .into(holder.evaluationHead);
        holder.evaluationName.setText(item.member_name);
        // The score is parsed as an int, so "4" gives progress 4. A non-numeric score throws
        // NumberFormatException while the row is drawn.
        holder.evaluationStar.setProgress(Integer.parseInt(item.score));
        // The formatted comment time is shown wrapped in parentheses.
        holder.evaluationTime.setText("(" + AppUtils.formatTimestampString(item.dateline, "yyyy-MM-dd HH:mm") + ")");

        holder.reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReplyActivity.class);
                // Reads items.get(position) at tap time from whatever list setItems last stored,
                // whereas the photo listener uses the item captured at bind time.
                intent.putExtra("comment_id", items.get(position).comment_id);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.evaluation_head)
        ImageView evaluationHead;
        @BindView(R.id.evaluation_name)
        TextView evaluationName;
        @BindView(R.id.evaluation_time)
        TextView evaluationTime;
        @BindView(R.id.evaluation_content)
        TextView evaluationContent;
        @BindView(R.id.evaluation_star)
        RatingBar evaluationStar;
        @BindView(R.id.evaluation_layout)
        RelativeLayout evaluationLayout;
        @BindView(R.id.comment_pics)
        GridViewForScrollView commentPics;
        @BindView(R.id.reply_content)
        TextView replyContent;
        @BindView(R.id.reply_time)
        TextView replyTime;
        @BindView(R.id.reply_layout)
        LinearLayout replyLayout;
        @BindView(R.id.reply)
        TextView reply;
        @BindView(R.id.reply_btn_layout)
        RelativeLayout replyBtnLayout;

        /**
         * Fills all twelve fields through the generated binder, so the row view must contain every
         * bound id.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
