/*
 * Drives the main screen's query tab end to end in Robolectric against the server. Each test signs
 * up an owner with one company and adds vehicles through it. It then opens the tab as that owner
 * and checks the rows the list shows after keyword searches, date filters, paging and a reset, and
 * after a lost session. It also checks the vehicle screen a row opens, with its head and foot
 * pages and their fee totals. The owner and car helpers share the token and company fields, so
 * owner must run before car in every test.
 */
package com.dranorio.zygk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.DatePickActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.MainActivity;
import com.dranorio.zygk.activity.QueryActivity;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dranorio.zygk.activity.PickersTest.setDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the matching rows fit. */
@Config(qualifiers = "w360dp-h1200dp")
public class QueryFragmentTest extends AppTestBase {
    /**
     * The same mobile and password sign the owner up on the server and then log the app in, so the
     * two uses must stay equal.
     */
    private static final String MOBILE = "13800000001", PASSWORD = "123456";
    /**
     * Session token filled by owner(); car() and the server lookups send it, so it is null until
     * owner() has run.
     */
    private String token;
    /**
     * Company id parsed from the server's reply; car() sends it back as text, and the vehicle
     * screen must receive the same text as its COMID extra.
     */
    private int company;

    @Test
    public void searchesByKeywordAndDriveLicenceDatesAndOpensAVehicle() throws Exception {
        owner();
        // Only this car's ownerid is kept, because after the keyword and date filters it is the
        // single row left and the one whose tap is checked.
        String zhang = car("京A10001", "张三", "head[hvehicleExpireDate]", "2030-03-15");
        car("京A10002", "李四", "head[hvehicleExpireDate]", "2030-06-20");
        car("沪B20003", "张伟", "head[hvehicleExpireDate]", "2031-01-01");
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        click(main, R.id.query_v);
        RecyclerView rv = waitForList(main, R.id.query_rv);
        View tab = tab(main);
        // With no filter all three vehicles show, newest first, the reverse of the order they were
        // added.
        waitUntil(() -> texts(rv, R.id.card).equals(Arrays.asList("沪B20003", "京A10002", "京A10001")));

        ((EditText) tab.findViewById(R.id.query_search)).setText("张");
        // The keyword typed above matches the owners of the first and third cars only, so two rows
        // stay, still newest first.
        tab.findViewById(R.id.search).performClick();
        waitUntil(() -> texts(rv, R.id.card).equals(Arrays.asList("沪B20003", "京A10001")));

        // The filter popup keeps the keyword: of the two remaining cars only the first has its
        // vehicle licence date inside the one-year range, while the third's lies one day past its
        // end.
        tab.findViewById(R.id.screen).performClick();
        View pop = popup();
        pickDate(main, pop.findViewById(R.id.xsz_start), 2030, 1, 1);
        pickDate(main, pop.findViewById(R.id.xsz_end), 2030, 12, 31);
        // The picked start date must be written back into its field in year-month-day form.
        assertEquals("2030-01-01", ((TextView) pop.findViewById(R.id.xsz_start)).getText().toString());
        pop.findViewById(R.id.commit).performClick();
        waitUntil(() -> texts(rv, R.id.card).equals(Arrays.asList("京A10001")));

        // Tapping the one remaining row must start the vehicle screen with that car's ownerid and
        // the company id as string extras.
        rv.getChildAt(0).findViewById(R.id.item).performClick();
        Intent query = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals(zhang, query.getStringExtra("ownerid"));
        assertEquals("" + company, query.getStringExtra("COMID"));
    }

