/*
 * Robolectric tests for WarnActivity, the per-company settings that decide when a vehicle counts
 * as due. Each test builds a user and company with setUp, opens the screen from the Me tab with
 * openWarn, and checks the result on screen and on the server. The server checks go through due
 * and conf, which reuse the token that setUp stored.
 */
package com.dranorio.zygk.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.fragment.HomeFragment;

import org.json.JSONArray;
import org.junit.Test;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class WarnActivityTest extends AppTestBase {
    private static final String MOBILE = "13800000013";
    private static final String PASSWORD = "secret13";

    private String token;
    private MainActivity main;

    @Test
    public void theSwitchAndTheDaysDecideWhichVehiclesAreListed() throws Exception {
        setUp(true);
        // With the default 30 days, the 10-day 行驶证 date counts as due for confType 1, but the
        // 45-day 营运证 date does not count for confType 2.
        assertEquals(1, due("1"));
        assertEquals(0, due("2"));
        WarnActivity warn = openWarn();
        RecyclerView rows = warn.findViewById(R.id.warn_rv);
        // The screen lists five reminder types once its data arrives.
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        assertEquals("行驶证", text(row(rows, 0), R.id.warn_tv));
        assertEquals("30", text(row(rows, 0), R.id.warn_date));
        assertTrue(((CheckBox) row(rows, 0).findViewById(R.id.driving)).isChecked());

        // Unchecking row 0, 行驶证, is saved at once without the title_right save, so confType 1
        // drops to 0.
        row(rows, 0).findViewById(R.id.driving).performClick();
        waitUntil(() -> {
            try {
                return due("1") == 0;
            } catch (Exception e) {
                // The lambda cannot throw a checked exception, so it is wrapped.
                throw new RuntimeException(e);
            }
        });

        click(warn, R.id.title_right);
        // In edit mode title_right reads 保存.
        assertEquals("保存", text(warn.getWindow().getDecorView(), R.id.title_right));
        type(row(rows, 1), "60");
        type(row(rows, 2), "90");
        click(warn, R.id.title_right);
        waitForToast("保存成功");
        assertTrue(warn.isFinishing());
        assertEquals("60", conf(1).getString("expireTime"));
        assertEquals("90", conf(2).getString("expireTime"));
        // Row 1 maps to conf index 1 and confType 2; at 60 days, the 45-day 营运证 date now falls
        // inside the window.
        assertEquals(1, due("2"));

        // the list never came: edit does nothing
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        WarnActivity offline = openWarn();
        settle();
        click(offline, R.id.title_right);
        // The title stays 编辑 because edit mode is never entered when no list has loaded.
        assertEquals("编辑", text(offline, R.id.title_right));
    }

    @Test
    public void anEmptyDayChangesNothingAndAllCompaniesIsRefused() throws Exception {
        setUp(false);
        WarnActivity warn = openWarn();
        RecyclerView rows = warn.findViewById(R.id.warn_rv);
        waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 5);
        click(warn, R.id.title_right);
        type(row(rows, 1), "");
        click(warn, R.id.title_right);
        // The toast is shown at once, not waited for, and the empty day leaves the stored 30
        // unchanged.
        assertEquals("修改成功", toast());
        assertTrue(warn.isFinishing());
        settle();
        assertEquals("30", conf(1).getString("expireTime"));

        // Home's company picker on "全部公司": the settings belong to one company
        View home = fragment(main, HomeFragment.class).getView();
        click(main, R.id.home_v);
        settle();
        home.findViewById(R.id.company).performClick();
        // Row 0 of Home's company popup is 全部公司.
        popupRow(0).findViewById(R.id.item).performClick();
        settle();
        WarnActivity refused = openWarn();
        // With all companies selected, the screen refuses with this toast and closes.
        assertEquals("请选择具体公司", toast());
        assertTrue(refused.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A user with one company and, withCar, a vehicle whose 行驶证 is due in 10 days and 营运证 in 45. */
    private void setUp(boolean withCar) throws Exception {
        // Also stores token, which due and conf use.
        token = signUp(MOBILE, PASSWORD);
        String companyid = addCompany(token, "甲运输", "010-1234567");
        if (withCar) {
            // The dates are relative to today, so the 10-day and 45-day gaps hold on any run.
            call("caradd", token, "companyid", companyid, "head[hcardNum]", "京A11111",
                    "head[hvehicleExpireDate]", LocalDate.now().plusDays(10).toString(),
                    "head[hlicenseExpireDate]", LocalDate.now().plusDays(45).toString(),
                    "user[realName]", "张三", "user[telephone]", "13900000000");
        }
        // the app as it starts after a login: init, then the saved credentials
        main = startWithSavedLogIn(MOBILE, PASSWORD);
        // Lets the login and first loads finish before a test continues.
        settle();
    }

    private WarnActivity openWarn() {
        meTab(main).findViewById(R.id.warn).performClick();
        return follow(WarnActivity.class);
    }

    /** How many vehicles the server lists as due for this reminder type. */
    private int due(String confType) throws Exception {
        // type is always sent as "1"; countTotal is the number of due vehicles.
        return call("expirelists", token, "confType", confType, "type", "1").getJSONObject("data").getInt("countTotal");
    }

    private org.json.JSONObject conf(int index) throws Exception {
        JSONArray record = call("expireconflists", token).getJSONObject("data").getJSONArray("record");
        // Records are indexed in the same order as the screen's rows.
        return record.getJSONObject(index);
    }

    /**
     * Writes straight into a row's day field; callers tap title_right before calling it.
     */
    private static void type(View row, String text) {
        ((TextView) row.findViewById(R.id.warn_date_edit)).setText(text);
    }
}
