/*
 * Drives the company screens through Robolectric against the stub server. Each test first creates
 * the owner and data over the server API, then starts the app and taps from the main screen's Me
 * tab into the company settings list. From there it runs the add, details and delete flows and
 * checks what the views show and what the server then stores. The owner() helper stores the
 * owner's token in a field, so it must run before any call that passes token. The server's company
 * list keeps one placeholder record ahead of the real ones, so the lengths checked here are the
 * company count plus one.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.utils.SharedPreferencesUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tall screen, so that the company rows fit. */
@Config(qualifiers = "w360dp-h1200dp")
public class CompanyJobsTest extends AppTestBase {
    /**
     * The owner's login, used both to sign up on the server and to log in through the app screens.
     */
    private static final String MOBILE = "13800000001", PASSWORD = "123456";
    /**
     * Set by owner(); each test's server calls authenticate with it, so it is null until owner()
     * has run.
     */
    private String token;

    @Test
    public void theFirstCompanyIsAddedRightAfterTheFirstLogin() throws Exception {
        // With no company yet, logging in lands on AddCompanyActivity rather than the main screen,
        // which is what logIn is told to expect.
        register(MOBILE, PASSWORD);
        Activity add = logIn(MOBILE, PASSWORD, AddCompanyActivity.class);
        type(add, R.id.company_name, "甲运输");
        type(add, R.id.user_pn, "010-88880000");
        click(add, R.id.confirm);
        MainActivity main = follow(MainActivity.class);
        waitUntil(() -> "甲运输".equals(text(main, R.id.company_name)));
        // Index 1 because index 0 is the placeholder record, so the new company is the first real
        // one.
        JSONObject company = companies().getJSONObject(1);
        assertEquals("甲运输", company.getString("companyName"));
        assertEquals("010-88880000", company.getString("telephone"));
    }

    @Test
    public void aCompanyAddedFromCompanySettingsShowsInTheList() throws Exception {
        owner("甲运输");
        ComSetActivity set = companySettings(startWithSavedLogIn(MOBILE, PASSWORD)).get();
        RecyclerView rv = rows(set);
        // Polls until the list shows exactly this one name; names() skips zero-height rows, so the
        // hidden first row is not counted.
        waitUntil(() -> names(rv).equals(Arrays.asList("甲运输")));

        click(set, R.id.com_add);
        // The add button's intent is read rather than followed, so it can be launched by hand and
        // its result fed back to the settings screen later.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The settings screen tags its add request with code 7.
        assertEquals("7", request.getStringExtra("code"));
        AddCompanyActivity add = launch(AddCompanyActivity.class, request);
        type(add, R.id.company_name, "乙运输");
        type(add, R.id.user_pn, "021-66660000");
        click(add, R.id.confirm);
        waitUntil(add::isFinishing);
        // The result is not routed back automatically; handing AddCompanyActivity's result code
        // and intent to the settings screen is what lets it show the new company.
        shadowOf(set).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        waitUntil(() -> names(rv).equals(Arrays.asList("甲运输", "乙运输")));
    }

    @Test
    public void companyDetailsShowTheRowAndSaveTheEditedNameAndPhoneWhichHomeKeepsUsing() throws Exception {
        int[] ids = owner("甲运输", "乙运输");
        // Gives each company one vehicle, so each row's vehicle count is 1.
        call("caradd", token, "companyid", "" + ids[0], "head[hcardNum]", "京A11111", "user[realName]", "张三");
        call("caradd", token, "companyid", "" + ids[1], "head[hcardNum]", "沪C44444", "user[realName]", "王五");
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        ActivityController<ComSetActivity> controller = companySettings(main);
        RecyclerView rv = rows(controller.get());
        waitUntil(() -> names(rv).equals(Arrays.asList("甲运输", "乙运输")));
        // The first child is laid out with zero height, which is why names() filters by height.
        assertEquals(0, rv.getChildAt(0).getHeight());
        assertEquals("1", ((TextView) row(rv, "甲运输").findViewById(R.id.car_count)).getText().toString());

        row(rv, "甲运输").performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Pausing and stopping the settings screen here, then restarting and resuming it below,
        // reproduces returning to it after the details screen closes; the list reload checked
        // afterwards follows that resume.
        controller.pause().stop();
        CompanyDetActivity det = launch(CompanyDetActivity.class, request);
        assertEquals("甲运输", text(det, R.id.company_name));
        assertEquals("010-88880000", text(det, R.id.telephone));
        assertEquals("1", text(det, R.id.car_num));
        // title_right is tapped once before the name and phone are edited and once after, then
        // save sends them.
        click(det, R.id.title_right);
        type(det, R.id.com_name, "甲物流");
        type(det, R.id.tp_number, "021-66660000");
        click(det, R.id.title_right);
        click(det, R.id.save);
        waitForToast("保存成功");
        waitUntil(det::isFinishing);

        controller.restart().resume();
        waitUntil(() -> names(rv).equals(Arrays.asList("甲物流", "乙运输")));
        // Index 1 is the edited company, after the placeholder.
        assertEquals("021-66660000", companies().getJSONObject(1).getString("telephone"));
        waitUntil(() -> "甲物流".equals(text(main, R.id.company_name)));
        // The selected company id is unchanged, so the home screen keeps showing the edited
        // company rather than switching to another.
        assertEquals("" + ids[0], SharedPreferencesUtil.get(main, "comId"));
        // settle() lets pending home-screen loads finish before the vehicle total is read; that
        // total is the one vehicle of the selected company.
        settle();
        assertEquals("1", text(main, R.id.car_totle));
    }

