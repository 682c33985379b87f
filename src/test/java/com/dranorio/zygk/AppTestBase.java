package com.dranorio.zygk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import com.dranorio.zygk.activity.GuideActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.MainActivity;
import com.dranorio.zygk.activity.StartActivity;
import com.dranorio.zygk.fragment.MeFragment;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.zhy.http.okhttp.OkHttpUtils;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against a fresh in-process stand-in server (stubs/server) for
 * each test, as the start command does: the setting zygk.server points every request at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        // a fresh app process: no event bus subscribers and no open screens left from earlier tests
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        ((List<?>) ReflectionHelpers.getStaticField(ActivityManager.class, "activities")).clear();
        server = StubServer.start(0);
        System.setProperty("zygk.server", server.baseUrl());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopServer() {
        // the replies still on their way land in this test, not in the next one's set-up
        waitUntil(() -> true);
        server.stop();
    }

    /**
     * Runs the main looper, the clock going on, until the condition holds with no request in flight
     * (so a late reply cannot undo it) (fails after 15 s).
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        boolean met = false;
        while (System.currentTimeMillis() < deadline) {
            boolean quiet = OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0;
            shadowOf(Looper.getMainLooper()).idle();
            // nor did the replies just handled send another request
            quiet = quiet && OkHttpUtils.getOkHttpClient().dispatcher().runningCallsCount() == 0;
            if (quiet && (met = condition.getAsBoolean())) {
                break;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
        assertTrue("condition not met in time", met);
    }

    /** Lets pending requests and timers of the next moment run. */
    protected static void settle() {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep(10);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for a toast with the given text. */
    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static <T extends Activity> T launch(Class<T> activity) {
        return launch(activity, new Intent(RuntimeEnvironment.getApplication(), activity));
    }

    protected static <T extends Activity> T launch(Class<T> activity, Intent intent) {
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    /** Waits until the app starts an activity; returns its intent. */
    protected static Intent nextStarted() {
        Intent[] started = new Intent[1];
        waitUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Waits until the app starts an activity, checks that it is the given one and launches it. */
    protected static <T extends Activity> T follow(Class<T> activity) {
        Intent started = nextStarted();
        assertEquals(activity.getName(), started.getComponent().getClassName());
        return launch(activity, started);
    }

    /** Hands the result the callee set back to the activity that started it. */
    protected static void returnResult(Activity callee, Activity caller) {
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.performClick());
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The TextView in the view's tree (the view itself included) that shows this text, or null. */
    protected static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The content of the popup window that opened last. */
    protected static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** The row at that position of the popup's list (flexible_rv), the list laid out at once. */
    protected static View popupRow(int position) {
        return row((RecyclerView) popup().findViewById(R.id.flexible_rv), position);
    }

    /** The RecyclerView inside a view such as a PullLoadMoreRecyclerView, found by walking its children. */
    protected static RecyclerView recyclerIn(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = recyclerIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for the view id on the activity; returns the RecyclerView in it. */
    protected static RecyclerView waitForList(Activity activity, int id) {
        waitUntil(() -> activity.findViewById(id) != null);
        return recyclerIn(activity.findViewById(id));
    }

    /** Lays the list out at once, as the next frame would: 480 wide, at its own height once it has one, else 800. */
    protected static RecyclerView layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight() > 0 ? list.getHeight() : 800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    /** The row's view at that adapter position, the list laid out at once. */
    protected static View row(RecyclerView list, int position) {
        return layOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** The visible row on screen that shows this text, or null. */
    protected static View row(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).getHeight() > 0 && findText(rv.getChildAt(i), text) != null) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /** The texts of view id in the rows on screen, top to bottom. */
    protected static List<String> texts(RecyclerView rv, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            texts.add(((TextView) rv.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Pulls the list down, as a person refreshing it: the refresh listener of its SwipeRefreshLayout runs. */
    protected static void pull(PullLoadMoreRecyclerView list) {
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getChildAt(0);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
    }

    /** A file of these bytes in the app's cache folder. */
    protected static File cacheFile(String name, byte[] bytes) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    /** The main screen's tab (fragment) of that class, or null. */
    protected static Fragment fragment(MainActivity main, Class<?> screen) {
        return main.getSupportFragmentManager().findFragmentByTag(screen.getName());
    }

    /** Taps the Me tab; returns its view. */
    protected static View meTab(MainActivity main) {
        click(main, R.id.me_v);
        settle();
        return fragment(main, MeFragment.class).getView();
    }

    /** Sends a cmd straight to the server, as the app would; returns the reply. */
    protected JSONObject call(String cmd, String usertoken, String... params) throws Exception {
        StringBuilder body = new StringBuilder("msgid=1&token=x&deviceType=android&companyid=0&cmd=" + cmd
                + "&usertoken=" + usertoken);
        for (int i = 0; i < params.length; i += 2) {
            body.append('&').append(URLEncoder.encode(params[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "/api/v100/request").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8")) {
            return new JSONObject(in.useDelimiter("\\A").next());
        }
    }

    /** Registers a user on the server with the code it sent by "SMS". */
    protected void register(String mobile, String password) throws Exception {
        call("codeget", "0", "mobile", mobile);
        assertEquals(0, call("userreg", "0", "mobile", mobile, "code", server.codeFor(mobile),
                "password", password).getInt("ret"));
    }

    /** Logs the user in on the server; returns the usertoken. */
    protected String usertoken(String mobile, String password) throws Exception {
        return call("userlogin", "0", "username", mobile, "password", password).getJSONObject("data").getString("usertoken");
    }

    /** Registers a user on the server and logs in there; returns the usertoken. */
    protected String signUp(String mobile, String password) throws Exception {
        register(mobile, password);
        return usertoken(mobile, password);
    }

    /** Adds a company on the server; returns its companyid. */
    protected String addCompany(String token, String name, String telephone) throws Exception {
        return call("companyadd", token, "companyName", name, "telephone", telephone).getJSONObject("data").getString("companyid");
    }

    /** Adds the companies on the server, the i-th with the telephone 010-8888000i; returns their ids. */
    protected int[] addCompanies(String token, String... names) throws Exception {
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            ids[i] = Integer.parseInt(addCompany(token, names[i], "010-8888000" + i));
        }
        return ids;
    }

    /** Adds a vehicle to the company through caradd (head[..], foot[..], user[..] pairs), which must succeed; returns its ownerid. */
    protected String addCar(String token, String companyid, String... fields) throws Exception {
        String[] params = new String[fields.length + 2];
        params[0] = "companyid";
        params[1] = companyid;
        System.arraycopy(fields, 0, params, 2, fields.length);
        JSONObject reply = call("caradd", token, params);
        assertEquals(reply.toString(), 0, reply.getInt("ret"));
        return reply.getJSONObject("data").getString("ownerid");
    }

    /** The vehicle's record as the server holds it. */
    protected JSONObject carLook(String token, String ownerid) throws Exception {
        return call("carlook", token, "ownerid", ownerid).getJSONObject("data");
    }

    /** The expireId of the server's reminder (of that confType) for the vehicle half carid (a headid or footid). */
    protected String expireId(String token, String carid, String confType) throws Exception {
        JSONArray rows = call("expirelists", token, "confType", confType, "type", "0").getJSONObject("data").getJSONArray("record");
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getString("carid").equals(carid)) {
                return rows.getJSONObject(i).getString("expireId");
            }
        }
        throw new AssertionError("no reminder for " + carid);
    }

    /** Logs in through the login screen and returns the screen that the app opens next. */
    protected static <T extends Activity> T logIn(String mobile, String password, Class<T> next) {
        return logIn(launch(LoginActivity.class), mobile, password, next);
    }

    /** Types the phone and password into the login screen, taps login and returns the screen that the app opens next. */
    protected static <T extends Activity> T logIn(LoginActivity login, String mobile, String password, Class<T> next) {
        type(login, R.id.phone_number, mobile);
        type(login, R.id.password, password);
        click(login, R.id.login);
        return follow(next);
    }

    /** Starts the app as at its first launch (init, guide) and logs in: the main screen. */
    protected static MainActivity startFirstTimeAndLogIn(String mobile, String password) {
        launch(StartActivity.class);
        follow(GuideActivity.class);
        return logIn(mobile, password, MainActivity.class);
    }

    /** Starts the app with the guide already seen and logs in on the login screen it opens: the main screen. */
    protected static MainActivity startAndLogIn(String mobile, String password) {
        SharedPreferencesUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isfirstcenter", false);
        launch(StartActivity.class);
        return logIn(follow(LoginActivity.class), mobile, password, MainActivity.class);
    }

    /** Starts the app as a returning user, with the credentials that LoginActivity saves: the main screen. */
    protected static MainActivity startWithSavedLogIn(String mobile, String password) {
        SharedPreferencesUtil.saveBoolean(RuntimeEnvironment.getApplication(), "isfirstcenter", false);
        SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "username", mobile);
        SharedPreferencesUtil.save(RuntimeEnvironment.getApplication(), "password", password);
        launch(StartActivity.class);
        return follow(MainActivity.class);
    }
}