    @Test
    public void loadsMorePagesFiltersAnOpenRangeResetsAndALostSessionGoesToLogin() throws Exception {
        owner();
        // Only this car has a date in head[hvciExplreDate]. The twenty added after it have none,
        // so it is the one row the open-ended filter below can match.
        car("京A00000", "车主", "head[hvciExplreDate]", "2029-05-01");
        // Twenty more cars make 21 in all, one more than the first page holds, so reaching all of
        // them needs a second page.
        for (int i = 1; i <= 20; i++) {
            car(String.format("京A%05d", i), "车主");
        }
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        click(main, R.id.query_v);
        RecyclerView rv = waitForList(main, R.id.query_rv);
        View tab = tab(main);
        // The first page stops at 20 rows.
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);
        // Scrolling far past the end loads the next page, which adds the single remaining row.
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 21);

        tab.findViewById(R.id.screen).performClick();
        View pop = popup();
        // Only the range start is set: the open end still matches the one dated car and drops the
        // 20 cars that have no date.
        pickDate(main, pop.findViewById(R.id.bus_expire_start), 2029, 1, 1);
        pop.findViewById(R.id.commit).performClick();
        waitUntil(() -> texts(rv, R.id.card).equals(Arrays.asList("京A00000")));

        tab.findViewById(R.id.screen).performClick();
        // The popup view kept from the first filter is reused, so reopening must show that same
        // view. Reset empties the start field, and committing brings back a first page of 20.
        pop.findViewById(R.id.reset).performClick();
        assertEquals("", ((TextView) pop.findViewById(R.id.bus_expire_start)).getText().toString());
        pop.findViewById(R.id.commit).performClick();
        waitUntil(() -> rv.getAdapter().getItemCount() == 20);

        // Logs the app's saved token out on the server, so the next search gets a session-expired
        // reply. The tab must then show the toast, start the login screen and finish the main
        // screen.
        call("userlogout", SharedPreferencesUtil.get(main, "token"));
        tab.findViewById(R.id.search).performClick();
        waitForToast("登录已失效,请重新登录");
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void editedCostsKeepTheStoredOtherCostsInTheTotals() throws Exception {
        owner();
        // The head stores a fee of 1000 plus one other cost of 300, for a stored total of 1300.
        // The foot stores 800 plus one other cost of 80, for 880.
        String ownerid = car("京A10001", "张三", "head[hattachedFee]", "1000", "head[hfeeTotal]", "1300",
                "head[hotherFee]", "[{\"name\":\"停车费\",\"price\":\"300\"}]", "foot[fcardNum]", "京B20001",
                "foot[fattachedFee]", "800", "foot[ffeeTotal]", "880", "foot[fotherFee]", "[{\"name\":\"检测费\",\"price\":\"80\"}]");
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        click(main, R.id.query_v);
        RecyclerView rv = waitForList(main, R.id.query_rv);
        waitUntil(() -> texts(rv, R.id.card).equals(Arrays.asList("京A10001")));
        rv.getChildAt(0).findViewById(R.id.item).performClick();
        QueryActivity query = follow(QueryActivity.class);
        // The vehicle screen holds three pages; the loop below keeps the views of the head and
        // foot pages by fragment class.
        waitUntil(() -> query.getSupportFragmentManager().getFragments().size() == 3);
        settle();
        View head = null, foot = null;
        for (Fragment page : query.getSupportFragmentManager().getFragments()) {
            head = page instanceof QueryFragment1 ? page.getView() : head;
            foot = page instanceof QueryFragment2 ? page.getView() : foot;
        }

        // Each page's edit button is tapped once before its fields are changed and once after.
        head.findViewById(R.id.h_img_commit).performClick();
        ((EditText) head.findViewById(R.id.h_service_cost_e)).setText("2000");
        // The new service cost of 2000 plus the stored other cost of 300 gives 2300, so the total
        // is recomputed and does not come from the stored 1300.
        assertEquals("2300", text(head, R.id.h_total_e));
        head.findViewById(R.id.h_img_commit).performClick();
        foot.findViewById(R.id.s_img_commit).performClick();
        // a maintenance fee too large for the sum is left out of it, as the other fees are
        ((EditText) foot.findViewById(R.id.s_second_maintain_e)).setText("12345678901");
        ((EditText) foot.findViewById(R.id.s_service_cost_e)).setText("900");
        // The service cost of 900 plus the stored other cost of 80 gives 980.
        assertEquals("980", text(foot, R.id.s_total_e));
        foot.findViewById(R.id.s_img_commit).performClick();
        // Saving writes both pages, and the totals read back through carLook must be the
        // recomputed ones.
        click(query, R.id.title_right);
        waitForToast("修改成功");
        assertEquals("2300", carLook(token, ownerid).getString("hfeeTotal"));
        assertEquals("980", carLook(token, ownerid).getString("ffeeTotal"));
    }

    @Test
    public void editPopupsOfPickListsThatFailedToLoadOpenEmpty() throws Exception {
        owner();
        car("京A10001", "张三", "foot[fcardNum]", "京B20001");
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        click(main, R.id.query_v);
        RecyclerView rv = waitForList(main, R.id.query_rv);
        waitUntil(() -> texts(rv, R.id.card).equals(Arrays.asList("京A10001")));
        rv.getChildAt(0).findViewById(R.id.item).performClick();
        // The vehicle screen is only created here, not started, so the next steps can run between
        // create and start.
        ActivityController<QueryActivity> screen = Robolectric.buildActivity(QueryActivity.class, nextStarted()).create();
        // the record's reply waits on the main thread; the tabs it opens then fail to load their pick lists
        while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        // Changes the zygk.server property before the screen starts, so the pick-list requests its
        // tabs send afterwards fail.
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        QueryActivity query = screen.start().postCreate(null).resume().visible().get();
        waitUntil(() -> query.getSupportFragmentManager().getFragments().size() == 3);
        settle();
        // Head and foot pages each get edit mode turned on and their insurer field tapped, and the
        // popup's list must lay out no rows. The third page has neither field and is skipped.
        for (Fragment page : query.getSupportFragmentManager().getFragments()) {
            int edit = page instanceof QueryFragment1 ? R.id.h_img_commit : R.id.s_img_commit;
            int insurer = page instanceof QueryFragment1 ? R.id.h_bus_company_e : R.id.s_bus_company_e;
            if (page instanceof QueryFragment3) {
                continue;
            }
            page.getView().findViewById(edit).performClick();
            page.getView().findViewById(insurer).performClick();
            assertEquals(0, layOut((RecyclerView) popup().findViewById(R.id.flexible_rv)).getChildCount());
        }
    }

    // ------------------------------------------------------------------ helpers

    private void owner() throws Exception {
        // Fills token and company, which car() and the lookups depend on.
        token = signUp(MOBILE, PASSWORD);
        // addCompany returns the id as text; a reply that is not an integer fails the test here
        // with NumberFormatException.
        company = Integer.parseInt(addCompany(token, "甲运输", "010-88880000"));
    }

    /** Adds a vehicle on the server; returns its ownerid. */
    private String car(String head, String owner, String... more) throws Exception {
        // Plate and owner name always go first; the extra strings follow as further name-value
        // pairs in the order given.
        List<String> p = new ArrayList<>(Arrays.asList("head[hcardNum]", head, "user[realName]", owner));
        p.addAll(Arrays.asList(more));
        return addCar(token, "" + company, p.toArray(new String[0]));
    }

    /** Taps a date field of the filter popup, turns the picker's wheels to the date and confirms. */
    private static void pickDate(MainActivity main, View field, int year, int month, int day) {
        // The tap must start the date picker, which follow brings up as an activity.
        field.performClick();
        DatePickActivity picker = follow(DatePickActivity.class);
        setDate(picker, LocalDate.of(year, month, day));
        // The picker must have finished with OK. Its result intent is then delivered to the main
        // screen by hand, as the screen that started it.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        shadowOf(main).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    /**
     * The query tab's root view, reached through its fragment in the main screen.
     */
    private static View tab(MainActivity main) {
        return fragment(main, QueryFragment.class).getView();
    }
}
