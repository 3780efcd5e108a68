/*
 * Shows one image whose address comes from the "url" argument, and closes the hosting activity
 * with a fade when the image is tapped.
 */
package com.dorronor.shbstaff.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorronor.shbstaff.activity.LookImageActivity;
import com.shahuniao.waimaistaff.R;

import com.bumptech.glide.Glide;

public class LookImageFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_look_image, null);
        // getArguments must not be null, so the fragment needs a Bundle with "url" before its view
        // is created.
        String url = getArguments().getString("url");
        ImageView img = view.findViewById(R.id.img);
        Glide.with(getActivity()).load(url + "").into(img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host must be a LookImageActivity, or the cast on the next line throws; the
                // fade transition is applied right after finish.
                getActivity().finish();
                ((LookImageActivity) getActivity()).overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
            }
        });
        return view;
    }
}
