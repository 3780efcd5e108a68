/*
 * Feeds an adapter view one image per entry in paths, reusing row views and keeping each row's
 * holder in the view tag.
 */
package com.dorronor.shbstaff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

public class PicAdapter extends BaseAdapter {
    Context context;
    List<String> paths = new ArrayList<>();

    public PicAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list by reference and redraws at once. A null list counts as zero rows.
     */
    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths != null ? paths.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PicHolder holder;
        // A row is inflated only when no view is offered for reuse. The holder in its tag saves
        // the findViewById call on later binds.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_detail_pic, null);
            holder = new PicHolder();
            holder.image = convertView.findViewById(R.id.detail_pic);
            convertView.setTag(holder);
        } else {
            holder = (PicHolder) convertView.getTag();
        }
        // Concatenating with "" always gives a String, so a null entry becomes the text "null".
        com.bumptech.glide.Glide.with(context).load("" + paths.get(position)).into(holder.image);
        return convertView;
    }

    class PicHolder {
        ImageView image;

    }
}