    @Test
    public void deletingTheSelectedCompanyRestartsTheMainScreenOnTheNextOne() throws Exception {
        // Only the second and third companies get vehicles, so the first one can be deleted.
        int[] ids = owner("甲运输", "乙运输", "丙运输");
        call("caradd", token, "companyid", "" + ids[1], "head[hcardNum]", "沪C44444", "user[realName]", "王五");
        call("caradd", token, "companyid", "" + ids[2], "head[hcardNum]", "粤D55555", "user[realName]", "赵六");
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        // The main screen selects the first company, so the deletion below removes the selected
        // one.
        waitUntil(() -> ("" + ids[0]).equals(SharedPreferencesUtil.get(main, "comId")));
        ComSetActivity set = companySettings(main).get();
        RecyclerView rv = rows(set);
        waitUntil(() -> row(rv, "甲运输") != null);

        delete(rv, "甲运输");
        waitForToast("删除成功,请重新选择公司");
        // Deleting the selected company finishes both the old main screen and settings and starts
        // a fresh MainActivity.
        MainActivity again = follow(MainActivity.class);
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
        RecyclerView home = recyclerIn(again.findViewById(R.id.home_rv));
        // The new main screen selects the next company, 乙运输: its vehicle appears and 丙运输's does
        // not.
        waitUntil(() -> row(home, "沪C44444") != null);
        assertEquals("乙运输", text(again, R.id.company_name));
        assertNull(row(home, "粤D55555"));
        assertEquals("" + ids[1], SharedPreferencesUtil.get(again, "comId"));
        // The placeholder plus three companies made four records; after one deletion three remain.
        assertEquals(3, companies().length());
    }

    @Test
    public void addingACompanyChecksTheFieldsAndShowsTheServersRefusal() throws Exception {
        owner("甲运输");
        ComSetActivity set = companySettings(startWithSavedLogIn(MOBILE, PASSWORD)).get();
        click(set, R.id.com_add);
        AddCompanyActivity add = follow(AddCompanyActivity.class);
        // Empty fields are refused with a toast, in order: first the name, then the phone.
        click(add, R.id.confirm);
        assertEquals("请输入公司名称", toast());
        type(add, R.id.company_name, "甲运输");
        click(add, R.id.confirm);
        assertEquals("请输入座机号码", toast());
        type(add, R.id.user_pn, "010-12345678");
        click(add, R.id.confirm);
        // The name already exists, so the server refuses; the screen stays open and the server
        // still holds only the placeholder and 甲运输, two records.
        waitForToast("公司名称已存在");
        assertFalse(add.isFinishing());
        assertEquals(2, companies().length());
    }

