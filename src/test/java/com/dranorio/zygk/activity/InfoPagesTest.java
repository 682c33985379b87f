/*
 * Tests the Me tab's information pages, the feedback form, the customer-service dial and the
 * update check. Each one compares what the screen shows with what the stub server returns or
 * records. Screens are reached either by tapping through the Me tab after a real sign-up and
 * login, or by launching them directly.
 */
package com.dranorio.zygk.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InfoPagesTest extends AppTestBase {

    private static final String PHONE = "13800000003";

    /** A user with one company starts the app (guide already seen), logs in and opens the Me tab. */
    private View openMeTab() throws Exception {
        // Adding one company makes login reach the main screen rather than the add-company screen.
        addCompany(signUp(PHONE, "secret1"), "甲公司", "010-1234567");
        return meTab(startAndLogIn(PHONE, "secret1"));
    }

    /** The server's text for one of the admin… cmds. */
    private String serverText(String cmd) throws Exception {
        // These texts are fetched with the token "0", and the data field holds the text itself.
        return call(cmd, "0").getString("data");
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> storedFeedback() throws Exception {
        // Reflection reaches the stub server's private feedback list, so the field name must match
        // the one StubServer declares.
        Field field = StubServer.class.getDeclaredField("feedback");
        field.setAccessible(true);
        return (List<Map<String, Object>>) field.get(server);
    }

    @Test
    public void aboutNoticeAndAgreementShowTheServersText() throws Exception {
        View me = openMeTab();
        // The member and agreement items are hidden for this user.
        assertEquals(View.GONE, me.findViewById(R.id.member).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.deal).getVisibility());
        assertTrue(me.findViewById(R.id.about).performClick());
        AboutActivity about = follow(AboutActivity.class);
        String aboutText = serverText("adminabout");
        waitUntil(() -> aboutText.equals(text(about, R.id.about_tv)));

        // Launched directly rather than through the Me tab.
        NoticeActivity notice = launch(NoticeActivity.class);
        String noticeText = serverText("adminusernotice");
        waitUntil(() -> noticeText.equals(text(notice, R.id.notice_tv)));
        ProtocolActivity protocol = launch(ProtocolActivity.class);
        String agreementText = serverText("adminagreement");
        waitUntil(() -> agreementText.equals(text(protocol, R.id.protocol_tv)));
    }

    @Test
    public void feedbackNeedsThemeAndContentAndIsStoredOnTheServer() throws Exception {
        View me = openMeTab();
        assertTrue(me.findViewById(R.id.feedback).performClick());
        FeedBackActivity feedback = follow(FeedBackActivity.class);
        // Empty fields are refused in order: the theme first, then the content.
        click(feedback, R.id.commit);
        assertEquals("请输入主题", toast());
        type(feedback, R.id.theme, "提醒短信");
        click(feedback, R.id.commit);
        assertEquals("请输入反馈内容", toast());
        // settle() lets any pending work finish, so the empty list proves the two refused
        // submissions stored nothing.
        settle();
        assertTrue(storedFeedback().isEmpty());

        type(feedback, R.id.details, "希望能按车队分组提醒");
        type(feedback, R.id.tel_number, "13900000000");
        click(feedback, R.id.commit);
        waitForToast("反馈成功");
        // A successful submission finishes the form.
        assertTrue(feedback.isFinishing());
        // The first stored entry holds the submitted fields under theme, content and mobile.
        Map<String, Object> stored = storedFeedback().get(0);
        assertEquals("提醒短信", stored.get("theme"));
        assertEquals("希望能按车队分组提醒", stored.get("content"));
        assertEquals("13900000000", stored.get("mobile"));
    }

    @Test
    public void customerServiceShowsTheInitPhoneAndDialsIt() throws Exception {
        View me = openMeTab();
        // The phone is read from the init response, so the test compares against whatever number
        // the server serves.
        String phone = call("init", "0").getJSONObject("data").getString("service_phone");
        assertTrue(me.findViewById(R.id.service).performClick());
        assertEquals(phone, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.text)).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.right).performClick());
        // Confirming starts a dial intent, not a call, with the number in a tel: URI.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + phone, dial.getDataString());
    }

    @Test
    public void checkForUpdateRunsBuglyAndTheAppGoesOn() {
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.update);
        // settle() lets the update check run; afterwards the settings screen must still be open
        // and its Me button must still work.
        settle();
        assertFalse(set.isFinishing());
        click(set, R.id.me);
        follow(MeActivity.class);
    }
}
