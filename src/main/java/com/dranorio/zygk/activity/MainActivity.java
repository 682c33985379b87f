/*
 * Runs a five-tab bottom bar whose selection decides which fragment fills fragment_content. Taps
 * go through onClick to one click method per tab, which restyles every tab so that exactly one
 * looks selected and then calls toggleFragment. toggleFragment keeps one instance per fragment
 * class, found again by a class-name tag, hides the others and records the shown one in fragment
 * for onActivityResult. Two Back presses within two seconds clear notifications and finish the
 * activity.
 */
package com.dranorio.zygk.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.R;
import com.dranorio.zygk.fragment.HomeFragment;
import com.dranorio.zygk.fragment.InputFragment;
import com.dranorio.zygk.fragment.MeFragment;
import com.dranorio.zygk.fragment.QueryFragment;
import com.dranorio.zygk.fragment.RemindFragment;

import java.util.List;

public class MainActivity extends FragmentActivity {

    /**
     * Filled by ButterKnife.inject in onCreate and nulled by the injector's reset. The fields are
     * package-visible because the injector assigns them directly.
     */
    @InjectView(R.id.fragment_content)
    FrameLayout fragmentContent;
    @InjectView(R.id.home_iv)
    ImageView homeIv;
    @InjectView(R.id.home_tv)
    TextView homeTv;
    @InjectView(R.id.home_v)
    LinearLayout homeV;
    @InjectView(R.id.query_iv)
    ImageView queryIv;
    @InjectView(R.id.query_tv)
    TextView queryTv;
    @InjectView(R.id.query_v)
    LinearLayout queryV;
    @InjectView(R.id.input_iv)
    ImageView inputIv;
    @InjectView(R.id.input_tv)
    TextView inputTv;
    @InjectView(R.id.input_v)
    LinearLayout inputV;
    @InjectView(R.id.remind_iv)
    ImageView remindIv;
    @InjectView(R.id.remind_tv)
    TextView remindTv;
    @InjectView(R.id.remind_v)
    LinearLayout remindV;
    @InjectView(R.id.me_iv)
    ImageView meIv;
    @InjectView(R.id.me_tv)
    TextView meTv;
    @InjectView(R.id.me_v)
    LinearLayout meV;
    /**
     * Indicator lines under each tab. The click methods make exactly one VISIBLE and the rest
     * INVISIBLE, so the hidden lines still keep their layout space.
     */
    @InjectView(R.id.home_line)
    View homeLine;
    @InjectView(R.id.query_line)
    View queryLine;
    @InjectView(R.id.input_line)
    View inputLine;
    @InjectView(R.id.remind_line)
    View remindLine;
    @InjectView(R.id.me_line)
    View meLine;

    private MeFragment meFragment;
    /**
     * Fragment most recently chosen by toggleFragment. switchFragment does not update it, so
     * activity results go only to the tab fragment last toggled.
     */
    private Fragment fragment;


    /**
     * setContentView must come before ButterKnife.inject, because inject looks up the bound ids in
     * the inflated layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.inject(this);
        ActivityManager.add(this);
        meFragment = MeFragment.newInstance();
        if (getIntent().getStringExtra("code") != null && getIntent().getStringExtra("code").equals("777")) {
            clickHome();
        }

        // Runs on every creation, so the Home tab is selected and its fragment shown by the time
        // onCreate returns.
        clickHome();
    }

    /**
     * Each click method writes all five tabs, not just the old and new ones, so the bar ends
     * consistent whatever was selected before. The chosen tab gets its _y icon, the style color
     * and a visible line. The others get their _n icon, txt_black and an invisible line.
     */
    public void clickHome() {
        homeIv.setImageResource(R.mipmap.home_y);
        queryIv.setImageResource(R.mipmap.query_n);
        inputIv.setImageResource(R.mipmap.input_n);
        remindIv.setImageResource(R.mipmap.remind_n);
        meIv.setImageResource(R.mipmap.me_n);
        homeTv.setTextColor(getResources().getColor(R.color.style));
        queryTv.setTextColor(getResources().getColor(R.color.txt_black));
        inputTv.setTextColor(getResources().getColor(R.color.txt_black));
        remindTv.setTextColor(getResources().getColor(R.color.txt_black));
        meTv.setTextColor(getResources().getColor(R.color.txt_black));

        homeLine.setVisibility(View.VISIBLE);
        queryLine.setVisibility(View.INVISIBLE);
        inputLine.setVisibility(View.INVISIBLE);
        remindLine.setVisibility(View.INVISIBLE);
        meLine.setVisibility(View.INVISIBLE);

        toggleFragment(HomeFragment.class);
    }