    @Test
    public void companyListLoadsMorePagesAndDeletesOnlyWhatTheServerAllows() throws Exception {
        String[] names = new String[25];
        for (int i = 0; i < names.length; i++) {
            // %02d pads the number: i = 0 gives 公司01 and i = 24 gives 公司25.
            names[i] = String.format("公司%02d", i + 1);
        }
        int[] ids = owner(names);
        // Only 公司02 gets a vehicle, so the server must refuse its deletion.
        call("caradd", token, "companyid", "" + ids[1], "head[hcardNum]", "沪C44444", "user[realName]", "王五");
        ComSetActivity set = companySettings(startWithSavedLogIn(MOBILE, PASSWORD)).get();
        RecyclerView rv = rows(set);
        waitUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 21);
        // Scrolling far past the end makes the list load its next page, taking the item count from
        // 21 to 26, one more than the 25 companies.
        rv.scrollBy(0, 100000);
        waitUntil(() -> rv.getAdapter().getItemCount() == 26);

        // Scrolls back up so the rows to delete are on screen again.
        rv.scrollBy(0, -100000);
        waitUntil(() -> row(rv, "公司03") != null);
        delete(rv, "公司02");
        waitForToast("该公司下还有车辆,不能删除");
        delete(rv, "公司03");
        waitForToast("删除成功");
        // The refused deletion changes nothing; the allowed one drops the list from 26 items to 25
        // and the server from 26 records to 25.
        waitUntil(() -> rv.getAdapter().getItemCount() == 25 && row(rv, "公司03") == null);
        assertEquals(25, companies().length());
    }

    @Test
    public void aSubAccountWithoutTheDeleteRightIsSentOutOfCompanySettings() throws Exception {
        owner("甲运输", "乙运输");
        // A verification code is requested for the new mobile first; the stub server's codeFor
        // reads it back so accountadd can succeed.
        call("codeget", token, "mobile", "13900000002");
        int account = call("accountadd", token, "realName", "赵六", "mobile", "13900000002", "password", "654321",
                "code", server.codeFor("13900000002")).getJSONObject("data").getInt("accountid");
        // Sets the sub-account's companydel rule to "0", which the test name describes as lacking
        // the delete right.
        call("rbacedit", token, "accountid", "" + account,
                "ruleid", "[{\"cmd\":\"companydel\",\"id\":33,\"name\":\"删除公司\",\"parent_id\":3,\"rule\":\"0\",\"children\":[]}]");

        ComSetActivity set = companySettings(startWithSavedLogIn("13900000002", "654321")).get();
        RecyclerView rv = rows(set);
        waitUntil(() -> row(rv, "乙运输") != null);
        delete(rv, "乙运输");
        waitForToast("您没有此操作的权限,请重新选择公司");
        // The refusal finishes the settings screen, and the server still holds the placeholder
        // plus the two companies.
        assertTrue(set.isFinishing());
        assertEquals(3, companies().length());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the user and adds the companies on the server; returns their ids. */
    private int[] owner(String... companies) throws Exception {
        token = signUp(MOBILE, PASSWORD);
        // The tests index the returned ids in the order the names were given, e.g. ids[0] for the
        // first company.
        return addCompanies(token, companies);
    }

    /** The owner's company records on the server, the placeholder first. */
    private JSONArray companies() throws Exception {
        // A fresh user token is fetched on every call, so the check does not depend on the token
        // field or on which account the app is logged in as.
        return call("companylists", usertoken(MOBILE, PASSWORD)).getJSONObject("data").getJSONArray("record");
    }

    /** Me tab → 公司设置. */
    private static ActivityController<ComSetActivity> companySettings(MainActivity main) {
        click(main, R.id.me_v);
        // The company settings item may not exist right after the tab tap, so the helper waits for
        // it before clicking.
        waitUntil(() -> main.findViewById(R.id.company_set) != null);
        click(main, R.id.company_set);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ComSetActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; the controller is returned
        // so tests can pause, stop and restart it.
        return Robolectric.buildActivity(ComSetActivity.class, intent).setup();
    }

    /** Taps the row's delete icon and confirms. */
    private static void delete(RecyclerView rv, String company) {
        row(rv, company).findViewById(R.id.delete).performClick();
        // right is the confirm button of the dialog that the delete icon opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
    }

    private static RecyclerView rows(ComSetActivity set) {
        return recyclerIn(set.findViewById(R.id.com_set_rv));
    }

    /** The company names in the visible rows, top to bottom. */
    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            // Only laid-out children with a height are read, so the list holds what is on screen
            // rather than the whole adapter.
            if (rv.getChildAt(i).getHeight() > 0) {
                names.add(((TextView) rv.getChildAt(i).findViewById(R.id.company)).getText().toString());
            }
        }
        return names;
    }
}
