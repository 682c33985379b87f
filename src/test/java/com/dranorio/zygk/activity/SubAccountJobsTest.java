/*
 * Robolectric tests that drive the app's sub-account screens against the test server. They cover
 * adding an account through AddConsumerActivity with the texted code, listing, editing and
 * deleting through ConSetActivity and ConListActivity, and changing the permission tree in
 * PermDetailActivity. Every test calls owner() first, because that call stores the token that
 * subAccount, accounts and the direct server calls reuse. The screens are reached from the Me tab
 * through meRow, and each result is checked both on screen and by reading the server back.
 */
package com.dranorio.zygk.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A tall screen, so that the rows and the whole permission tree fit. */
@Config(qualifiers = "w360dp-h1200dp")
public class SubAccountJobsTest extends AppTestBase {
    /**
     * The same credentials are used to create the owner on the server and to start the app with a
     * saved login, so the app runs as the user the setup built.
     */
    private static final String MOBILE = "13800000001", PASSWORD = "123456";
    /**
     * Set anew by owner() in each test; every later server call in the class depends on it.
     */
    private String token;

    @Test
    public void aSubAccountIsAddedWithTheTextedCodeAndCanLogIn() throws Exception {
        owner();
        meRow(startWithSavedLogIn(MOBILE, PASSWORD), R.id.user_add);
        AddConsumerActivity add = follow(AddConsumerActivity.class);
        type(add, R.id.username, "赵六");
        type(add, R.id.user_pn, "13900000002");
        click(add, R.id.send);
        // The code exists only after the app's send request has reached the server, so the test
        // polls for it before typing it in.
        waitUntil(() -> server.codeFor("13900000002") != null);
        type(add, R.id.captcha, server.codeFor("13900000002"));
        type(add, R.id.user_pw, "654321");
        click(add, R.id.register);
        waitForToast("添加成功");
        waitUntil(add::isFinishing);

        // Index 0 is the new account only because owner() creates no sub-accounts, so the list
        // holds exactly the one added above.
        JSONObject account = accounts().getJSONObject(0);
        assertEquals("赵六", account.getString("realname"));
        assertEquals("13900000002", account.getString("mobile"));
        MainActivity main = logIn("13900000002", "654321", MainActivity.class);
        // Logging in as the new sub-account shows the owner's company, 甲运输, which proves the
        // account was tied to it.
        waitUntil(() -> "甲运输".equals(((TextView) main.findViewById(R.id.company_name)).getText().toString()));
    }

    @Test
    public void theListOpensASubAccountWhoseNameAndSexAreEdited() throws Exception {
        owner();
        subAccount("赵六", "13900000002");
        // The id is kept to compare with the row's intent extra and to read the saved account back
        // through accountlook.
        int qian = subAccount("钱七", "13900000003");
        meRow(startWithSavedLogIn(MOBILE, PASSWORD), R.id.user_set);
        ConSetActivity set = follow(ConSetActivity.class);
        RecyclerView rv = rows(set);
        // The expected order, 赵六 then 钱七, is the order in which the accounts were added.
        waitUntil(() -> texts(rv, R.id.consumer).equals(Arrays.asList("赵六", "钱七")));

        accountRow(rv, "钱七").performClick();
        ConListActivity look = follow(ConListActivity.class);
        // The -1 default makes a missing id extra fail the comparison instead of passing silently.
        assertEquals(qian, look.getIntent().getIntExtra("id", -1));
        waitUntil(() -> "钱七".equals(text(look, R.id.name)));
        assertEquals("13900000003", text(look, R.id.phone));
        assertEquals("保密", text(look, R.id.sex_t));
        click(look, R.id.title_right);
        type(look, R.id.realname, "钱七七");
        click(look, R.id.sex_v);
        // The bottom entry of the sex popup gives 女, as the check after the second title_right tap
        // shows; save is a separate button from title_right.
        popup().findViewById(R.id.pop_bottom).performClick();
        click(look, R.id.title_right);
        assertEquals("女", text(look, R.id.sex_t));
        click(look, R.id.save);
        waitForToast("编辑成功");

        // The server is read back so that the toast alone does not count as proof of the edit.
        JSONObject saved = call("accountlook", token, "accountid", "" + qian).getJSONObject("data");
        assertEquals("钱七七", saved.getString("realname"));
        assertEquals("女", saved.getString("sexMsg"));
    }