    private void clickQuery() {
        homeIv.setImageResource(R.mipmap.home_n);
        queryIv.setImageResource(R.mipmap.query_y);
        inputIv.setImageResource(R.mipmap.input_n);
        remindIv.setImageResource(R.mipmap.remind_n);
        meIv.setImageResource(R.mipmap.me_n);
        homeTv.setTextColor(getResources().getColor(R.color.txt_black));
        queryTv.setTextColor(getResources().getColor(R.color.style));
        inputTv.setTextColor(getResources().getColor(R.color.txt_black));
        remindTv.setTextColor(getResources().getColor(R.color.txt_black));
        meTv.setTextColor(getResources().getColor(R.color.txt_black));

        homeLine.setVisibility(View.INVISIBLE);
        queryLine.setVisibility(View.VISIBLE);
        inputLine.setVisibility(View.INVISIBLE);
        remindLine.setVisibility(View.INVISIBLE);
        meLine.setVisibility(View.INVISIBLE);

        toggleFragment(QueryFragment.class);
    }

    private void clickInput() {
        homeIv.setImageResource(R.mipmap.home_n);
        queryIv.setImageResource(R.mipmap.query_n);
        inputIv.setImageResource(R.mipmap.input_y);
        remindIv.setImageResource(R.mipmap.remind_n);
        meIv.setImageResource(R.mipmap.me_n);
        homeTv.setTextColor(getResources().getColor(R.color.txt_black));
        queryTv.setTextColor(getResources().getColor(R.color.txt_black));
        inputTv.setTextColor(getResources().getColor(R.color.style));
        remindTv.setTextColor(getResources().getColor(R.color.txt_black));
        meTv.setTextColor(getResources().getColor(R.color.txt_black));

        homeLine.setVisibility(View.INVISIBLE);
        queryLine.setVisibility(View.INVISIBLE);
        inputLine.setVisibility(View.VISIBLE);
        remindLine.setVisibility(View.INVISIBLE);
        meLine.setVisibility(View.INVISIBLE);

        toggleFragment(InputFragment.class);
    }

    private void clickRemind() {
        homeIv.setImageResource(R.mipmap.home_n);
        queryIv.setImageResource(R.mipmap.query_n);
        inputIv.setImageResource(R.mipmap.input_n);
        remindIv.setImageResource(R.mipmap.remind_y);
        meIv.setImageResource(R.mipmap.me_n);
        homeTv.setTextColor(getResources().getColor(R.color.txt_black));
        queryTv.setTextColor(getResources().getColor(R.color.txt_black));
        inputTv.setTextColor(getResources().getColor(R.color.txt_black));
        remindTv.setTextColor(getResources().getColor(R.color.style));
        meTv.setTextColor(getResources().getColor(R.color.txt_black));

        homeLine.setVisibility(View.INVISIBLE);
        queryLine.setVisibility(View.INVISIBLE);
        inputLine.setVisibility(View.INVISIBLE);
        remindLine.setVisibility(View.VISIBLE);
        meLine.setVisibility(View.INVISIBLE);

        toggleFragment(RemindFragment.class);
    }

