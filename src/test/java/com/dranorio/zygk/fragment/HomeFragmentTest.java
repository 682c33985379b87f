/*
 * Robolectric tests for MainActivity's Home tab. They check its counters and vehicle list for the
 * selected company, the tiles that open ExpireActivity and SearchActivity, the company switch
 * shared with the Query tab, and Remind's own company picker. They also cover paging and pull
 * refresh, a lost session, and replies that arrive after the screen is gone. owner() registers the
 * user, stores the token and adds the companies, and car() adds vehicles under one of them; the
 * app then starts with the saved login.
 */
package com.dranorio.zygk.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.ExpireActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.MainActivity;
import com.dranorio.zygk.activity.QueryActivity;
import com.dranorio.zygk.activity.SearchActivity;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that a few rows fit under the home counters. */
@Config(qualifiers = "w360dp-h1200dp")
public class HomeFragmentTest extends AppTestBase {
    private static final String MOBILE = "13800000001", PASSWORD = "123456";
    /**
     * Set by owner(); car() depends on it.
     */
    private String token;

    @Test
    public void homeShowsTheCountersAndVehiclesOfTheDefaultCompanyAndOpensARow() throws Exception {
        // Ids come back in the order the names were given, so ids[0] is 甲运输, the company Home
        // shows by default.
        int[] ids = owner("甲运输", "乙运输");
        int a = ids[0];
        String soon = LocalDate.now().plusDays(5).toString();
        // Only this car has a trailer and a 行驶证 date, due in 5 days.
        String first = car(a, "京A11111", "京B22222", "张三", "head[hvehicleExpireDate]", soon);
        car(a, "京A33333", "", "李四");
        car(ids[1], "沪C44444", "", "王五");
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        RecyclerView rv = waitForList(main, R.id.home_rv);
        waitUntil(() -> texts(rv, R.id.card).size() == 2);
        assertEquals("甲运输", text(main, R.id.company_name));
        // Newer cars come first, and 乙运输's car is not listed.
        assertEquals("[京A33333, 京A11111]", texts(rv, R.id.card).toString());
        // An empty trailer shows as -, and a trailer number gets 挂 appended.
        assertEquals("[-, 京B22222挂]", texts(rv, R.id.fcard).toString());
        waitUntil(() -> "2".equals(text(main, R.id.car_totle)));
        assertEquals("2", text(main, R.id.car_hrad_T));
        // The counters come from 甲运输's two cars: 2 heads, 1 trailer and 1 due, from the car with
        // the date.
        assertEquals("1", text(main, R.id.car_stern_T));
        assertEquals("1", text(main, R.id.expire_totle));
        assertEquals("0", text(main, R.id.message_totle));

        row(rv, "京A11111").performClick();
        Intent query = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals(first, query.getStringExtra("ownerid"));
        // The company id is passed as a string extra.
        assertEquals("" + a, query.getStringExtra("COMID"));
    }

