/*
 * Exercises the main screen's expiry-reminder tab in Robolectric against the server. Each test
 * signs a user up and adds companies and vehicles whose head date lies a chosen number of days
 * ahead. It then opens the tab and waits until the plates in its list match, in order. The checks
 * cover the default filters and the status, keyword, document type and company choices. They also
 * cover the details screen a row opens, paging and pull to refresh, a lost session, and taps made
 * before the lists arrive. Replies that arrive after the screen has gone are covered too.
 * setUpUser fills token for the server helpers, and remind must be set before list, row or
 * waitForPlates are used.
 */
package com.dranorio.zygk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.DatePickActivity;
import com.dranorio.zygk.activity.ExpireDetailsActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.MainActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.dranorio.zygk.activity.PickersTest.setDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RemindFragmentTest extends AppTestBase {
    /**
     * The same mobile and password sign the user up and log the app in.
     */
    private static final String MOBILE = "13800000011";
    private static final String PASSWORD = "secret11";

    /**
     * Session token of the test's user, filled by setUpUser and sent by company, car, ownerOf and
     * the direct calls.
     */
    private String token;
    /**
     * Root view of the remind tab, set when a test opens the tab; list(), row() and waitForPlates
     * read it.
     */
    private View remind;

    @Test
    public void remindTabListsDueVehiclesByTypeStatusKeywordAndCompany() throws Exception {
        // a is the first company, which the tab shows by default; b is a second company, listed
        // only once it is chosen.
        String a = setUpUser("甲运输"), b = company("乙运输");
        // Days ahead per car: 10, 15, 20 and 90 on hvehicleExpireDate in the first company, 5 on
        // hlicenseExpireDate, and 20 for the second company's car.
        String stopped = car(a, "京A11111", "hvehicleExpireDate", 10, "张三");
        car(a, "京A55555", "hvehicleExpireDate", 15, "孙七");
        car(a, "京A66666", "hvehicleExpireDate", 20, "周八");
        car(a, "京A33333", "hvehicleExpireDate", 90, "王五");
        car(a, "京A22222", "hlicenseExpireDate", 5, "李四");
        car(b, "京B44444", "hvehicleExpireDate", 20, "赵六");
        // Sets the first car's reminder state to type 2 through expirestate. From then on it lists
        // only under the overdue choice, not under normal.
        assertEquals(0, call("expirestate", token, "expireId", expireId(token, stopped, "1"), "type", "2").getInt("ret"));
        openRemindTab();

        // default: the first company, the first type (行驶证), 正常
        waitForPlates("京A55555", "京A66666");
        TextView first = (TextView) row(0).findViewById(R.id.expire_time);
        // The expiry cell shows the date itself, today plus 15 days in ISO form.
        assertEquals(LocalDate.now().plusDays(15).toString(), first.getText().toString());
        assertEquals("孙七", ((TextView) row(0).findViewById(R.id.name_people)).getText().toString());

        // The title's right button opens the status popup; picking overdue shows only the moved
        // car, and picking normal restores the default pair.
        remind.findViewById(R.id.title_right).performClick();
        popup().findViewById(R.id.overdue).performClick();
        waitForPlates("京A11111");
        remind.findViewById(R.id.title_right).performClick();
        popup().findViewById(R.id.normal).performClick();
        waitForPlates("京A55555", "京A66666");

        ((TextView) remind.findViewById(R.id.expire_search)).setText("周八");
        // The keyword matches an owner name and leaves one row; searching again with an empty
        // keyword brings both rows back.
        remind.findViewById(R.id.search).performClick();
        waitForPlates("京A66666");
        ((TextView) remind.findViewById(R.id.expire_search)).setText("");
        remind.findViewById(R.id.search).performClick();
        waitForPlates("京A55555", "京A66666");

        // The type popup's second row switches to the second document type, whose only due car is
        // the 5-day one.
        remind.findViewById(R.id.ea_ll).performClick();
        popupRow(1).performClick();
        assertEquals("营运证", ((TextView) remind.findViewById(R.id.ea_tv)).getText().toString());
        waitForPlates("京A22222");
        remind.findViewById(R.id.ea_ll).performClick();
        popupRow(0).performClick();
        waitForPlates("京A55555", "京A66666");

        // The company popup row at position 2 switches to the second company, and only that
        // company's car is listed.
        remind.findViewById(R.id.company).performClick();
        popupRow(2).findViewById(R.id.item).performClick();
        assertEquals("乙运输", ((TextView) remind.findViewById(R.id.company_name)).getText().toString());
        waitForPlates("京B44444");
    }

    @Test
    public void rowOpensDetailsAndTheListReloadsWhenDetailsCloseWithRefresh() throws Exception {
        String a = setUpUser("甲运输");
        car(a, "京A11111", "hvehicleExpireDate", 10, "张三");
        car(a, "京A22222", "hvehicleExpireDate", 12, "李四");
        MainActivity main = openRemindTab();
        waitForPlates("京A11111", "京A22222");

        // Tapping a row starts the details screen, which the test then launches from the captured
        // intent.
        row(0).performClick();
        Intent opened = nextStarted();
        assertEquals(ExpireDetailsActivity.class.getName(), opened.getComponent().getClassName());
        ExpireDetailsActivity details = launch(ExpireDetailsActivity.class, opened);
        RecyclerView items = details.findViewById(R.id.expire_dt_rv);
        // The details list holds the one due item of this car.
        waitUntil(() -> items.getAdapter().getItemCount() == 1);
        // a date beyond the 30 days of notice: nothing is left to remind, the screen closes
        row(items, 0).findViewById(R.id.expire_time).performClick();
        // The picker is launched from the intent details started, and returnResult hands its
        // chosen date back to details.
        DatePickActivity picker = launch(DatePickActivity.class, nextStarted());
        LocalDate later = LocalDate.now().plusDays(100);
        setDate(picker, later);
        returnResult(picker, details);
        // Confirming opens a dialog whose right button saves; with the date far beyond notice,
        // details then finishes.
        items.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.confirm_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        waitUntil(details::isFinishing);
        // The server must now hold the new date for that car.
        assertEquals(later.toString(), carLook(token, ownerOf("京A11111")).getString("hvehicleExpireDate"));

        // Passing details' result back to the main screen reloads the tab, and the first car, no
        // longer due, drops out.
        returnResult(details, main);
        waitForPlates("京A22222");
    }

    @Test
    public void loadMoreAddsTheNextPageAndPullToRefreshStartsOver() throws Exception {
        String a = setUpUser("甲运输");
        // 23 cars due 1 to 23 days ahead, all inside the notice window: one page of 20 and then
        // three more.
        for (int i = 0; i < 23; i++) {
            car(a, "京C" + (10000 + i), "hvehicleExpireDate", 1 + i, "车主" + i);
        }
        openRemindTab();
        RecyclerView list = list();
        waitUntil(() -> list.getAdapter().getItemCount() == 20);

        // The list is laid out before the scroll so the scroll reaches its end and loads the next
        // page.
        layOut(list).scrollBy(0, 100000);
        waitUntil(() -> list.getAdapter().getItemCount() == 23);

        // A pull clears the list at once, then the first page of 20 is loaded again.
        pull(remind.findViewById(R.id.expire_rv));
        assertEquals(0, list.getAdapter().getItemCount());
        waitUntil(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void anExpiredSessionSendsTheRemindTabToLogin() throws Exception {
        setUpUser("甲运输");
        MainActivity main = logIn(MOBILE, PASSWORD, MainActivity.class);
        settle();
        // Reads the token the app saved in its config preferences and logs it out on the server,
        // so the tab's first request gets a session-expired reply.
        String appToken = main.getSharedPreferences("config", Context.MODE_PRIVATE).getString("token", "");
        call("userlogout", appToken);
        // Opening the tab must start the login screen, show the session toast and finish the main
        // screen.
        click(main, R.id.remind_v);
        Intent next = nextStarted();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("登录已失效,请重新登录", toast());
        assertTrue(main.isFinishing());
    }

    @Test
    public void searchAndTypeTappedBeforeTheListsArriveWaitForThem() throws Exception {
        String a = setUpUser("甲运输");
        car(a, "京A11111", "hvehicleExpireDate", 10, "张三");
        car(a, "京A22222", "hvehicleExpireDate", 12, "李四");
        MainActivity main = logIn(MOBILE, PASSWORD, MainActivity.class);
        settle();
        // The tab is tapped without settling, so the keyword search and the type tap below happen
        // while its lists are still loading. The filtered row must still appear once they arrive.
        click(main, R.id.remind_v);
        // Commits the tab switch now so the fragment and its view exist before anything has
        // loaded.
        main.getSupportFragmentManager().executePendingTransactions();
        remind = fragment(main, RemindFragment.class).getView();
        ((TextView) remind.findViewById(R.id.expire_search)).setText("李四");
        remind.findViewById(R.id.search).performClick();
        remind.findViewById(R.id.ea_ll).performClick();
        waitForPlates("京A22222");
    }

    @Test
    public void repliesAndAPullRefreshThatComeAfterLeavingTheScreenAreDropped() throws Exception {
        car(setUpUser("甲运输"), "京A11111", "hvehicleExpireDate", 10, "张三");
        logIn(MOBILE, PASSWORD, MainActivity.class);
        // Two passes, with due set to 600 ms and then 0 ms. Each builds a fresh main screen, pulls
        // to refresh, idles that long and destroys the screen, and the test fails if anything that
        // runs later throws.
        for (int due = 600; due >= 0; due -= 600) {
            ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
            settle();
            click(main.get(), R.id.remind_v);
            settle();
            remind = fragment(main.get(), RemindFragment.class).getView();
            waitForPlates("京A11111");
            pull(remind.findViewById(R.id.expire_rv));
            // first the refresh asks again and its reply waits on the main thread, then the screen
            // goes within the refresh's delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(due));
            // Polls until the HTTP client has nothing in flight, so the refresh's reply is queued
            // on the main thread before the screen is destroyed.
            while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
                Thread.sleep(10);
            }
            // settle then runs the queued reply, and any refresh still pending, after the screen
            // is gone.
            main.pause().stop().destroy();
            settle();
        }
    }

    // ---------------------------------------------------------------- helpers

    /** Registers the user with one company; returns its id. */
    private String setUpUser(String companyName) throws Exception {
        // Sets the token the other helpers send.
        token = signUp(MOBILE, PASSWORD);
        return company(companyName);
    }

    /**
     * Adds a company under the current token and returns its id as the server gives it.
     */
    private String company(String name) throws Exception {
        return addCompany(token, name, "010-1234567");
    }

    /** Adds a vehicle whose head date field lies the given number of days ahead; returns its headid. */
    private String car(String companyid, String plate, String field, int days, String owner) throws Exception {
        // Sends caradd with the date set to today plus days in ISO form and a fixed telephone. The
        // reply's ownerid is then turned by carLook into the head id that expireId needs.
        String ownerid = call("caradd", token, "companyid", companyid, "head[hcardNum]", plate, "head[" + field + "]",
                LocalDate.now().plusDays(days).toString(), "user[realName]", owner, "user[telephone]", "13900000000")
                .getJSONObject("data").getString("ownerid");
        return carLook(token, ownerid).getString("headid");
    }

    /**
     * Searches carlists by plate and takes the first record, so the plate must match at least one
     * car or getJSONObject(0) throws.
     */
    private String ownerOf(String plate) throws Exception {
        JSONArray rows = call("carlists", token, "keyword", plate).getJSONObject("data").getJSONArray("record");
        return rows.getJSONObject(0).getString("ownerid");
    }

    /**
     * Logs in, settles, switches to the remind tab, settles again and keeps the tab's view in
     * remind.
     */
    private MainActivity openRemindTab() {
        MainActivity main = logIn(MOBILE, PASSWORD, MainActivity.class);
        settle();
        click(main, R.id.remind_v);
        settle();
        remind = fragment(main, RemindFragment.class).getView();
        return main;
    }

    /**
     * recyclerIn finds the RecyclerView inside the expire_rv view.
     */
    private RecyclerView list() {
        return recyclerIn(remind.findViewById(R.id.expire_rv));
    }

    /**
     * Polls until the listed plates equal the expected ones in order. shown is emptied on each
     * poll, and a list with no adapter yet counts as not ready.
     */
    private void waitForPlates(String... plates) {
        List<String> expected = Arrays.asList(plates);
        List<String> shown = new ArrayList<>();
        waitUntil(() -> {
            shown.clear();
            RecyclerView list = list();
            if (list.getAdapter() == null) {
                return false;
            }
            // Laying the list out on each poll gives findViewHolderForAdapterPosition a holder for
            // every item; the plates compared are the card texts.
            layOut(list);
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                shown.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card)).getText().toString());
            }
            return shown.equals(expected);
        });
    }

    private View row(int position) {
        return row(list(), position);
    }
}
