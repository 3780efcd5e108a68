/*
 * Shows a RecyclerView of menu entries, each a title paired with the icon resource at the same
 * index. Callers supply both lists through setData and register one ItemClickListener, to which
 * every row forwards its click and index.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class ManagerAdapter extends RecyclerView.Adapter<ManagerAdapter.ManagerViewHolder> {
    /**
     * titles alone sets the item count; icons is read at the same index, so it needs at least as
     * many entries as titles.
     */
    List<String> titles = new ArrayList<>();
    List<Integer> icons = new ArrayList<>();
    Context context;
    private boolean hideEmpty;

    public interface ItemClickListener {
        void onItemClick(View v, int position);
    }

    ItemClickListener listener;

    public ManagerAdapter(Context context) {
        this.context = context;
    }


    /**
     * Each bind sets a new click listener on the reused item view, replacing the one from its
     * previous position. The listener field is read at click time, so a listener registered after
     * binding still gets clicks.
     */
    @Override
    public void onBindViewHolder(ManagerViewHolder holder, final int position) {
        holder.title.setText(titles.get(position));
        holder.icon.setImageResource(icons.get(position));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public ManagerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_manager_item, null);
        ManagerViewHolder holder = new ManagerViewHolder(view);
        return holder;
    }


    class ManagerViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        ImageView icon;

        public ManagerViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.manager_icon);
            title = itemView.findViewById(R.id.manager_title);
        }
    }

    /**
     * Both lists are replaced by reference and the RecyclerView is not notified, so rows change
     * only once something triggers a notify.
     */
    public void setData(List<String> titles, List<Integer> icons) {
        this.titles = titles;
        this.icons = icons;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    public void setHideEmpty(boolean hideEmpty) {
        this.hideEmpty = hideEmpty;
    }

    /**
     * Unless hideEmpty is set (show_staff_ranking "1"), the last row, 骑手排行, is left out. An empty titles
     * list gives zero rows.
     */
    @Override
    public int getItemCount() {
        if (titles.size() > 0 && !hideEmpty) {
            return titles.size() - 1;
        } else {
            return titles.size();
        }
    }
}
