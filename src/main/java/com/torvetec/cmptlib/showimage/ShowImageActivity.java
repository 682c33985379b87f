/*
 * Shows a full-screen, swipeable image gallery. newInstance packs the image list and the start
 * index into an Intent, and onCreate reads them back to feed a PagerAdapter that builds one
 * ImageView per page. Each page loads its image through Glide and closes the activity when tapped.
 * A page listener keeps the index label in step with the current page, in the form n/total.
 */
package com.torvetec.cmptlib.showimage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.torvetec.cmptlib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>查看大图</p>
 * 全屏左右滑动查看 extra "data"（图片网址或本地路径的 ArrayList&lt;String&gt;），从 extra "position"
 * 开始（默认第一张），点击图片关闭
 */
public class ShowImageActivity extends AppCompatActivity {

    /**
     * 保存目录，接在 SD 卡根目录之后
     */
    public static final String SAVE_REAL_PATH = "/cmptlib";

    public static Intent newInstance(Context context, List<String> data, int position) {
        Intent intent = new Intent(context, ShowImageActivity.class);
        // The list is copied into an ArrayList because putStringArrayListExtra takes only that
        // type; a null list throws here.
        intent.putStringArrayListExtra("data", new ArrayList<>(data));
        intent.putExtra("position", position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_image);
        final List<String> data = getIntent().getStringArrayListExtra("data");
        final TextView index = findViewById(R.id.si_index);
        ViewPager pager = findViewById(R.id.si_pager);

        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return data.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page object is the ImageView returned by instantiateItem, so an identity
                // check is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowImageActivity.this);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                Glide.with(ShowImageActivity.this).load(data.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // This undoes the addView in instantiateItem; ViewPager calls it for pages that
                // drift beyond its offscreen limit.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position is zero-based, so the third page of five shows 3/5.
                index.setText((position + 1) + "/" + data.size());
            }
        });

        int position = getIntent().getIntExtra("position", 0);
        // The label is set by hand because setCurrentItem does not fire onPageSelected when the
        // pager already sits on that page, as it does for position 0.
        index.setText((position + 1) + "/" + data.size());
        pager.setCurrentItem(position);
    }
}
