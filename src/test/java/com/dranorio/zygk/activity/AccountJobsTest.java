/*
 * Drives the account screens end to end under Robolectric against AppTestBase's stub server,
 * covering login, registration, password reset and change, logout and the personal info screen.
 * Each test creates users straight through server calls, then works the UI by typing and clicking.
 * It checks both what the app shows or keeps in shared preferences and what the server now holds.
 * Toasts read at once must appear without a request; results that wait on a server reply go
 * through waitForToast, waitUntil or follow. For network failures, zygk.server is pointed at an
 * unreachable port and then restored.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.widget.EditText;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.utils.SharedPreferencesUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AccountJobsTest extends AppTestBase {

    /**
     * Eleven digits starting with 13 pass the login screen's format check; every test reuses this
     * number, each against its own fresh server.
     */
    private static final String PHONE = "13800000001";

    private static String pref(String key) {
        return SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), key);
    }

    /** The user's data as the server holds it. */
    private JSONObject look(String token) throws Exception {
        return call("userlook", token).getJSONObject("data");
    }

    /** Clicks the shown view with this id in the most recent window (popup, dialog) that has one. */
    @SuppressWarnings("unchecked")
    static void clickInWindows(int id) throws Exception {
        // The window manager's private list holds the root view of every window that is open,
        // including popups and dialogs that the activity's own tree does not contain.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        Field field = global.getDeclaredField("mViews");
        field.setAccessible(true);
        List<View> roots = (List<View>) field.get(instance);
        // Windows are added to the end of the list, so walking backwards finds a popup or dialog
        // before the activity beneath it.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = roots.get(i).findViewById(id);
            if (view != null && view.isShown()) {
                // performClick returns true only when a click listener ran, so a view with no
                // listener fails the test.
                assertTrue(view.performClick());
                return;
            }
        }
        throw new AssertionError("no shown view with id " + id);
    }

    @Test
    public void logInSavesTheSessionRemembersTheFormAndOpensAddCompanyOrMain() throws Exception {
        register(PHONE, "secret1");
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.phone_number, PHONE);
        type(login, R.id.password, "secret1");
        // This toggles the password into plain text, which the next check sees as
        // HideReturnsTransformationMethod.
        login.findViewById(R.id.see_password).performClick();
        assertTrue(((EditText) login.findViewById(R.id.password)).getTransformationMethod()
                instanceof HideReturnsTransformationMethod);
        click(login, R.id.login);
        // The account has no company yet, so login leads to the add-company screen.
        follow(AddCompanyActivity.class);
        assertEquals(PHONE, pref("username"));
        assertEquals("secret1", pref("password"));
        // The saved token must be one the server accepts for this same user.
        assertEquals(PHONE, look(pref("token")).getString("mobile"));

        // A freshly opened login screen fills in the saved phone number and password.
        LoginActivity again = launch(LoginActivity.class);
        assertEquals(PHONE, text(again, R.id.phone_number));
        assertEquals("secret1", text(again, R.id.password));

        addCompany(pref("token"), "甲公司", "010-1234567");
        // Now that the account has a company, the same login opens the main screen.
        click(again, R.id.login);
        follow(MainActivity.class);
    }

    @Test
    public void logInChecksTheInputShowsTheServersRefusalAndForgetsWhenNotRemembered() throws Exception {
        register(PHONE, "secret1");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.login);
        // These three checks read the toast at once, so they are settled before any request is
        // sent.
        assertEquals("请输入手机号", toast());
        // Ten digits fail the format check.
        type(login, R.id.phone_number, "2380000000");
        click(login, R.id.login);
        assertEquals("请输入正确格式的手机号", toast());
        type(login, R.id.phone_number, PHONE);
        // Five characters is one short of the 6 to 20 range.
        type(login, R.id.password, "12345");
        click(login, R.id.login);
        assertEquals("密码长度为6-20位", toast());

        type(login, R.id.password, "secret2");
        click(login, R.id.login);
        // A wrong password and an unknown user are both refused by the server, so these steps wait
        // for the reply's toast.
        waitForToast("密码错误");
        type(login, R.id.phone_number, "13800000009");
        click(login, R.id.login);
        waitForToast("此用户不存在,请注册");
        // Neither refusal starts another screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        type(login, R.id.phone_number, PHONE);
        String server = System.getProperty("zygk.server");
        // Nothing listens on port 1 of localhost, so the request fails; the real address is put
        // back so the later steps reach the server.
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        click(login, R.id.login);
        waitForToast("网络连接失败");
        System.setProperty("zygk.server", server);

        type(login, R.id.password, "secret1");
        // The last login runs after tapping remember; the password is still saved under password,
        // while un and pw stay empty.
        click(login, R.id.remember);
        click(login, R.id.login);
        follow(AddCompanyActivity.class);
        assertEquals("secret1", pref("password"));
        assertEquals("", pref("un"));
        assertEquals("", pref("pw"));
    }

    @Test
    public void registerSendsTheCodeCountsDownAndLogsIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.register);
        RegisterActivity register = follow(RegisterActivity.class);
        type(register, R.id.phone_number, PHONE);
        click(register, R.id.send);
        // The code has to reach the server first; after that, the send button hides while the
        // countdown runs.
        waitUntil(() -> server.codeFor(PHONE) != null);
        waitUntil(() -> register.findViewById(R.id.send).getVisibility() == View.GONE);
        // A value above 50 means the countdown started near its top and only a few seconds have
        // passed.
        assertTrue(Integer.parseInt(text(register, R.id.second)) > 50);

        // This picks a code sure to differ from the real one: 111111 when the server sent 000000,
        // otherwise 000000.
        type(register, R.id.captcha, "000000".equals(server.codeFor(PHONE)) ? "111111" : "000000");
        type(register, R.id.password, "secret1");
        click(register, R.id.register);
        waitForToast("验证码错误");

        type(register, R.id.captcha, server.codeFor(PHONE));
        click(register, R.id.register);
        follow(AddCompanyActivity.class);
        // Finishing registration also closes the login screen that opened it.
        assertTrue(login.isFinishing());
        assertEquals(PHONE, look(pref("token")).getString("mobile"));
        assertEquals(0, call("userlogin", "0", "username", PHONE, "password", "secret1").getInt("ret"));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() throws Exception {
        register(PHONE, "secret1");
        LoginActivity login = launch(LoginActivity.class);
        click(login, R.id.forget);
        ForgetPasswordActivity forget = follow(ForgetPasswordActivity.class);
        type(forget, R.id.phone_number, PHONE);
        click(forget, R.id.send);
        waitUntil(() -> server.codeFor(PHONE) != null);
        type(forget, R.id.captcha, server.codeFor(PHONE));
        type(forget, R.id.password_new, "newpass1");
        click(forget, R.id.confirm);
        waitForToast("操作成功");
        // A successful reset closes the screen by itself.
        waitUntil(forget::isFinishing);

        logIn(PHONE, "newpass1", AddCompanyActivity.class);
        assertEquals("newpass1", pref("password"));
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        register(PHONE, "secret1");
        logIn(PHONE, "secret1", AddCompanyActivity.class);
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.alter_pw);
        AlterPasswordActivity alter = follow(AlterPasswordActivity.class);
        type(alter, R.id.old_pw, "secret9");
        click(alter, R.id.confirm);
        // The old password is compared with the saved one without a request, so the toast can be
        // read at once.
        assertEquals("与原密码不一致", toast());
        type(alter, R.id.old_pw, "secret1");
        type(alter, R.id.password_new, "newpass1");
        type(alter, R.id.confirm_new_pw, "newpass2");
        click(alter, R.id.confirm);
        assertEquals("两次输入的密码不一致", toast());
        // changed on another device since this one saved it: the server refuses, nothing is saved
        call("usereditpassword", pref("token"), "old_password", "secret1", "password", "other11", "repassword", "other11");
        type(alter, R.id.confirm_new_pw, "newpass1");
        click(alter, R.id.confirm);
        waitForToast("原密码错误");
        // A refused change leaves the saved password as it was.
        assertEquals("secret1", pref("password"));
        // This sets the server's password back to secret1 so that the saved one matches again.
        call("usereditpassword", pref("token"), "old_password", "other11", "password", "secret1", "repassword", "secret1");

        type(alter, R.id.confirm_new_pw, "newpass1");
        click(alter, R.id.confirm);
        waitForToast("修改成功");
        waitUntil(alter::isFinishing);
        // A ret of 1 for the old password shows the server now holds newpass1.
        assertEquals(1, call("userlogin", "0", "username", PHONE, "password", "secret1").getInt("ret"));
        logIn(PHONE, "newpass1", AddCompanyActivity.class);
    }

    @Test
    public void logOutClearsTheSessionClosesEveryScreenAndShowsLogin() throws Exception {
        register(PHONE, "secret1");
        logIn(PHONE, "secret1", AddCompanyActivity.class);
        addCompany(pref("token"), "甲公司", "010-1234567");
        Activity main = logIn(PHONE, "secret1", MainActivity.class);
        String token = pref("token");
        SetActivity set = launch(SetActivity.class);
        String server = System.getProperty("zygk.server");
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        click(set, R.id.logout);
        // The dialog's right button confirms the logout; with the server unreachable, it only
        // shows the network error.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick());
        waitForToast("网络连接失败");
        System.setProperty("zygk.server", server);
        click(set, R.id.logout);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick());
        // Once the server answers, logout clears the session and opens the login screen.
        follow(LoginActivity.class);
        assertEquals("", pref("username"));
        assertEquals("", pref("password"));
        assertEquals("", pref("token"));
        // Every screen of the session closes, not only the settings screen.
        assertTrue(main.isFinishing());
        assertTrue(set.isFinishing());
        // The server's -10 for the old token shows the session ended there too.
        assertEquals(-10, call("userlook", token).getInt("ret"));
    }

    @Test
    public void myInfoShowsTheFieldsAndKeepsTheEditedNameAndSex() throws Exception {
        register(PHONE, "secret1");
        logIn(PHONE, "secret1", AddCompanyActivity.class);
        JSONObject data = look(pref("token"));
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.me);
        MeActivity me = follow(MeActivity.class);
        // The fields fill from a server reply, so the test waits for the phone before reading the
        // rest.
        waitUntil(() -> PHONE.equals(text(me, R.id.phone)));
        assertEquals(PHONE, text(me, R.id.user_login));
        assertEquals(data.getString("expire_time"), text(me, R.id.expire_time));
        assertEquals(data.getString("create_time"), text(me, R.id.create_time));
        // A user who never set a sex is shown 保密.
        assertEquals("保密", text(me, R.id.sex_t));

        // title_right is tapped before editing and once more, after the sex is chosen, before
        // save.
        click(me, R.id.title_right);
        type(me, R.id.realname, "张三");
        click(me, R.id.sex_v);
        // sex_v opens a popup window; choosing pop_center there is stored by the server as sex 1
        // and shown as 男 on reopening.
        clickInWindows(R.id.pop_center);
        click(me, R.id.title_right);
        click(me, R.id.save);
        waitForToast("编辑成功");
        // A successful save closes the screen.
        waitUntil(me::isFinishing);
        assertEquals("1", look(pref("token")).getString("sex"));

        click(set, R.id.me);
        MeActivity reopened = follow(MeActivity.class);
        // The name also arrives from the server, so the test waits for it before checking the
        // saved sex.
        waitUntil(() -> "张三".equals(text(reopened, R.id.name)));
        assertEquals("男", text(reopened, R.id.sex_t));
    }
}