    @Test
    public void tilesAndSearchOpenTheirScreensAndBackTwiceLeaves() throws Exception {
        owner("甲运输");
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        int[] tiles = {R.id.search_driving, R.id.search_operate, R.id.search_business, R.id.search_constraint, R.id.search_cost};
        String[] names = {"行驶证到期", "营运证到期", "商险到期", "强险到期", "挂靠费用到期"};
        for (int i = 0; i < tiles.length; i++) {
            click(main, tiles[i]);
            Intent expire = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(ExpireActivity.class.getName(), expire.getComponent().getClassName());
            // Tile i opens ExpireActivity with id i and the matching name, from 0 for 行驶证到期 to 4
            // for 挂靠费用到期.
            assertEquals(i, expire.getIntExtra("id", -1));
            assertEquals(names[i], expire.getStringExtra("name"));
        }
        click(main, R.id.search);
        follow(SearchActivity.class);

        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first back press only warns and keeps the activity open.
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void switchingTheCompanyReloadsHomeAndRemindForItAndTheQueryTabUsesIt() throws Exception {
        int[] ids = owner("甲运输", "乙运输");
        String soon = LocalDate.now().plusDays(3).toString();
        car(ids[0], "京A11111", "", "张三", "head[hvehicleExpireDate]", soon);
        car(ids[1], "沪C44444", "", "王五", "head[hvehicleExpireDate]", soon);
        car(ids[1], "沪C55555", "", "赵六");
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        RecyclerView home = waitForList(main, R.id.home_rv);
        waitUntil(() -> texts(home, R.id.card).equals(Arrays.asList("京A11111")));

        click(main, R.id.company);
        pick("乙运输");
        // After picking 乙运输 the list reloads newest first.
        waitUntil(() -> texts(home, R.id.card).equals(Arrays.asList("沪C55555", "沪C44444")));
        assertEquals("乙运输", text(main, R.id.company_name));
        waitUntil(() -> "2".equals(text(main, R.id.car_totle)));
        // The picked company is saved under comId.
        assertEquals("" + ids[1], SharedPreferencesUtil.get(main, "comId"));

        click(main, R.id.query_v);
        RecyclerView query = waitForList(main, R.id.query_rv);
        // The Query tab lists the company picked on Home.
        waitUntil(() -> texts(query, R.id.card).equals(Arrays.asList("沪C55555", "沪C44444")));

        click(main, R.id.remind_v);
        RecyclerView reminders = waitForList(main, R.id.expire_rv);
        View remind = fragment(main, RemindFragment.class).getView();
        // Remind still shows 甲运输's due car, so it has its own company picker.
        waitUntil(() -> texts(reminders, R.id.card).equals(Arrays.asList("京A11111")));
        remind.findViewById(R.id.company).performClick();
        pick("乙运输");
        // Only 沪C44444 appears for 乙运输, since 沪C55555 has no expiry date.
        waitUntil(() -> texts(reminders, R.id.card).equals(Arrays.asList("沪C44444")));
    }

    @Test
    public void pullRefreshesLoadMoreReadsTheNextPageAndALostSessionGoesToLogin() throws Exception {
        int a = owner("甲运输")[0];
        for (int i = 0; i < 21; i++) {
            car(a, String.format("京A%05d", i), "", "车主" + i);
        }
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        RecyclerView rv = waitForList(main, R.id.home_rv);
        // The first page holds 20 of the 21 cars.
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 20);

        rv.scrollBy(0, 100000);
        // Scrolling to the end loads the 21st car from the next page.
        waitUntil(() -> rv.getAdapter().getItemCount() == 21);

        car(a, "京A99999", "", "新车主");
        rv.scrollBy(0, -100000);
        pull(main.findViewById(R.id.home_rv));
        // After the pull, the car added meanwhile appears and the total rises to 22.
        waitUntil(() -> texts(rv, R.id.card).contains("京A99999"));
        waitUntil(() -> "22".equals(text(main, R.id.car_totle)));

        // Logging the session out on the server makes the next pull fail as a lost session.
        call("userlogout", SharedPreferencesUtil.get(main, "token"));
        pull(main.findViewById(R.id.home_rv));
        waitForToast("登录已失效,请重新登录");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The app starts LoginActivity and finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void repliesAndAPullRefreshThatComeAfterLeavingHomeAreDropped() throws Exception {
        car(owner("甲运输")[0], "京A11111", "", "张三");
        startWithSavedLogIn(MOBILE, PASSWORD);
        // the replies to a pull refresh wait on the main thread when the screen goes
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rv = waitForList(first.get(), R.id.home_rv);
        waitUntil(() -> texts(rv, R.id.card).size() == 1);
        pull(first.get().findViewById(R.id.home_rv));
        // Runs the main looper past the pull refresh's delay so that its requests are sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // Waits until OkHttp has no running calls, so their replies are queued on the main thread
        // before destroy.
        while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        first.pause().stop().destroy();
        // Handles the queued replies after the activity is gone.
        settle();

        // the screen goes within the pull refresh's delay
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView rv2 = waitForList(second.get(), R.id.home_rv);
        waitUntil(() -> texts(rv2, R.id.card).size() == 1);
        pull(second.get().findViewById(R.id.home_rv));
        // Destroyed before the pull's delay has passed, so the refresh fires later.
        second.pause().stop().destroy();
        settle();
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the user and adds the companies on the server; returns their ids. */
    private int[] owner(String... companies) throws Exception {
        token = signUp(MOBILE, PASSWORD);
        return addCompanies(token, companies);
    }

    /** Adds a vehicle on the server; returns its ownerid. */
    private String car(int company, String head, String foot, String owner, String... more) throws Exception {
        // An empty foot is still sent as fcardNum, and the extra pairs are added after the three
        // fixed ones.
        List<String> p = new ArrayList<>(Arrays.asList("head[hcardNum]", head, "foot[fcardNum]", foot, "user[realName]", owner));
        p.addAll(Arrays.asList(more));
        return addCar(token, "" + company, p.toArray(new String[0]));
    }

    /** Taps the company of that name in the company popup. */
    private static void pick(String company) {
        RecyclerView rv = popup().findViewById(R.id.flexible_rv);
        // Waits for the popup's company list to load before tapping.
        waitUntil(() -> row(rv, company) != null);
        row(rv, company).findViewById(R.id.item).performClick();
    }
}
