/*
 * Robolectric tests of the Me tab. Each test starts from a user with one company who is logged in
 * through openApp, then drives the avatar, its bottom sheet and the tab's user-info request
 * against the test server. The tests check what the server stores and which activity the app opens
 * next. Tests that end the session or change the server property do so after login, so only the
 * tab's own requests are affected.
 */
package com.dranorio.zygk.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.ConSetActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.MainActivity;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.torvetec.cmptlib.showimage.ShowImageActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeFragmentTest extends AppTestBase {

    private static final String PHONE = "13800000002";

    /** A user with one company starts the app (guide already seen) and logs in: the main screen. */
    private MainActivity openApp() throws Exception {
        addCompany(signUp(PHONE, "secret1"), "甲公司", "010-1234567");
        return startAndLogIn(PHONE, "secret1");
    }

    /** Taps the avatar and then one of the bottom sheet's two actions. */
    private static void avatarAction(MainActivity main, View me, int action) {
        // customer is the avatar image; tapping it shows a sheet fragment tagged "bottom", and
        // settle lets that transaction run so findFragmentByTag finds it.
        assertTrue(me.findViewById(R.id.customer).performClick());
        settle();
        DialogFragment sheet = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("bottom");
        assertTrue(sheet.getDialog().findViewById(action).performClick());
    }

    private String avatar() throws Exception {
        // Reads the avatar path stored for the logged-in user straight from the server.
        return call("userlook", SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "token"))
                .getJSONObject("data").getString("avatar");
    }

    @Test
    public void newAvatarIsUploadedShownOnTheMeTabAndOpensLarge() throws Exception {
        MainActivity main = openApp();
        View me = meTab(main);
        ImageView customer = me.findViewById(R.id.customer);
        // Before the upload the avatar is not a Glide drawable, so the later check proves Glide
        // loaded the new one.
        assertFalse(customer.getDrawable() instanceof GlideDrawable);
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        // A real 8 by 6 image is written to the cache so the picker result points at a readable
        // file.
        ImageIO.write(new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB), "png", png);

        avatarAction(main, me, R.id.bsos_edit);
        ShadowActivity.IntentForResult picker = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The upload runs in the background, so this waits until the stored path starts with
        // "user/"; checked exceptions are wrapped because the lambda cannot throw them.
        waitUntil(() -> {
            try {
                return avatar().startsWith("user/");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String url = server.baseUrl() + "/upload/" + avatar();
        // The served file must match the picked file byte for byte.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(Arrays.equals(Files.readAllBytes(png.toPath()), okio.Okio.buffer(okio.Okio.source(in)).readByteArray()));
        }
        waitUntil(() -> customer.getDrawable() instanceof GlideDrawable);

        // The other sheet action, bsos_del, opens the viewer with the avatar URL as its only
        // entry, shown as 1/1.
        avatarAction(main, me, R.id.bsos_del);
        ShowImageActivity large = follow(ShowImageActivity.class);
        assertEquals(Arrays.asList(url), large.getIntent().getStringArrayListExtra("data"));
        assertEquals("1/1", ((TextView) large.findViewById(R.id.si_index)).getText().toString());
    }

    @Test
    public void meTabSendsAnEndedSessionToTheLoginScreen() throws Exception {
        MainActivity main = openApp();
        // The session ends on the server before the tab opens, so the tab's user-info request gets
        // the expired toast, which leads to login and finishes the main screen.
        call("userlogout", SharedPreferencesUtil.get(RuntimeEnvironment.getApplication(), "token"));
        meTab(main);
        waitForToast("登录已失效,请重新登录");
        follow(LoginActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void userSettingsOpenAndTheLargeAvatarWaitsWhenTheUserInfoFailedToLoad() throws Exception {
        MainActivity main = openApp();
        // The user info never loads here, yet the settings entries still open ConSetActivity while
        // the large-avatar action starts nothing.
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        View me = meTab(main);
        assertTrue(me.findViewById(R.id.account_per).performClick());
        assertTrue(me.findViewById(R.id.user_set).performClick());
        follow(ConSetActivity.class);
        avatarAction(main, me, R.id.bsos_del);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aUserInfoReplyAfterLeavingTheMeTabIsDropped() throws Exception {
        openApp();
        // A second main screen is built through a controller so its lifecycle can be driven by
        // hand.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        click(main.get(), R.id.me_v);
        // the tab opens and asks for the user info; the reply waits on the main thread
        main.get().getSupportFragmentManager().executePendingTransactions();
        // Polls until OkHttp has no running call, so the reply is queued before the activity is
        // destroyed; settle then delivers it after the tab is gone, and the test passes if nothing
        // throws.
        while (OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() > 0) {
            Thread.sleep(10);
        }
        main.pause().stop().destroy();
        settle();
    }

    @Test
    public void theAvatarSheetThatARotationRestoresOnlyCloses() throws Exception {
        openApp();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertTrue(meTab(main.get()).findViewById(R.id.customer).performClick());
        settle();
        // recreate restores the sheet with the activity; its edit action on the restored sheet
        // only closes it, leaving no fragment tagged "bottom".
        main.recreate();
        settle();
        DialogFragment sheet = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("bottom");
        assertTrue(sheet.getDialog().findViewById(R.id.bsos_edit).performClick());
        settle();
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("bottom"));
    }
}