    private void clickMe() {
        homeIv.setImageResource(R.mipmap.home_n);
        queryIv.setImageResource(R.mipmap.query_n);
        inputIv.setImageResource(R.mipmap.input_n);
        remindIv.setImageResource(R.mipmap.remind_n);
        meIv.setImageResource(R.mipmap.me_y);
        homeTv.setTextColor(getResources().getColor(R.color.txt_black));
        queryTv.setTextColor(getResources().getColor(R.color.txt_black));
        inputTv.setTextColor(getResources().getColor(R.color.txt_black));
        remindTv.setTextColor(getResources().getColor(R.color.txt_black));
        meTv.setTextColor(getResources().getColor(R.color.style));

        homeLine.setVisibility(View.INVISIBLE);
        queryLine.setVisibility(View.INVISIBLE);
        inputLine.setVisibility(View.INVISIBLE);
        remindLine.setVisibility(View.INVISIBLE);
        meLine.setVisibility(View.VISIBLE);

        toggleFragment(MeFragment.class);
    }

    /**
     * Dispatches on the tapped view's id. The injector routes all five container listeners here,
     * and an id outside the five cases does nothing.
     */
    @OnClick({R.id.home_v, R.id.query_v, R.id.input_v, R.id.remind_v, R.id.me_v})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_v:
                clickHome();
                break;
            case R.id.query_v:
                clickQuery();
                break;
            case R.id.input_v:
                clickInput();
                break;
            case R.id.remind_v:
                clickRemind();
                break;
            case R.id.me_v:
                clickMe();
                break;
        }
    }

    /**
     * Results other than RESULT_OK, or results that arrive before any tab has been toggled, stop
     * at the activity. All others go to the tracked fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * replace removes every fragment in fragment_content, including the tab fragments that
     * toggleFragment hid, and the commit goes through even after state is saved.
     */
    public void switchFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }


    /**
     * Example: with Home shown, a Query tap looks up the tag
     * com.dranorio.zygk.fragment.QueryFragment and finds nothing. It then adds a new
     * QueryFragment, hides HomeFragment and shows Query. A later Home tap finds HomeFragment by
     * its tag, hides Query and shows Home without recreating it.
     */
    private void toggleFragment(Class<? extends Fragment> clazz) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = clazz.getName();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment == null) {
            try {
                // newInstance needs a public no-argument constructor on the fragment class.
                fragment = clazz.newInstance();
                ft.add(R.id.fragment_content, fragment, tag);
            } catch (Exception e) {
            }
        }
        // A fragment just added is not in this list yet, because the transaction is uncommitted,
        // so it is not hidden here. The checks cover a null list and null entries.
        List<Fragment> fragmentsList = fragmentManager.getFragments();
        if (fragmentsList != null) {
            for (Fragment fm : fragmentsList) {
                if (fm == null) {
                    continue;
                }
                // Other fragments are hidden, not removed, so their views and state survive the
                // switch.
                if (!fm.equals(fragment)) {
                    ft.hide(fm);
                }
            }
        }
        ft.show(fragment);
        // Allows the commit after onSaveInstanceState, but the change can then be lost if the
        // activity is restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * Time of the last Back press that showed the toast. Starting at 0 sends the first press to
     * the toast branch.
     */
    private long exitTime = 0;

    /**
     * Example: a Back press at time t shows the toast and stores t. Another press at t+1500 ms
     * gives 1500, which is not over 2000, so the activity exits. A press at t+2500 ms would
     * instead show the toast again and restart the window.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT)
                        .show();
                exitTime = System.currentTimeMillis();
            } else {
                // Cancels the notifications this app has shown before the activity finishes.
                NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                nm.cancelAll();
                finish();
            }
            // Returning true consumes the press, so default Back handling does not also finish the
            // activity on the first press.
            return true;
        }
        // Other keys, and Back events that are not ACTION_DOWN, keep the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
