/*
 * Shows a swipeable first-run guide of three full-screen coloured text pages and hands off to
 * StartActivity when the enter button is tapped. A page-change listener shows that button only
 * while the last page is selected. The adapter builds each page as a bare TextView, with no layout
 * inflation.
 */
package com.dranorio.zygk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.R;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.RotatePagerPageTransFormer;

/**
 * 首次启动的导航页。最后一页的"立即体验"把 isfirstcenter 记为 false，再重新打开 StartActivity，
 * 由它按非首次的流程进入登录界面或自动登录。
 */
public class GuideActivity extends AppCompatActivity {

    /**
     * TEXTS and COLORS pair by index and must keep the same length, because the adapter counts
     * pages by TEXTS but indexes COLORS with the same position.
     */
    private static final String[] TEXTS = {
            "挂靠车辆统一管理\n\n主车、挂车、车主信息一次录入",
            "到期自动提醒\n\n行驶证、营运证、商业险、交强险、挂靠费用",
            "多公司、多账号\n\n车辆随时查询、随时编辑"};
    private static final int[] COLORS = {0xFF3D8AF7, 0xFF2EB67D, 0xFFF5A623};

    private Context mContext;
    private TextView enter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        mContext = this;
        // Registered so that ActivityManager.finishAll can close this screen along with the
        // others.
        ActivityManager.add(this);
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_vp);
        enter = (TextView) findViewById(R.id.guide_enter);
        viewPager.setPageTransformer(false, new RotatePagerPageTransFormer());
        viewPager.setAdapter(new GuideAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The button shows only at position TEXTS.length - 1, which is position 2 with
                // three pages; swiping back to an earlier page hides it again.
                enter.setVisibility(position == TEXTS.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferencesUtil.saveBoolean(mContext, "isfirstcenter", false);
                startActivity(new Intent(mContext, StartActivity.class));
                // Finishing removes the guide, so it is not left underneath the StartActivity it
                // just opened.
                finish();
            }
        });
    }

    private class GuideAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return TEXTS.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TextView page = new TextView(mContext);
            page.setBackgroundColor(COLORS[position]);
            page.setGravity(Gravity.CENTER);
            page.setTextColor(Color.WHITE);
            page.setTextSize(20);
            page.setText(TEXTS[position]);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added to the container.
            container.removeView((View) object);
        }
    }
}
