/*
 * Tests the expiry reminder screens. Each test signs a user up on the stub server and adds
 * companies and vehicles whose dates fall a set number of days ahead. It then logs in, opens a
 * home tile and filters the list, opens a row's details, sends an SMS, stops and resumes
 * reminding, and moves the expiry date. Results are checked on screen and by reading the server's
 * reminder records back. setUpUser() must run first, because it stores the token that car(), row()
 * and every other server call use.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

public class ExpireActivityTest extends AppTestBase {
    private static final String MOBILE = "13800000012";
    private static final String PASSWORD = "secret12";

    /**
     * Set by setUpUser and used for every server call afterwards.
     */
    private String token;

    @Test
    public void aHomeTileListsTheDueVehiclesOfItsType() throws Exception {
        // The list first shows company a's vehicles, so company b's vehicle only appears after
        // switching company below.
        String a = setUpUser("甲运输"), b = company("乙运输");
        car(a, "head", "京A11111", "hlicenseExpireDate", 5, "李四", "13900000000");
        car(a, "head", "京A22222", "hvehicleExpireDate", 5, "张三", "13900000000");
        car(a, "foot", "京T33333", "flicenseExpireDate", 8, "周八", "13900000000");
        // Due in 9 days like the others, but its reminder is set to state 2 below, the state that
        // stops reminding, which takes it out of the normal list.
        String stopped = car(a, "head", "京A44444", "hlicenseExpireDate", 9, "王五", "13900000000");
        car(b, "head", "京B55555", "hlicenseExpireDate", 3, "赵六", "13900000000");
        assertEquals(0, call("expirestate", token, "expireId", expireId(token, stopped, "2"), "type", "2").getInt("ret"));

        ExpireActivity expire = openTile(R.id.search_operate);
        assertEquals("营运证到期", ((TextView) expire.findViewById(R.id.ea_tv)).getText().toString());
        // The tile lists company a's license-date vehicles, head and trailer alike, and marks the
        // trailer's plate with 挂. 京A22222 is absent because its date is the vehicle date, which
        // the driving tile lists.
        waitForPlates(expire, "京A11111", "京T33333挂");

        // Searching by owner name narrows the list to that owner's trailer; the field is cleared
        // afterwards so the later lists are not filtered.
        type(expire, R.id.expire_search, "周八");
        click(expire, R.id.search);
        waitForPlates(expire, "京T33333挂");
        type(expire, R.id.expire_search, "");

        click(expire, R.id.title_right);
        // The overdue entry lists only the stopped reminder; normal brings back the active ones.
        popup().findViewById(R.id.overdue).performClick();
        waitForPlates(expire, "京A44444");
        click(expire, R.id.title_right);
        popup().findViewById(R.id.normal).performClick();
        waitForPlates(expire, "京A11111", "京T33333挂");

        click(expire, R.id.company);
        // Choosing row 2 of the popup switches to company b, whose single vehicle is due in 3
        // days.
        popupRow(2).findViewById(R.id.item).performClick();
        waitForPlates(expire, "京B55555");
    }

    @Test
    public void detailsSendTheSmsOnceStopAndResumeAndChangeTheDate() throws Exception {
        String a = setUpUser("甲运输");
        car(a, "head", "京A11111", "hlicenseExpireDate", 10, "李四", "13900000000");
        car(a, "head", "京A22222", "hlicenseExpireDate", 12, "张三", "13900000000");
        ExpireActivity expire = openTile(R.id.search_operate);
        waitForPlates(expire, "京A11111", "京A22222");
        // Opens the first row, 京A11111, which is due in 10 days.
        row(list(expire), 0).performClick();
        ExpireDetailsActivity details = follow(ExpireDetailsActivity.class);
        RecyclerView items = details.findViewById(R.id.expire_dt_rv);
        waitUntil(() -> items.getAdapter().getItemCount() == 1);
        assertEquals("营运证到期", firstRowText(items, R.id.details_type));
        // The notice starts 30 days before expiry, so a date 10 days ahead gives a notice date of
        // today minus 20 days.
        assertEquals(LocalDate.now().plusDays(10 - 30).toString(), firstRowText(items, R.id.details_time));
        assertEquals(LocalDate.now().plusDays(10).toString(), firstRowText(items, R.id.expire_time));

        row(items, 0).findViewById(R.id.message_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        waitUntil(() -> "已发送短信提醒".equals(firstRowText(items, R.id.ems_txt)));
        // Exactly one SMS is counted for the account.
        assertEquals("1", call("userlook", token).getJSONObject("data").getString("smsNum"));
        // Clears the last dialog so the null check below proves the second tap opens no dialog.
        ShadowDialog.reset();
        row(items, 0).findViewById(R.id.message_ll).performClick();
        // A second SMS for the same row is refused with a toast.
        assertEquals("您已经发送过短信", toast());
        assertEquals(null, ShadowDialog.getLatestDialog());

        // expire_remind toggles: confirming 不再提醒 stops the reminder (state 2), and confirming 继续提醒
        // resumes it (state 1).
        row(items, 0).findViewById(R.id.expire_remind).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        waitUntil(() -> "继续提醒".equals(firstRowText(items, R.id.expire_remind)));
        assertEquals("2", row("京A11111").getString("state"));
        row(items, 0).findViewById(R.id.expire_remind).performClick();
        assertEquals("您确定要继续提醒吗?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        waitUntil(() -> "不再提醒".equals(firstRowText(items, R.id.expire_remind)));
        assertEquals("1", row("京A11111").getString("state"));

        // Confirming before any date change is refused with a toast.
        row(items, 0).findViewById(R.id.confirm_tv).performClick();
        assertEquals("您还没有修改到期时间", toast());
        // The new date is 20 days ahead, still within the 30-day notice, so the row stays, shows
        // the date and the server stores it.
        pickDate(details, items, LocalDate.now().plusDays(20));
        waitUntil(() -> LocalDate.now().plusDays(20).toString().equals(firstRowText(items, R.id.expire_time)));
        waitUntil(() -> LocalDate.now().plusDays(20).toString().equals(expireTime("京A11111")));

        // beyond the 30 days of notice nothing is left: the screen closes and the list reloads
        pickDate(details, items, LocalDate.now().plusDays(60));
        waitUntil(details::isFinishing);
        // The details screen's result is handed back to the list by hand; after the reload only
        // 京A22222 remains.
        returnResult(details, expire);
        waitForPlates(expire, "京A22222");
    }

    @Test
    public void aRefusedSmsIsShownAndLeavesTheRowUnsent() throws Exception {
        String a = setUpUser("甲运输");
        // An empty owner phone makes the server refuse the SMS.
        car(a, "head", "京A11111", "hvehicleExpireDate", 10, "李四", "");
        // The vehicle-date reminder is listed under the driving tile.
        ExpireActivity expire = openTile(R.id.search_driving);
        waitForPlates(expire, "京A11111");
        row(list(expire), 0).performClick();
        ExpireDetailsActivity details = follow(ExpireDetailsActivity.class);
        RecyclerView items = details.findViewById(R.id.expire_dt_rv);
        waitUntil(() -> items.getAdapter().getItemCount() == 1);
        row(items, 0).findViewById(R.id.message_ll).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
        waitForToast("车主没有填写手机号");
        assertEquals("点击发送短信提醒", firstRowText(items, R.id.ems_txt));
        // The refused SMS is not counted.
        assertEquals("0", call("userlook", token).getJSONObject("data").getString("smsNum"));
    }

    // ---------------------------------------------------------------- helpers

    private String setUpUser(String companyName) throws Exception {
        // Stores the token before adding the company, since company() sends it.
        token = signUp(MOBILE, PASSWORD);
        return company(companyName);
    }

    private String company(String name) throws Exception {
        // Every company here gets the same phone number; only the name differs.
        return addCompany(token, name, "010-1234567");
    }

    /** Adds a vehicle with only a head or a trailer whose date lies the given days ahead; returns that half's id. */
    private String car(String companyid, String half, String plate, String field, int days, String owner, String phone) throws Exception {
        // The half's first letter prefixes the field keys: half "foot" with field
        // flicenseExpireDate gives the keys foot[fcardNum] and foot[flicenseExpireDate], and the
        // id read back is footid.
        String p = half.substring(0, 1);
        String ownerid = call("caradd", token, "companyid", companyid, half + "[" + p + "cardNum]", plate,
                half + "[" + field + "]", LocalDate.now().plusDays(days).toString(), "user[realName]", owner,
                "user[telephone]", phone).getJSONObject("data").getString("ownerid");
        // caradd answers with the owner id, and carLook turns it into the id of the half, which
        // expireId takes.
        return carLook(token, ownerid).getString(half + "id");
    }

    /** The server's 营运证 reminder of the head with this plate. */
    private JSONObject row(String plate) throws Exception {
        JSONArray rows = call("expirelists", token, "confType", "2", "type", "0", "keyword", plate).getJSONObject("data").getJSONArray("record");
        // Throws when the server has no matching record, so callers must pass a plate that has
        // one.
        return rows.getJSONObject(0);
    }

    private String expireTime(String plate) {
        // Checked exceptions are wrapped so this can be called inside a waitUntil condition.
        try {
            return row(plate).getString("expireTime");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private ExpireActivity openTile(int tile) {
        MainActivity main = logIn(MOBILE, PASSWORD, MainActivity.class);
        // settle() lets the home screen finish loading before the tile is tapped.
        settle();
        click(main, tile);
        return follow(ExpireActivity.class);
    }

    /** Picks the date in DatePickActivity from the row's date and confirms the change. */
    private static void pickDate(ExpireDetailsActivity details, RecyclerView items, LocalDate date) {
        row(items, 0).findViewById(R.id.expire_time).performClick();
        DatePickActivity picker = follow(DatePickActivity.class);
        // The wheels are set directly rather than dragged.
        PickersTest.setDate(picker, date);
        // The picker's result is handed back to the details screen so the row holds the new date
        // before it is confirmed.
        returnResult(picker, details);
        row(items, 0).findViewById(R.id.confirm_tv).performClick();
        // Accepts the confirmation dialog that the confirm button opens.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
    }

    private static RecyclerView list(Activity activity) {
        return recyclerIn(activity.findViewById(R.id.expire_rv));
    }

    private static void waitForPlates(Activity activity, String... plates) {
        List<String> expected = Arrays.asList(plates);
        List<String> shown = new ArrayList<>();
        waitUntil(() -> {
            // The shown list is rebuilt on each poll so that rows read on an earlier poll do not
            // linger.
            shown.clear();
            RecyclerView list = list(activity);
            // No adapter yet means the first load has not finished.
            if (list.getAdapter() == null) {
                return false;
            }
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                shown.add(((TextView) row(list, i).findViewById(R.id.card)).getText().toString());
            }
            // The plates must match in this exact order, with no extras.
            return shown.equals(expected);
        });
    }

    /** The text of view id in the first row. */
    private static String firstRowText(RecyclerView items, int id) {
        return text(row(items, 0), id);
    }
}
