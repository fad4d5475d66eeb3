/*
 * Shows a swipeable full-screen gallery of images whose URLs and starting index arrive as intent
 * extras, with a "current/total" counter and a close button that finishes the activity. onCreate
 * builds an inner PagerAdapter over the URL array, wires the counter to page-change events and
 * then jumps to the start page. onSaveInstanceState stores the current page, so a recreated
 * activity reopens at the same image instead of the intent's index. Each page is a zoomable
 * PhotoView filled by Glide.
 */
package com.velreto.iot.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.velreto.iot.R;
import com.velreto.iot.view.HackyViewPager;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;

public class ImagePagerActivity extends FragmentActivity {


    /**
     * Bundle key for the page index kept across recreation; only this activity writes and reads
     * it.
     */
    private static final String STATE_POSITION = "STATE_POSITION";
    public static final String EXTRA_IMAGE_INDEX = "image_index";
    public static final String EXTRA_IMAGE_URLS = "image_urls";

    private HackyViewPager mPager;
    private int pagerPosition;
    private TextView indicator;
    private ImageView closeImage;
    private SharedPref globalVariablesp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_detail_pager);

        globalVariablesp = SharedPref.getInstance(getApplicationContext());

        // Defaults to 0 when the caller gives no index; a null URL array gives an empty pager.
        pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
        String[] urls = getIntent().getStringArrayExtra(EXTRA_IMAGE_URLS);

        mPager = findViewById(R.id.pager);
        mPager.setAdapter(new ImagePagerAdapter(urls));
        indicator = findViewById(R.id.indicator);
        closeImage = findViewById(R.id.closeImage);

        // Set before the listener exists, because staying on page 0 below reports no page change;
        // with 3 URLs this reads 1/3, and with no URLs it reads 1/0.
        indicator.setText("1/" + mPager.getAdapter().getCount());

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so the third of three pages shows 3/3.
                indicator.setText((position + 1) + "/" + mPager.getAdapter().getCount());
            }
        });
        // A saved position wins over the intent's index.
        if (savedInstanceState != null) {
            pagerPosition = savedInstanceState.getInt(STATE_POSITION);

        }

        // When this index differs from 0 the page-change listener fires and replaces the initial
        // counter text.
        mPager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_POSITION, mPager.getCurrentItem());
    }

    private class ImagePagerAdapter extends PagerAdapter {

        public String[] fileList;

        public ImagePagerAdapter(String[] fileList) {
            this.fileList = fileList;
        }

        @Override
        public int getCount() {
            // A null array counts as zero pages, so the pager shows nothing instead of failing.
            return fileList == null ? 0 : fileList.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new view is built for each page; Glide loads with the application context and
            // shows the default head icon if the load fails.
            PhotoView photoView = new PhotoView(container.getContext());

            Glide.with(getApplicationContext()).load(fileList[position]).error(R.mipmap.head_default_icon).into(photoView);

            container.addView(photoView);

            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough; destroyItem relies on the same fact when it casts back to View.
            return view == object;
        }

    }

}
