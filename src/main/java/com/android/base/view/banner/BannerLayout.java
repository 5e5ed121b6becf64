/*
 * Builds a banner from a layout resource. initView inflates it, looks up the pager and the
 * indicator, and attaches an inner adapter that shows ImageViews from the shared images list. Both
 * constructors route through initView, so these fields are set as soon as the view exists.
 */
package com.android.base.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.android.base.R;

import java.util.ArrayList;
import java.util.List;

public class BannerLayout extends RelativeLayout {

    public AutoViewPager bannerPager;
    public OvalViewPagerIndicator indicator;
    public BannerPagerAdapter adapter;
    public List<ImageView> images;

    /**
     * Runs from the three-argument constructor. images starts empty, so the pager has no pages
     * until ImageViews are added to images and adapter.notifyDataSetChanged() is called.
     */
    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.banner, this);
        images = new ArrayList<>();
        bannerPager = findViewById(R.id.banner_pager);
        indicator = findViewById(R.id.indicator);

        bannerPager.setDuration(4000);
        adapter = new BannerPagerAdapter();
        bannerPager.setAdapter(adapter);
    }

    public BannerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public interface OnBannerClickListener {

    }

    public void setOnBannerClick(OnBannerClickListener listener) {

    }

    /**
     * Inner, not static, so it reads BannerLayout's images list directly. Each page object is the
     * ImageView itself, which is why isViewFromObject compares by identity.
     */
    public class BannerPagerAdapter extends PagerAdapter {

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
            // so changes to images show up instead of old views staying on screen.
            return PagerAdapter.POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Positions past the end wrap around: with three images, position 4 maps to 4 % 3 = 1.
            if (position >= images.size()) {
                position = position % images.size();
            }
            ImageView imageView = images.get(position);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the same ImageView that instantiateItem added, so that view can be added to
            // the container again later.
            container.removeView((View) object);
        }
    }
}