    @Test
    public void deletingSubAccountsReloadsTheListAndTheLastOneClosesIt() throws Exception {
        owner();
        subAccount("赵六", "13900000002");
        subAccount("钱七", "13900000003");
        meRow(startWithSavedLogIn(MOBILE, PASSWORD), R.id.user_set);
        ConSetActivity set = follow(ConSetActivity.class);
        RecyclerView rv = rows(set);
        waitUntil(() -> texts(rv, R.id.consumer).equals(Arrays.asList("赵六", "钱七")));

        delete(rv, "赵六");
        // Deleting a non-last account reloads the list in place and leaves one account on the
        // server.
        waitUntil(() -> texts(rv, R.id.consumer).equals(Arrays.asList("钱七")));
        assertEquals(1, accounts().length());
        delete(rv, "钱七");
        // Deleting the last account shows this toast and finishes ConSetActivity instead of
        // showing an empty list.
        waitForToast("删除成功,请添加公司");
        assertTrue(set.isFinishing());
        assertEquals(0, accounts().length());
    }

    @Test
    public void aParentsBoxSetsItsChildrenAndTheSavedTreeShowsOnReopening() throws Exception {
        owner();
        int zhao = subAccount("赵六", "13900000002");
        meRow(startWithSavedLogIn(MOBILE, PASSWORD), R.id.user_set);
        ConSetActivity set = follow(ConSetActivity.class);
        RecyclerView rv = rows(set);
        waitUntil(() -> accountRow(rv, "赵六") != null);
        accountRow(rv, "赵六").performClick();
        ConListActivity look = follow(ConListActivity.class);
        // The app sets this row GONE (ConListActivity.java:104), so it is tapped directly.
        click(look, R.id.permission);
        PermDetailActivity perm = follow(PermDetailActivity.class);
        ExpandableListView tree = (ExpandableListView) perm.findViewById(R.id.expandablelistview);
        waitUntil(() -> line(tree, R.id.parent_title, "公司管理") != null);
        // A freshly added sub-account starts with the 公司管理 group checked.
        assertTrue(box(tree, R.id.parent_title, "公司管理").isChecked());

        box(tree, R.id.parent_title, "公司管理").performClick();
        // Group 2 is 公司管理; the rbaclists check below reads the same index 2 for it.
        tree.expandGroup(2);
        waitUntil(() -> line(tree, R.id.child_title, "删除公司") != null);
        assertFalse(box(tree, R.id.child_title, "添加公司").isChecked());
        assertFalse(box(tree, R.id.child_title, "删除公司").isChecked());
        // After the parent click cleared both children, only 删除公司 is checked again.
        box(tree, R.id.child_title, "删除公司").performClick();
        click(perm, R.id.title_right);
        waitForToast("修改成功");
        waitUntil(perm::isFinishing);

        // Reusing the first screen's intent reloads the tree for the same account from the server.
        PermDetailActivity again = launch(PermDetailActivity.class, perm.getIntent());
        ExpandableListView saved = (ExpandableListView) again.findViewById(R.id.expandablelistview);
        waitUntil(() -> line(saved, R.id.parent_title, "公司管理") != null);
        saved.expandGroup(2);
        waitUntil(() -> line(saved, R.id.child_title, "删除公司") != null);
        // The parent stays unchecked although one child is checked, and the untouched 车辆管理 group
        // stays checked.
        assertFalse(box(saved, R.id.parent_title, "公司管理").isChecked());
        assertFalse(box(saved, R.id.child_title, "添加公司").isChecked());
        assertTrue(box(saved, R.id.child_title, "删除公司").isChecked());
        assertTrue(box(saved, R.id.parent_title, "车辆管理").isChecked());
        JSONArray rules = call("rbaclists", token, "accountid", "" + zhao).getJSONArray("data");
        // On the server the rule is the string "0" or "1": group 2 holds "0", and its child at
        // index 2, 删除公司, holds "1".
        assertEquals("0", rules.getJSONObject(2).getString("rule"));
        assertEquals("1", rules.getJSONObject(2).getJSONArray("children").getJSONObject(2).getString("rule"));

        // the list could not load: save has nothing to send
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        // Once the server property points elsewhere, the tree never loads; the screen staying open
        // after save is the proof that nothing was sent.
        PermDetailActivity offline = launch(PermDetailActivity.class, perm.getIntent());
        // Lets the failed load finish before the save tap.
        settle();
        click(offline, R.id.title_right);
        assertFalse(offline.isFinishing());
    }

