/*
 * Robolectric tests of app start against the test server: StartActivity loads init info, and a
 * fresh install passes through GuideActivity to LoginActivity. Saved credentials log in and open
 * MainActivity, whose five tabs each show their own fragment with the saved company's data. A
 * wrong password, an unknown user or an unreachable server each toast the reason; the first two go
 * on to LoginActivity.
 */
package com.dranorio.zygk.activity;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.fragment.HomeFragment;
import com.dranorio.zygk.fragment.InputFragment;
import com.dranorio.zygk.fragment.MeFragment;
import com.dranorio.zygk.fragment.QueryFragment;
import com.dranorio.zygk.fragment.RemindFragment;
import com.dranorio.zygk.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StartActivityTest extends AppTestBase {

    @Test
    public void freshInstallGoesThroughInitAndTheGuideToTheLoginScreen() {
        launch(StartActivity.class);
        GuideActivity guide = follow(GuideActivity.class);
        // The init info comes from the test server, so its upload path starts with that server's
        // base URL.
        assertTrue(GKApplication.getInstance().getSysInitInfo().getData().getUpload_path().startsWith(server.baseUrl()));
        ((ViewPager) guide.findViewById(R.id.guide_vp)).setCurrentItem(2);
        click(guide, R.id.guide_enter);
        follow(StartActivity.class);
        follow(LoginActivity.class);
    }

    @Test
    public void savedCredentialsLogInAtStartAndOpenTheMainScreen() throws Exception {
        MainActivity main = startWithSavedCredentials();
        String token = SharedPreferencesUtil.get(main, "token");
        // The server must accept the token that login saved: userlook returns ret 0.
        assertEquals(0, call("userlook", token).getInt("ret"));
        assertEquals("甲运输", text(fragment(main, HomeFragment.class).getView(), R.id.company_name));
    }

    @Test
    public void eachOfTheFiveTabsShowsItsScreen() throws Exception {
        MainActivity main = startWithSavedCredentials();
        int[] tabs = {R.id.home_v, R.id.query_v, R.id.input_v, R.id.remind_v, R.id.me_v};
        Class<?>[] screens = {HomeFragment.class, QueryFragment.class, InputFragment.class, RemindFragment.class, MeFragment.class};
        // Tabs are clicked from Me back to Home, so every click changes the tab shown and Home is
        // checked last.
        for (int i = tabs.length - 1; i >= 0; i--) {
            click(main, tabs[i]);
            settle();
            for (int j = 0; j < screens.length; j++) {
                Fragment other = fragment(main, screens[j]);
                // The clicked tab's fragment must be visible and on screen; every other one is
                // either not added yet (null) or hidden.
                assertTrue(j == i ? other.isVisible() && other.getView().isShown() : other == null || other.isHidden());
            }
        }
        // what each screen loaded for the saved company
        assertEquals("甲运输", text(fragment(main, HomeFragment.class).getView(), R.id.company_name));
        RecyclerView found = recyclerIn(fragment(main, QueryFragment.class).getView().findViewById(R.id.query_rv));
        assertEquals(1, found.getAdapter().getItemCount());
        assertEquals("甲运输", text(fragment(main, InputFragment.class).getView(), R.id.company_name));
        assertEquals("甲运输", text(fragment(main, RemindFragment.class).getView(), R.id.company_name));
        assertEquals("13800000010", text(fragment(main, MeFragment.class).getView(), R.id.tel));
    }

    @Test
    public void aRefusedOrFailedStartSaysWhyAndLeavesTheSplash() throws Exception {
        register("13800000011", "secret11");
        // isfirstcenter set to false skips the guide, and the saved password differs from the
        // registered one.
        SharedPreferencesUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isfirstcenter", false);
        SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "username", "13800000011");
        SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "password", "changed1");
        StartActivity start = launch(StartActivity.class);
        waitForToast("密码错误");
        follow(LoginActivity.class);
        assertTrue(start.isFinishing());

        // The same wrong password is now paired with a number that was never registered.
        SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "username", "13800000012");
        launch(StartActivity.class);
        waitForToast("此用户不存在,请注册");
        follow(LoginActivity.class);

        // An unreachable server gives the network error, and the splash screen finishes.
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        StartActivity offline = launch(StartActivity.class);
        waitForToast("网络连接失败");
        assertTrue(offline.isFinishing());
    }

    /** A registered user with a company and a vehicle, saved as LoginActivity saves them, past the guide. */
    private MainActivity startWithSavedCredentials() throws Exception {
        // Seeds an account, a company named 甲运输 and one car via caradd, so Home shows the name and
        // the query list holds one record.
        String token = signUp("13800000010", "secret10");
        String companyid = addCompany(token, "甲运输", "010-1234567");
        call("caradd", token, "companyid", companyid, "head[hcardNum]", "京A11111", "user[realName]", "张三");
        MainActivity main = startWithSavedLogIn("13800000010", "secret10");
        settle();
        return main;
    }
}
