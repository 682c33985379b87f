/*
 * Robolectric tests that drive the vehicle record screen, QueryActivity, against the test server.
 * Each test seeds an account, a company and a car record through API calls, then opens the record
 * from the Home list. It then works the three tabs (main vehicle, trailer and owner fragments) and
 * the pickers and photo screens they start, and checks toasts, screen state and what carLook reads
 * back from the server. The static helpers carry that path: open waits for the three fragments,
 * tab finds a fragment's view by class, answer hands a picker's result back, and pickImages
 * answers the system content picker.
 */
package com.dranorio.zygk.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.fragment.QueryFragment1;
import com.dranorio.zygk.fragment.QueryFragment2;
import com.dranorio.zygk.fragment.QueryFragment3;
import com.dranorio.zygk.wheel.WheelView;
import com.torvetec.cmptlib.showimage.ShowImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.LocalDate;
import java.util.Collections;
import java.util.function.Consumer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static com.dranorio.zygk.activity.PickersTest.setDate;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QueryActivityTest extends AppTestBase {

    /**
     * Account, company and company phone that every test seeds on the server before logging in.
     */
    static final String MOBILE = "13900000010", PASSWORD = "pass123", COMPANY = "顺达物流", TELEPHONE = "0571-88886666";

    /**
     * The Home list of car records; row positions passed to open and scrolledRow index into it.
     */
    static RecyclerView homeList(MainActivity main) {
        return recyclerIn(main.findViewById(R.id.home_rv));
    }

    /** Taps the Home row and waits for the record's three tabs. */
    static QueryActivity open(MainActivity main, int row) {
        // performClick returns true only when a click listener ran, so a row with no listener
        // fails here and not later in follow. Waiting for exactly three fragments lets tab find
        // the main vehicle, trailer and owner tabs.
        assertTrue(scrolledRow(homeList(main), row).performClick());
        QueryActivity query = follow(QueryActivity.class);
        waitUntil(() -> query.getSupportFragmentManager().getFragments().size() == 3);
        settle();
        return query;
    }

    /**
     * Returns the root view of the first attached fragment of that class. When none is attached,
     * an AssertionError naming the class fails the test instead of a later NullPointerException.
     */
    static View tab(QueryActivity query, Class<? extends Fragment> type) {
        for (Fragment fragment : query.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(type.getName());
    }

    /**
     * Asserting performClick's result makes a view with no click listener fail the test at the tap
     * itself.
     */
    static void tap(View root, int id) {
        assertTrue(root.findViewById(id).performClick());
    }

    /**
     * Sets the text directly, with no key events, so only listeners that watch text changes react
     * to it.
     */
    static void enter(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Scrolls the list to the position and waits for the row there. */
    static View scrolledRow(RecyclerView list, int position) {
        // scrollToPosition is repeated on every poll because a RecyclerView only has a view holder
        // for positions that have been laid out. findViewHolderForAdapterPosition stays null until
        // the scroll has been laid out.
        waitUntil(() -> {
            list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Waits for the screen to start the picker, runs it with use and hands its result back. */
    static <T extends Activity> void answer(Activity screen, Class<T> picker, Consumer<T> use) {
        // The class check catches the screen starting a different activity than expected. The
        // picker is launched with the very intent the screen sent, so it sees its extras; use
        // drives it, and it must have finished. Its result code and data then go back through
        // receiveResult, which matches the request intent to the screen's request code for
        // onActivityResult.
        Intent request = nextStarted();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        T started = launch(picker, request);
        use.accept(started);
        assertTrue(started.isFinishing());
        shadowOf(screen).receiveResult(request, shadowOf(started).getResultCode(), shadowOf(started).getResultIntent());
    }

    /** Answers a picker that the screen started with a fixed result. */
    static void answer(Activity screen, Class<? extends Activity> picker, Intent result) {
        // The picker is never created here: the started intent is only checked, then answered with
        // RESULT_OK and the given data, so the screen sees nothing but its onActivityResult.
        Intent request = nextStarted();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** Taps the add tile of an image grid and answers the system picker with these files. */
    static void pickImages(Activity screen, File... files) {
        // The add tile is the grid's last item, so that item's ii_img is tapped. At least one file
        // is required because files[0] starts the ClipData; with three files the clip holds three
        // file Uris in the given order, as a multi-select result.
        RecyclerView grid = screen.findViewById(R.id.recyclerView);
        tap(scrolledRow(grid, grid.getAdapter().getItemCount() - 1), R.id.ii_img);
        Intent request = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent result = new Intent();
        result.setClipData(clip);
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, result);
    }

    static byte[] download(String url) throws Exception {
        // A plain GET with a fresh client returning the whole body, so tests can compare stored
        // image bytes with the bytes they uploaded.
        return new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute().body().bytes();
    }

    static String uploadPath() {
        // The prefix the app received at init; server-relative photo paths are appended to it to
        // build download URLs.
        return GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
    }

    /** Uploads an image to the server through imagemultiadd; returns its filepath. */
    String upload(String token, String name, byte[] bytes) throws Exception {
        // Sends cmd=imagemultiadd with the token and a single PNG part under images[]. The reply's
        // data array is read at index 0, and its filepath is the server-relative path that tests
        // put into the car's *_urls fields.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "imagemultiadd").addFormDataPart("usertoken", token).addFormDataPart("app", "car")
                .addFormDataPart("images[]", name, RequestBody.create(MediaType.parse("image/png"), bytes)).build();
        Request request = new Request.Builder().url(server.baseUrl() + "/api/v100/request").post(body).build();
        String reply = new OkHttpClient().newCall(request).execute().body().string();
        return new JSONObject(reply).getJSONArray("data").getJSONObject(0).getString("filepath");
    }

    @Test
    public void viewShowsTheStoredTabsCostsAndPhotos() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        // Each photo has distinct bytes, so the download check at the end proves that each tab
        // shows its own photo.
        byte[][] bytes = {"head-photo".getBytes(), "trailer-photo".getBytes(), "owner-photo".getBytes()};
        String[] paths = {upload(token, "h.png", bytes[0]), upload(token, "f.png", bytes[1]), upload(token, "o.png", bytes[2])};
        // The label checks below trace these codes: headstate "1,2" shows as "正常挂靠,欠费",
        // hvciUnClause 0 as "无不计免赔险" and hvciCar 1 as "有车损险". The trailer gets no fotherFee, which
        // drives the "暂无其他费用" toast.
        addCar(token, company, "head[hcardNum]", "浙A12345", "head[hframeNum]", "LVH0001", "head[headstate]", "1,2",
                "head[hvciUnClause]", "0", "head[hvciCar]", "1", "head[hotherFee]", "[{\"name\":\"停车费\",\"price\":\"300\"}]",
                "head[hheadmore_urls]", "[\"" + paths[0] + "\"]", "head[hheadmore_names]", "[\"h.png\"]",
                "foot[fcardNum]", "浙B6789", "foot[footstate]", "2", "foot[fvciUnClause]", "0", "foot[fvciCar]", "0",
                "foot[ffootmore_urls]", "[\"" + paths[1] + "\"]", "foot[ffootmore_names]", "[\"f.png\"]",
                "user[number]", "DA-001", "user[principal]", "李经理", "user[realName]", "王强", "user[telephone]", "13911112222",
                "user[region]", "浙江省,杭州市,西湖区", "user[usermore_urls]", "[\"" + paths[2] + "\"]", "user[usermore_names]", "[\"o.png\"]");

        QueryActivity query = open(startFirstTimeAndLogIn(MOBILE, PASSWORD), 0);
        assertEquals("DA-001", text(query.getWindow().getDecorView(), R.id.file_number));
        assertEquals("李经理", text(query.getWindow().getDecorView(), R.id.principal));
        View head = tab(query, QueryFragment1.class), foot = tab(query, QueryFragment2.class), owner = tab(query, QueryFragment3.class);
        assertEquals("浙A12345", text(head, R.id.h_number));
        assertEquals("LVH0001", text(head, R.id.h_djh));
        assertEquals("正常挂靠,欠费", text(head, R.id.h_state));
        assertEquals("无不计免赔险", text(head, R.id.h_sdew));
        assertEquals("有车损险", text(head, R.id.h_damage));
        assertEquals("浙B6789", text(foot, R.id.s_number));
        assertEquals("欠费", text(foot, R.id.s_state));
        assertEquals("无不计免赔险", text(foot, R.id.s_sdew));
        assertEquals("无车损险", text(foot, R.id.s_damage));
        assertEquals("王强", text(owner, R.id.o_name));
        assertEquals("13911112222", text(owner, R.id.o_tel));
        assertEquals("浙江省,杭州市,西湖区", text(owner, R.id.o_area));

        // The cost dialog lists the stored hotherFee JSON with one row per entry.
        tap(head, R.id.h_else_cost);
        View costRow = scrolledRow(ShadowDialog.getLatestDialog().findViewById(R.id.else_rv), 0);
        assertEquals("停车费", text(costRow, R.id.cost_type));
        assertEquals("300", text(costRow, R.id.price));
        tap(foot, R.id.s_else_cost);
        assertEquals("暂无其他费用", toast());

        View[] tabs = {head, foot, owner};
        int[] buttons = {R.id.h_img_upload, R.id.s_img_upload, R.id.o_img_upload};
        Class<?>[] screens = {ExamineImgActivity1.class, ExamineImgActivity2.class, ExamineImgActivity3.class};
        // For each tab, the examine screen's grid holds only the one uploaded photo. Tapping it
        // opens ShowImageActivity with the full URL (upload path plus stored path), and
        // downloading that URL returns the bytes uploaded for that tab.
        for (int i = 0; i < 3; i++) {
            tap(tabs[i], buttons[i]);
            Activity examine = follow(screens[i].asSubclass(Activity.class));
            RecyclerView grid = examine.findViewById(R.id.img_rv);
            assertEquals(1, grid.getAdapter().getItemCount());
            assertTrue(scrolledRow(grid, 0).performClick());
            ShowImageActivity show = follow(ShowImageActivity.class);
            String url = uploadPath() + paths[i];
            assertEquals(Collections.singletonList(url), show.getIntent().getStringArrayListExtra("data"));
            assertArrayEquals(bytes[i], download(url));
        }
    }

    @Test
    public void editedTabsPickersCostsAndPhotosAreSavedAndShownOnReopening() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        String oldPhoto = upload(token, "old.png", "old-photo".getBytes());
        String ownerid = addCar(token, company, "head[hcardNum]", "浙A12345", "head[hframeNum]", "LVH0001", "head[headstate]", "1",
                "head[hvciUnClause]", "0", "head[hvciCar]", "1", "head[hotherFee]", "[{\"name\":\"停车费\",\"price\":\"300\"}]",
                "head[hheadmore_urls]", "[\"" + oldPhoto + "\"]", "head[hheadmore_names]", "[\"old.png\"]",
                "foot[fcardNum]", "浙B6789", "foot[fframeNum]", "LVF0001", "foot[footstate]", "2", "foot[fvciUnClause]", "1",
                "foot[fvciCar]", "0", "foot[fotherFee]", "[{\"name\":\"检测费\",\"price\":\"80\"}]",
                "user[number]", "DA-001", "user[realName]", "王强", "user[telephone]", "13911112222");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        QueryActivity query = open(main, 0);

        View head = tab(query, QueryFragment1.class);
        // The commit button toggles a tab: the first tap starts editing, and the second ends it.
        // title_right refuses to send the record while any tab is still editing.
        tap(head, R.id.h_img_commit);
        tap(head, R.id.h_number_e);
        // Wheel positions 9 and 1 select the plate prefix that, joined with "99999" below, the
        // server returns as "京B99999".
        answer(query, CarNumberActivity.class, picker -> {
            ((WheelView) picker.findViewById(R.id.car_character)).setCurrentItem(9);
            ((WheelView) picker.findViewById(R.id.car_letter)).setCurrentItem(1);
            click(picker, R.id.okk);
        });
        enter(head, R.id.h_number1_e, "99999");
        enter(head, R.id.h_djh_e, "LVH0002");
        tap(head, R.id.h_xsz_time_e);
        // The picked date 2027-06-15 is expected back from the server as hvehicleExpireDate.
        answer(query, DatePickActivity.class, picker -> setDate(picker, LocalDate.of(2027, 6, 15)));
        // Ticking the violation state on top of the stored "1" gives "1,3" on the server and the
        // label "正常挂靠,违章未处理" on reopening.
        tap(head, R.id.h_state_e);
        View states = popup();
        tap(states, R.id.violation);
        tap(states, R.id.confirm_tv);
        tap(head, R.id.h_else_cost_e);
        Dialog costs = ShadowDialog.getLatestDialog();
        // add_item appends a blank row after the stored 停车费 row, so the new row is at position 1.
        // Saving gives two fees and an hfeeTotal of 300 + 50 = 350.
        tap(costs.getWindow().getDecorView(), R.id.add_item);
        View costRow = scrolledRow(costs.findViewById(R.id.else_rv), 1);
        enter(costRow, R.id.cost_name, "过路费");
        enter(costRow, R.id.cost_price, "50");
        tap(costs.getWindow().getDecorView(), R.id.right);
        tap(head, R.id.h_img_upload);
        EditImageActivity1 photos = follow(EditImageActivity1.class);
        // Deleting row 0 removes the old photo, so the saved hmore list holds only the new one.
        tap(scrolledRow(photos.findViewById(R.id.recyclerView), 0), R.id.ii_del);
        pickImages(photos, cacheFile("new.png", "new-photo".getBytes()));
        // btn uploads the picked photos; the photo screen finishing marks the upload as done
        // before the tab is committed.
        click(photos, R.id.btn);
        waitUntil(photos::isFinishing);
        tap(head, R.id.h_img_commit);

        // On the trailer tab only the frame number and the photos change, so its state, insurance
        // flags and fotherFee must come back exactly as seeded.
        View foot = tab(query, QueryFragment2.class);
        tap(foot, R.id.s_img_commit);
        enter(foot, R.id.s_djh_e, "LVF0002");
        tap(foot, R.id.s_img_upload);
        EditImageActivity2 trailerPhotos = follow(EditImageActivity2.class);
        pickImages(trailerPhotos, cacheFile("f.png", "trailer-photo".getBytes()));
        click(trailerPhotos, R.id.btn);
        waitUntil(trailerPhotos::isFinishing);
        tap(foot, R.id.s_img_commit);
        View owner = tab(query, QueryFragment3.class);
        tap(owner, R.id.o_img_commit);
        enter(owner, R.id.o_tel_e, "13700001111");
        tap(owner, R.id.o_area_e);
        // CityActivity is answered straight away with a region string in the "data" extra.
        answer(query, CityActivity.class, new Intent().putExtra("data", "江苏省,南京市,鼓楼区"));
        tap(owner, R.id.o_img_upload);
        EditImageActivity3 ownerPhotos = follow(EditImageActivity3.class);
        pickImages(ownerPhotos, cacheFile("o.png", "owner-photo".getBytes()));
        click(ownerPhotos, R.id.btn);
        waitUntil(ownerPhotos::isFinishing);
        tap(owner, R.id.o_img_commit);
        // The file number field belongs to the activity itself, not to any of the tabs.
        type(query, R.id.file_number_e, "DA-002");
        click(query, R.id.title_right);
        // A successful save toasts "修改成功" and finishes the record screen.
        waitForToast("修改成功");
        assertTrue(query.isFinishing());

        JSONObject car = carLook(token, ownerid);
        assertEquals("京B99999", car.getString("hcardNum"));
        assertEquals("LVH0002", car.getString("hframeNum"));
        assertEquals("2027-06-15", car.getString("hvehicleExpireDate"));
        assertEquals("1,3", car.getString("headstate"));
        assertEquals("0", car.getString("hvciUnClause"));
        assertEquals("1", car.getString("hvciCar"));
        JSONArray other = new JSONArray(car.getString("hotherFee"));
        // The fees are compared as one string, so a wrong order or a dropped row shows up in a
        // single failure message.
        assertEquals("停车费 300 过路费 50", other.getJSONObject(0).getString("name") + " " + other.getJSONObject(0).getString("price")
                + " " + other.getJSONObject(1).getString("name") + " " + other.getJSONObject(1).getString("price"));
        assertEquals("350", car.getString("hfeeTotal"));
        JSONArray hmore = car.getJSONArray("hmore");
        assertEquals(1, hmore.length());
        assertArrayEquals("new-photo".getBytes(), download(uploadPath() + hmore.getJSONObject(0).getString("url")));
        assertEquals("LVF0002", car.getString("fframeNum"));
        assertArrayEquals("trailer-photo".getBytes(), download(uploadPath() + car.getJSONArray("fmore").getJSONObject(0).getString("url")));
        assertArrayEquals("owner-photo".getBytes(), download(uploadPath() + car.getJSONArray("more").getJSONObject(0).getString("url")));
        assertEquals("2 1 0", car.getString("footstate") + " " + car.getString("fvciUnClause") + " " + car.getString("fvciCar"));
        assertEquals("检测费", new JSONArray(car.getString("fotherFee")).getJSONObject(0).getString("name"));
        assertEquals("13700001111 江苏省,南京市,鼓楼区 王强 DA-002", car.getString("telephone") + " " + car.getString("region") + " "
                + car.getString("realName") + " " + car.getString("number"));

        // Reopening the same Home row must show the saved values, not the ones loaded the first
        // time.
        QueryActivity again = open(main, 0);
        assertEquals("京B99999", text(tab(again, QueryFragment1.class), R.id.h_number));
        assertEquals("正常挂靠,违章未处理", text(tab(again, QueryFragment1.class), R.id.h_state));
        assertEquals("13700001111", text(tab(again, QueryFragment3.class), R.id.o_tel));
    }

    @Test
    public void deletingTheMainVehicleThenTheTrailerTakesTheRecordOffHome() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        // A record with both a main vehicle and a trailer.
        addCar(token, company, "head[hcardNum]", "浙A12345", "foot[fcardNum]", "浙B6789", "user[realName]", "王强");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        QueryActivity query = open(main, 0);
        View head = tab(query, QueryFragment1.class);
        tap(head, R.id.h_img_commit);
        // Delete on the main-vehicle tab asks for confirmation, and right confirms it.
        tap(head, R.id.delete);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.right);
        waitUntil(query::isFinishing);
        RecyclerView list = homeList(main);
        // With only the trailer left, the Home row shows "-" for the main plate and the trailer
        // plate with 挂 appended.
        waitUntil(() -> text(scrolledRow(list, 0), R.id.card).equals("-"));
        assertEquals("浙B6789挂", text(scrolledRow(list, 0), R.id.fcard));

        query = open(main, 0);
        View foot = tab(query, QueryFragment2.class);
        tap(foot, R.id.s_img_commit);
        // Deleting the trailer as well leaves nothing, so the record leaves Home and the server's
        // carlists countTotal drops to 0.
        tap(foot, R.id.delete);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.right);
        waitUntil(query::isFinishing);
        waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, call("carlists", token).getJSONObject("data").getInt("countTotal"));
    }

    @Test
    public void theRecordScreensChecksAndTheServersRefusalsAreShown() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        String ownerid = addCar(token, company, "head[hcardNum]", "浙A12345", "user[realName]", "王强");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        QueryActivity query = open(main, 0);
        View head = tab(query, QueryFragment1.class), owner = tab(query, QueryFragment3.class);
        // No photos are stored, so the photo button only toasts "暂无图片".
        tap(head, R.id.h_img_upload);
        assertEquals("暂无图片", toast());

        // The save checks run in order: a main-vehicle tab still editing blocks it, then an owner
        // tab still editing, then an owner name made only of a space, which counts as missing.
        tap(head, R.id.h_img_commit);
        click(query, R.id.title_right);
        assertEquals("请保存主车信息", toast());
        tap(head, R.id.h_img_commit);
        tap(owner, R.id.o_img_commit);
        enter(owner, R.id.o_name_e, " ");
        click(query, R.id.title_right);
        assertEquals("请保存车主信息", toast());
        tap(owner, R.id.o_img_commit);
        click(query, R.id.title_right);
        assertEquals("请输入车主姓名", toast());
        tap(owner, R.id.o_img_commit);
        enter(owner, R.id.o_name_e, "王强");
        tap(owner, R.id.o_img_commit);
        // The record is deleted on the server behind the open screen. Saving then reports "车辆不存在",
        // and the screen stays open.
        call("cardel", token, "ownerid", ownerid, "headid", carLook(token, ownerid).getString("headid"), "footid", "0");
        click(query, R.id.title_right);
        waitForToast("车辆不存在");
        assertFalse(query.isFinishing());

        // ShadowToast.reset clears the earlier toasts, so waitForToast can only match the toast
        // raised when the record is reopened.
        query.finish();
        ShadowToast.reset();
        assertTrue(scrolledRow(homeList(main), 0).performClick());
        follow(QueryActivity.class);
        waitForToast("车辆不存在");
    }

    @Test
    public void aSecondRecordInTheSameRunShowsAndSavesOnlyItsOwnData() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        addCar(token, company, "head[hcardNum]", "浙A12345", "head[hotherFee]", "[{\"name\":\"停车费\",\"price\":\"300\"}]",
                "user[realName]", "王强");
        String second = addCar(token, company, "head[hcardNum]", "浙C22222", "user[realName]", "赵六");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        // Row 1 holds the earlier record (the first addCar), and row 0 holds the later one, whose
        // ownerid is second.
        QueryActivity first = open(main, 1);
        View owner = tab(first, QueryFragment3.class);
        // The owner name is edited and both tabs are toggled, then title_left leaves the screen
        // without saving.
        tap(owner, R.id.o_img_commit);
        enter(owner, R.id.o_name_e, "王强强");
        tap(owner, R.id.o_img_commit);
        tap(tab(first, QueryFragment1.class), R.id.h_img_commit);
        click(first, R.id.title_left);

        QueryActivity query = open(main, 0);
        // The later record has no fees, so this toast proves the earlier record's 停车费 did not
        // carry over. Its save must also keep 浙C22222 and 赵六.
        tap(tab(query, QueryFragment1.class), R.id.h_else_cost);
        assertEquals("暂无其他费用", toast());
        click(query, R.id.title_right);
        waitForToast("修改成功");
        JSONObject car = carLook(token, second);
        assertEquals("浙C22222 赵六", car.getString("hcardNum") + " " + car.getString("realName"));
    }

    @Test
    public void aTrailerOnlyRecordOpensOnTheTrailerTabAndCanGetAMainVehicle() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        String ownerid = addCar(token, company, "foot[fcardNum]", "浙B6789", "user[realName]", "王强");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        QueryActivity query = open(main, 0);
        // A record with only a trailer opens on the trailer tab, at index 1.
        assertEquals(1, ((ViewPager) query.findViewById(R.id.viewPager)).getCurrentItem());
        View head = tab(query, QueryFragment1.class);
        tap(head, R.id.h_img_commit);
        tap(head, R.id.h_number_e);
        // Confirming the plate picker untouched gives its default prefix, which with "12345" the
        // server returns as "鲁A12345".
        answer(query, CarNumberActivity.class, picker -> click(picker, R.id.okk));
        enter(head, R.id.h_number1_e, "12345");
        tap(head, R.id.h_img_commit);
        click(query, R.id.title_right);
        waitForToast("修改成功");
        JSONObject car = carLook(token, ownerid);
        assertEquals("鲁A12345 浙B6789", car.getString("hcardNum") + " " + car.getString("fcardNum"));
        // A headid other than "0" shows that the save created a main vehicle on the server.
        assertFalse(car.getString("headid").equals("0"));
    }

    /**
     * Parallel arrays in tab order (main vehicle, trailer, owner), matching the order returned by
     * tabs(query).
     */
    static final int[] COMMITS = {R.id.h_img_commit, R.id.s_img_commit, R.id.o_img_commit};
    static final int[] UPLOADS = {R.id.h_img_upload, R.id.s_img_upload, R.id.o_img_upload};
    static final Class<?>[] PHOTO_SCREENS = {EditImageActivity1.class, EditImageActivity2.class, EditImageActivity3.class};

    static View[] tabs(QueryActivity query) {
        return new View[]{tab(query, QueryFragment1.class), tab(query, QueryFragment2.class), tab(query, QueryFragment3.class)};
    }

    @Test
    public void fullPhotoGridsShowTheirLastPhotoAndGetTheAddTileBackOnDelete() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        // Builds a JSON array of the 15 paths car/p0.png to car/p14.png, which is used for all
        // three photo lists.
        StringBuilder urls = new StringBuilder("[");
        for (int i = 0; i < 15; i++) {
            urls.append(i == 0 ? "" : ",").append("\"car/p").append(i).append(".png\"");
        }
        String full = urls.append("]").toString();
        String ownerid = addCar(token, company, "head[hcardNum]", "浙A12345", "head[hheadmore_urls]", full, "foot[fcardNum]", "浙B6789",
                "foot[ffootmore_urls]", full, "user[realName]", "王强", "user[usermore_urls]", full);
        QueryActivity query = open(startFirstTimeAndLogIn(MOBILE, PASSWORD), 0);
        View[] tabs = tabs(query);
        for (int i = 0; i < 3; i++) {
            tap(tabs[i], COMMITS[i]);
            tap(tabs[i], UPLOADS[i]);
            Activity photos = follow(PHOTO_SCREENS[i].asSubclass(Activity.class));
            RecyclerView grid = photos.findViewById(R.id.recyclerView);
            // A full grid has 15 items and no add tile; tapping the last photo opens the viewer at
            // position 14.
            assertEquals(15, grid.getAdapter().getItemCount());
            tap(scrolledRow(grid, 14), R.id.ii_img);
            assertEquals(14, follow(ShowImageActivity.class).getIntent().getIntExtra("position", -1));
            // Deleting photo 0 makes room, so the last item becomes the add tile that pickImages
            // taps. After the pick, the grid is full again and row 14 is a photo with a visible
            // delete button.
            tap(scrolledRow(grid, 0), R.id.ii_del);
            pickImages(photos, cacheFile("new" + i + ".png", ("new-photo" + i).getBytes()));
            assertEquals(15, grid.getAdapter().getItemCount());
            assertEquals(View.VISIBLE, scrolledRow(grid, 14).findViewById(R.id.ii_del).getVisibility());
            click(photos, R.id.btn);
            waitUntil(photos::isFinishing);
            tap(tabs[i], COMMITS[i]);
        }
        click(query, R.id.title_right);
        waitForToast("修改成功");
        JSONObject car = carLook(token, ownerid);
        String[] lists = {"hmore", "fmore", "more"};
        for (int i = 0; i < 3; i++) {
            JSONArray images = car.getJSONArray(lists[i]);
            assertEquals(15, images.length());
            // p0 was deleted, so each stored list starts at p1 and ends with that tab's new
            // upload.
            assertEquals("car/p1.png", images.getJSONObject(0).getString("url"));
            assertArrayEquals(("new-photo" + i).getBytes(), download(uploadPath() + images.getJSONObject(14).getString("url")));
        }
    }

    @Test
    public void photoScreensWithoutPermissionsAskForPhotosInsteadOfCrashing() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        addCar(token, company, "head[hcardNum]", "浙A12345", "foot[fcardNum]", "浙B6789", "user[realName]", "王强");
        QueryActivity query = open(startFirstTimeAndLogIn(MOBILE, PASSWORD), 0);
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        // Denying the permissions on the application shadow makes every permission check by the
        // photo screens fail.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        View[] tabs = tabs(query);
        for (int i = 0; i < 3; i++) {
            tap(tabs[i], COMMITS[i]);
            tap(tabs[i], UPLOADS[i]);
            Activity photos = follow(PHOTO_SCREENS[i].asSubclass(Activity.class));
            int denied = PackageManager.PERMISSION_DENIED;
            // The screen's permission callback is called directly with request code 201 and every
            // permission denied. With no photo picked, btn must then toast "请上传图片".
            photos.onRequestPermissionsResult(201, perms, new int[]{denied, denied, denied});
            ShadowToast.reset();
            click(photos, R.id.btn);
            assertEquals("请上传图片", toast());
            tap(tabs[i], COMMITS[i]);
        }
    }

    @Test
    public void failedUploadsAndSavesAreShownAndTheProgressGoes() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        addCar(token, company, "head[hcardNum]", "浙A12345", "foot[fcardNum]", "浙B6789", "user[realName]", "王强");
        QueryActivity query = open(startFirstTimeAndLogIn(MOBILE, PASSWORD), 0);
        View[] tabs = tabs(query);
        for (int i = 0; i < 3; i++) {
            tap(tabs[i], COMMITS[i]);
            tap(tabs[i], UPLOADS[i]);
            Activity photos = follow(PHOTO_SCREENS[i].asSubclass(Activity.class));
            pickImages(photos, cacheFile("p" + i + ".png", "photo".getBytes()));
            // Port 1 on localhost refuses connections, so only this upload fails; the property is
            // restored before the tab is committed.
            System.setProperty("zygk.server", "http://127.0.0.1:1");
            ShadowToast.reset();
            click(photos, R.id.btn);
            waitForToast("网络连接失败");
            Dialog progress = ShadowDialog.getLatestDialog();
            // Either no dialog was shown or the progress dialog was dismissed after the failure,
            // and the photo screen stays open for a retry.
            assertTrue(progress == null || !progress.isShowing());
            assertFalse(photos.isFinishing());
            System.setProperty("zygk.server", server.baseUrl());
            tap(tabs[i], COMMITS[i]);
        }
        // The record save fails the same way: its progress dialog closes and the screen stays
        // open.
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        click(query, R.id.title_right);
        waitForToast("网络连接失败");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(query.isFinishing());
    }

    @Test
    public void aRecordThatFailedToLoadSavesNothing() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        String first = addCar(token, company, "head[hcardNum]", "浙A12345", "user[realName]", "王强");
        addCar(token, company, "head[hcardNum]", "浙C22222", "user[realName]", "赵六");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        // Row 0, the later record, is opened and left first. Row 1, the earlier record, then fails
        // to load.
        click(open(main, 0), R.id.title_left);
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        assertTrue(scrolledRow(homeList(main), 1).performClick());
        QueryActivity query = follow(QueryActivity.class);
        waitForToast("网络连接失败");
        System.setProperty("zygk.server", server.baseUrl());
        // Saving a record that never loaded must neither finish the screen nor change the earlier
        // record on the server.
        click(query, R.id.title_right);
        settle();
        assertFalse(query.isFinishing());
        JSONObject car = carLook(token, first);
        assertEquals("浙A12345 王强", car.getString("hcardNum") + " " + car.getString("realName"));
    }
}