    @Test
    public void addingChecksTheFieldsAndShowsTheServersRefusalsAndAnEmptyListCloses() throws Exception {
        owner();
        MainActivity main = startWithSavedLogIn(MOBILE, PASSWORD);
        meRow(main, R.id.user_add);
        AddConsumerActivity add = follow(AddConsumerActivity.class);
        // The fields are checked in a fixed order, name, then phone, then code, then password,
        // each time with a toast before any request is made.
        click(add, R.id.send);
        assertEquals("请输入用户姓名", toast());
        type(add, R.id.username, "孙八");
        type(add, R.id.user_pn, "1390000");
        click(add, R.id.send);
        // A 7-digit number is refused by the phone format check.
        assertEquals("请输入正确格式的手机号", toast());
        type(add, R.id.user_pn, "13900000004");
        click(add, R.id.register);
        assertEquals("请输入验证码", toast());
        type(add, R.id.captcha, "000000");
        type(add, R.id.user_pw, "12345");
        click(add, R.id.register);
        // A 5-character password falls below the 6 to 20 range.
        assertEquals("密码长度为6-20位", toast());
        type(add, R.id.user_pw, "123456");
        click(add, R.id.register);
        waitForToast("验证码错误");
        type(add, R.id.user_pn, MOBILE);
        click(add, R.id.register);
        // The code is still the wrong 000000 here, yet the reply is 该手机号已注册, so the server reports
        // an already registered mobile before a wrong code.
        waitForToast("该手机号已注册");
        assertFalse(add.isFinishing());
        // Neither refusal created an account.
        assertEquals(0, accounts().length());

        click(main, R.id.user_set);
        ConSetActivity set = follow(ConSetActivity.class);
        // With no sub-accounts, ConSetActivity shows this toast and closes at once.
        waitForToast("请先添加用户");
        assertTrue(set.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Registers the user and adds the company 甲运输 on the server. */
    private void owner() throws Exception {
        // Also sets token, which every other helper needs.
        token = signUp(MOBILE, PASSWORD);
        addCompany(token, "甲运输", "010-88880000");
    }

    /** Adds a sub-account on the server; returns its id. */
    private int subAccount(String name, String mobile) throws Exception {
        // codeget makes the server issue the code that codeFor then reads, and accountadd refuses
        // without it.
        call("codeget", token, "mobile", mobile);
        return call("accountadd", token, "realName", name, "mobile", mobile, "password", "654321",
                "code", server.codeFor(mobile)).getJSONObject("data").getInt("accountid");
    }

    private JSONArray accounts() throws Exception {
        // Reads the record array of the owner's sub-accounts.
        return call("accountlists", token).getJSONObject("data").getJSONArray("record");
    }

    /** Me tab → 账户管理 → the row. */
    private static void meRow(MainActivity main, int row) {
        click(main, R.id.me_v);
        // Waits for both the Me tab's view and the loaded me-info before tapping account_per.
        waitUntil(() -> main.findViewById(R.id.account_per) != null && GKApplication.getInstance().getMeInfo() != null);
        click(main, R.id.account_per);
        click(main, row);
    }

    /** Taps the row's delete icon and confirms. */
    private static void delete(RecyclerView rv, String name) {
        accountRow(rv, name).findViewById(R.id.delete).performClick();
        // The confirm dialog's right button carries out the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick();
    }

    private static RecyclerView rows(ConSetActivity set) {
        return recyclerIn(set.findViewById(R.id.con_set_rv));
    }

    /** The row on screen of the sub-account with this name, or null. */
    private static View accountRow(RecyclerView rv, String name) {
        // Only rows laid out on screen are searched, so an off-screen account is not found; the
        // tall screen in the class config keeps all rows visible.
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.consumer)).getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The tree line on screen whose title (parent_title or child_title) is this text, or null. */
    private static View line(ExpandableListView tree, int titleId, String title) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            TextView tv = (TextView) tree.getChildAt(i).findViewById(titleId);
            // Parent lines have no child_title view and child lines no parent_title view, hence
            // the null check.
            if (tv != null && title.equals(tv.getText().toString())) {
                return tree.getChildAt(i);
            }
        }
        return null;
    }

    private static CheckBox box(ExpandableListView tree, int titleId, String title) {
        // The box id follows the title id: checkbox_p for parent lines, checkbox_c for child
        // lines; it throws if no line has that title.
        return (CheckBox) line(tree, titleId, title).findViewById(titleId == R.id.parent_title ? R.id.checkbox_p : R.id.checkbox_c);
    }
}
