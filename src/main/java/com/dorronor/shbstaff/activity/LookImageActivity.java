/*
 * Shows a set of images in a swipeable pager, one LookImageFragment per URL, with a current/total
 * counter. setLayout binds the annotated pager field and calls EventBus.getDefault().register(this), which onDestroy
 * pairs with EventBus.getDefault().unregister(this). initViews reads the URL list and an optional start page from the
 * Intent and builds every fragment up front. An anonymous FragmentPagerAdapter then serves those fragments
 * by position.
 */
package com.dorronor.shbstaff.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorronor.shbstaff.fragment.LookImageFragment;
import com.shahuniao.waimaistaff.R;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 查看大图
 */
public class LookImageActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.look_img_pager)
    ViewPager lookImgPager;
    FragmentPagerAdapter pagerAdapter;
    FragmentManager fragmentManager;
    List<Fragment> fragments = new ArrayList<>();
    List<String> urls = new ArrayList<>();

    @Override
    public void setLayout() {
        setContentView(R.layout.activity_look_image);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initViews() {
        super.initViews();
        final TextView currentImgView = findViewById(R.id.current_img);
        TextView imgCountView = findViewById(R.id.img_count);

        // The Intent must carry extras with a "pics" string list. Each URL gets its own fragment,
        // with the URL passed as the "url" argument.
        urls = getIntent().getExtras().getStringArrayList("pics");
        fragmentManager = getSupportFragmentManager();
        for (int i = 0; i < urls.size(); i++) {
            Fragment fragment = new LookImageFragment();
            Bundle bundle = new Bundle();
            bundle.putString("url", urls.get(i));
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        imgCountView.setText(urls.size() + "");
        // getCount reports urls.size() as the page count, and getItem returns the prebuilt fragment at that
        // index, so fragments and urls must stay the same length.
        pagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
        };
        lookImgPager.setAdapter(pagerAdapter);
        // -1 is the default when there is no "page" extra. In that case the pager stays on its
        // first page and the current counter is not set here. A page of 2 selects the third image
        // and shows "3".
        int index = getIntent().getIntExtra("page", -1);
        if (index != -1) {
            lookImgPager.setCurrentItem(index);
            currentImgView.setText((index + 1) + "");
        }

        // onPageSelected receives the newly selected position and shows it counted from one. The other two
        // overrides ignore scroll offsets and state changes.
        lookImgPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentImgView.setText(position + 1 + "");
            }

            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        finish();

    }

    /**
     * 返回时使用淡入淡出的切换动画
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The fade pair replaces the default exit transition for this screen.
        overridePendingTransition(R.anim.act_fade_in_center, R.anim.act_fade_out_center);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
