/*
 * Robolectric tests drive the Input tab of the main screen as a user would. Each test signs up a
 * user with a company on the test server, fills the tab's three pager pages, and answers its
 * pickers, popups, cost dialog and photo screens. It then submits and reads the stored car
 * straight back from the server, comparing it field by field. Every view helper looks up ids in
 * `input`, so openInputTab, or the same wait written inline, must run before any of them. Photo
 * screens are reached by tapping a button and following the started activity, and pickImages
 * answers their system picker with files from cacheFile.
 */
package com.dranorio.zygk.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.MainActivity;
import com.dranorio.zygk.activity.UploadImageActivity1;
import com.dranorio.zygk.activity.UploadImageActivity2;
import com.dranorio.zygk.activity.UploadImageActivity3;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.torvetec.cmptlib.showimage.ShowImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import static com.dranorio.zygk.activity.PickersTest.pickDate;
import static com.dranorio.zygk.activity.PickersTest.pickPlatePrefix;
import static com.dranorio.zygk.activity.PickersTest.pickRegion;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class InputFragmentTest extends AppTestBase {
    private MainActivity main;
    /**
     * Root view of the Input tab, set inside the wait loop of openInputTab; text, fill, tap and
     * showTab all read ids from it.
     */
    private View input;
    /**
     * Session token read from shared preferences after login; it is passed to the direct server
     * calls that check what the form stored.
     */
    private String token;

    /** The form's static buffers outlive a test: start each test without them. */
    @Before
    public void clearStaticBuffers() throws Exception {
        // Every declared field is visited, but only static String fields are reset to null;
        // instance fields and static fields of other types keep their values.
        for (Field field : InputFragment.class.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers()) && field.getType() == String.class) {
                // setAccessible lets a private field be written, and set(null, ...) works because
                // a static field needs no instance.
                field.setAccessible(true);
                field.set(null, null);
            }
        }
    }

    /** The app starts (init), a user with one company logs in and opens the Input tab; its pick lists have loaded. */
    private void openInputTab() throws Exception {
        // The token returned by signUp is the session for companyadd, so the company belongs to
        // this user; ret 0 is the success code expected.
        String first = signUp("13800138000", "secret1");
        assertEquals(0, call("companyadd", first, "companyName", "顺达物流", "telephone", "0755-1234567").getInt("ret"));
        main = startFirstTimeAndLogIn("13800138000", "secret1");
        token = SharedPreferencesUtil.get(main, "token");
        click(main, R.id.input_v);
        // The tab loads asynchronously, so this waits until the fragment exists, its view has the
        // owner-name field, and the company name shows the company added above, taken as the sign
        // that the tab's server data has arrived.
        waitUntil(() -> {
            Fragment tab = fragment(main, InputFragment.class);
            input = tab == null ? null : tab.getView();
            return input != null && input.findViewById(R.id.o_name) != null && "顺达物流".equals(text(R.id.company_name));
        });
        // settle lets remaining queued work run before the test starts tapping.
        settle();
    }

    private String text(int id) {
        return ((TextView) input.findViewById(id)).getText().toString();
    }

    private void fill(int id, String text) {
        ((EditText) input.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        // performClick returns true only when a click listener ran, so the assert catches a field
        // that does not respond to taps.
        assertTrue(input.findViewById(id).performClick());
    }

    private void showTab(int page) {
        ((ViewPager) input.findViewById(R.id.viewPager)).setCurrentItem(page);
        // The page change is settled so the new page's views are in place before they are filled.
        settle();
    }

    /** Taps the entry showing this text in the popup that opened last. */
    private static void choose(String text) {
        // Robolectric records the latest popup window of the application, so choose must come
        // right after the tap that opened the popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View[] found = new View[1];
        // The entry may appear only once the popup's list fills, so the search repeats; the
        // one-slot array carries the match out of the lambda.
        waitUntil(() -> (found[0] = findText(popup.getContentView(), text)) != null);
        View entry = found[0];
        // The matched text view may not take clicks itself, so parents are climbed until the
        // clickable row is reached.
        while (!entry.isClickable()) {
            entry = (View) entry.getParent();
        }
        assertTrue(entry.performClick());
    }

    /** Types into the "other" field of the list popup that opened last and confirms it. */
    private static void chooseOther(String text) {
        ((EditText) popup().findViewById(R.id.else_ev)).setText(text);
        // confirm takes the typed text as the chosen value, as the later checks of hcolor1 and
        // htciCompany show.
        assertTrue(popup().findViewById(R.id.confirm).performClick());
    }

    /**
     * A RecyclerView binds holders only for positions it has laid out, so each try scrolls to the
     * position first and retries until a holder is bound.
     */
    private static View tile(RecyclerView grid, int position) {
        RecyclerView.ViewHolder[] holder = new RecyclerView.ViewHolder[1];
        waitUntil(() -> {
            grid.scrollToPosition(position);
            return (holder[0] = grid.findViewHolderForAdapterPosition(position)) != null;
        });
        return holder[0].itemView;
    }

    /** Taps the add tile and answers the system picker with small image files. */
    private static void pickImages(Activity upload, String... names) throws Exception {
        RecyclerView grid = (RecyclerView) upload.findViewById(R.id.recyclerView);
        // While the grid is not full its last item is the add tile, so tapping that tile's image
        // opens the picker.
        int before = grid.getAdapter().getItemCount();
        assertTrue(tile(grid, before - 1).findViewById(R.id.ii_img).performClick());
        ShadowActivity.IntentForResult[] picker = new ShadowActivity.IntentForResult[1];
        // The picker may start after a delay, so the test waits for the next activity started for
        // a result, and that activity must be ACTION_GET_CONTENT.
        waitUntil(() -> (picker[0] = shadowOf(upload).getNextStartedActivityForResult()) != null);
        assertEquals(Intent.ACTION_GET_CONTENT, picker[0].intent.getAction());
        ClipData clip = null;
        for (String name : names) {
            File file = cacheFile(name, new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 1, 2, 3});
            ClipData.Item item = new ClipData.Item(Uri.fromFile(file));
            // The first file creates the ClipData with a png MIME type and each later file is
            // appended, building a multi-select reply.
            if (clip == null) {
                clip = new ClipData("images", new String[]{"image/png"}, item);
            } else {
                clip.addItem(item);
            }
        }
        Intent result = new Intent();
        result.setClipData(clip);
        // With only the add tile and two names the count goes from 1 to 3; with 14 photos plus the
        // add tile, one more name gives min(16, 15) = 15.
        shadowOf(upload).receiveResult(picker[0].intent, Activity.RESULT_OK, result);
        // a grid of fifteen photos has no add tile
        assertEquals(Math.min(before + names.length, 15), grid.getAdapter().getItemCount());
    }

    /**
     * Opens one section's photo screen, adds the files and submits them, then waits for the screen
     * to finish and for the success toast.
     */
    private void uploadPhotos(int button, Class<? extends Activity> screen, String... names) throws Exception {
        tap(button);
        Activity upload = follow(screen);
        pickImages(upload, names);
        click(upload, R.id.btn);
        waitUntil(upload::isFinishing);
        assertEquals("操作成功", toast());
    }

    private JSONObject onlyCar() throws Exception {
        // The list is requested with company id -100 and must hold exactly one record, whose owner
        // id is then used to read the full car.
        JSONObject list = call("carlists", token, "companyid", "-100").getJSONObject("data");
        assertEquals(1, list.getInt("countTotal"));
        String ownerid = list.getJSONArray("record").getJSONObject(0).getString("ownerid");
        return carLook(token, ownerid);
    }

    /**
     * Joins the name of each image object with commas, so two images named a and b give "a,b" and
     * an empty array gives "".
     */
    private static String names(JSONArray images) throws Exception {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < images.length(); i++) {
            out.append(i == 0 ? "" : ",").append(images.getJSONObject(i).getString("name"));
        }
        return out.toString();
    }

    /**
     * Fills every section, submits, and checks each stored value, including the expiry dates and
     * the total that the form works out itself.
     */
    @Test
    public void addsAVehicleWithMainVehicleTrailerOwnerAndPhotos() throws Exception {
        openInputTab();
        fill(R.id.file_number, "GK-001");
        fill(R.id.principal, "李经理");

        // 主车信息
        tap(R.id.h_number);
        // The two numbers are positions in the plate-prefix picker; the assertion below shows the
        // prefix they yield.
        pickPlatePrefix(main, 6, 1);
        assertEquals("粤B", text(R.id.h_number));
        fill(R.id.h_number1, "12345");
        fill(R.id.h_djh, "LFV12345678901234");
        tap(R.id.h_type);
        choose("重型厢式货车");
        tap(R.id.h_color);
        choose("蓝色");
        tap(R.id.h_color1);
        chooseOther("香槟色");
        tap(R.id.h_driving_form);
        choose("6×4");
        tap(R.id.h_bus_company);
        choose("中国平安");
        tap(R.id.h_con_company);
        chooseOther("本地保险");
        tap(R.id.h_charge_time);
        // A charge date of 2024-06-01 fills the expiry with one year later less a day, 2025-05-31;
        // in the same way 2024-07-01 gives 2025-06-30 below.
        assertEquals("2024-06-01", pickDate(main, 2024, 6, 1));
        assertEquals("2025-05-31", text(R.id.h_charge_expire));
        tap(R.id.h_bus_start);
        pickDate(main, 2024, 7, 1);
        assertEquals("2025-06-30", text(R.id.h_bus_end));
        fill(R.id.h_service_cost, "1000");
        fill(R.id.h_operation_cost, "200");
        tap(R.id.h_else_cost);
        Dialog costs = ShadowDialog.getLatestDialog();
        // The cost dialog opens with a row at position 0, and add_item appends a second row, which
        // tile binds before its fields are set.
        RecyclerView rows = (RecyclerView) costs.findViewById(R.id.else_rv);
        ((EditText) tile(rows, 0).findViewById(R.id.cost_name)).setText("停车费");
        ((EditText) tile(rows, 0).findViewById(R.id.cost_price)).setText("50");
        assertTrue(costs.findViewById(R.id.add_item).performClick());
        ((EditText) tile(rows, 1).findViewById(R.id.cost_name)).setText("过路费");
        ((EditText) tile(rows, 1).findViewById(R.id.cost_price)).setText("30");
        // Both rows are complete, so right closes the dialog and updates the total.
        assertTrue(costs.findViewById(R.id.right).performClick());
        // The total is service plus operation plus the two extra rows: 1000 + 200 + 50 + 30 =
        // 1280.
        assertEquals("1280", text(R.id.h_total));
        uploadPhotos(R.id.h_img_upload, UploadImageActivity1.class, "head1.png", "head2.png");
        // the state and the two insurance flags are the last things picked on this tab
        tap(R.id.h_state);
        // The state popup takes several entries before its confirm entry; the field joins them
        // with a comma while the server stores their codes, "1,2" below.
        choose("正常挂靠");
        choose("欠费");
        choose("确定");
        assertEquals("正常挂靠,欠费", text(R.id.h_state));
        // Each insurance flag has its own popup; the "有" choice is stored as 1 and the "无" choice
        // as 0.
        tap(R.id.h_damage_ll);
        choose("有车损险");
        tap(R.id.h_sdew_ll);
        choose("无不计免赔险");

        // 挂车信息
        showTab(1);
        tap(R.id.s_number);
        pickPlatePrefix(main, 6, 1);
        fill(R.id.s_number1, "6789");
        tap(R.id.s_type);
        choose("重型厢式半挂车");
        tap(R.id.s_charge_time);
        pickDate(main, 2024, 6, 1);
        assertEquals("2025-05-31", text(R.id.s_charge_expire));
        fill(R.id.s_service_cost, "800");
        uploadPhotos(R.id.s_img_upload, UploadImageActivity2.class, "foot.png");

        // 车主信息
        showTab(2);
        fill(R.id.o_name, "张三");
        fill(R.id.o_tel, "13900001111");
        tap(R.id.o_area);
        assertEquals("广东省,深圳市,南山区", pickRegion(main, "广东省", "深圳市", "南山区"));
        assertEquals("广东省,深圳市,南山区", text(R.id.o_area));
        uploadPhotos(R.id.o_img_upload, UploadImageActivity3.class, "owner.png");

        // title_right submits the whole form; after the success toast a main screen starts again,
        // and its list shows the new plate.
        tap(R.id.title_right);
        waitForToast("添加成功");
        MainActivity restarted = follow(MainActivity.class);
        waitUntil(() -> findText(restarted.getWindow().getDecorView(), "粤B12345") != null);

        // The record is read from the server, so each assertion checks what the form sent rather
        // than what it shows.
        JSONObject car = onlyCar();
        assertEquals("GK-001", car.getString("number"));
        assertEquals("李经理", car.getString("principal"));
        assertEquals("粤B12345", car.getString("hcardNum"));
        assertEquals("LFV12345678901234", car.getString("hframeNum"));
        assertEquals("重型厢式货车", car.getString("hcarType"));
        assertEquals("蓝色", car.getString("hcolor"));
        assertEquals("香槟色", car.getString("hcolor1"));
        assertEquals("6×4", car.getString("hdrive"));
        assertEquals("中国平安", car.getString("hvciCompany"));
        assertEquals("本地保险", car.getString("htciCompany"));
        assertEquals("2024-06-01", car.getString("hchargeDate"));
        assertEquals("2025-05-31", car.getString("hchargeExplreDate"));
        assertEquals("2024-07-01", car.getString("hvciDate"));
        assertEquals("2025-06-30", car.getString("hvciExplreDate"));
        assertEquals("1000", car.getString("hattachedFee"));
        assertEquals("1280", car.getString("hfeeTotal"));
        // hotherFee arrives as a JSON string of cost rows, and index 1 is the second row added in
        // the dialog.
        JSONArray other = new JSONArray(car.getString("hotherFee"));
        assertEquals("过路费", other.getJSONObject(1).getString("name"));
        assertEquals("30", other.getJSONObject(1).getString("price"));
        assertEquals("1,2", car.getString("headstate"));
        assertEquals("1", car.getString("hvciCar"));
        assertEquals("0", car.getString("hvciUnClause"));
        // Photo names are kept in the order they were picked.
        assertEquals("head1.png,head2.png", names(car.getJSONArray("hmore")));
        assertEquals("粤B6789", car.getString("fcardNum"));
        assertEquals("重型厢式半挂车", car.getString("fcarType"));
        assertEquals("2025-05-31", car.getString("fchargeExplreDate"));
        assertEquals("800", car.getString("ffeeTotal"));
        assertEquals("foot.png", names(car.getJSONArray("fmore")));
        assertEquals("张三", car.getString("realName"));
        assertEquals("13900001111", car.getString("telephone"));
        assertEquals("广东省,深圳市,南山区", car.getString("region"));
        assertEquals("owner.png", names(car.getJSONArray("more")));
    }

    /**
     * Submit checks fire in turn: an empty form, then the main plate, the trailer plate and the
     * owner name; each step fills one gap so that the next message shows.
     */
    @Test
    public void theFormsChecksStopTheSubmitAndAnExpiredSessionGoesToLogin() throws Exception {
        openInputTab();
        tap(R.id.h_else_cost);
        Dialog costs = ShadowDialog.getLatestDialog();
        ((EditText) tile((RecyclerView) costs.findViewById(R.id.else_rv), 0).findViewById(R.id.cost_name)).setText("停车费");
        assertTrue(costs.findViewById(R.id.right).performClick());
        // A row with a name but no price is refused with a message naming row 1 and the dialog
        // stays open; left then closes it.
        assertEquals("请完善第1条信息", toast());
        assertTrue(costs.isShowing());
        assertTrue(costs.findViewById(R.id.left).performClick());
        tap(R.id.title_right);
        assertEquals("请添加车辆信息", toast());
        tap(R.id.h_number);
        // A prefix with no digits leaves the plate incomplete, and the submit rejects it.
        pickPlatePrefix(main, 0, 0);
        tap(R.id.title_right);
        assertEquals("请完善主车车牌号信息", toast());
        fill(R.id.h_number1, "12345");
        showTab(1);
        tap(R.id.s_number);
        pickPlatePrefix(main, 0, 0);
        tap(R.id.title_right);
        assertEquals("请完善挂车车牌号信息", toast());
        fill(R.id.s_number1, "6789");
        showTab(2);
        // A name made only of spaces is refused like an empty one.
        fill(R.id.o_name, "   ");
        tap(R.id.title_right);
        assertEquals("请输入车主姓名", toast());
        settle();
        // None of the rejected submits created a car.
        assertEquals(0, call("carlists", token, "companyid", "-100").getJSONObject("data").getInt("countTotal"));

        fill(R.id.o_name, "王五");
        // Ending the session on the server before the submit makes the add fail with the
        // expired-session toast and opens the login screen.
        assertEquals(0, call("userlogout", token).getInt("ret"));
        tap(R.id.title_right);
        waitForToast("登录已失效,请重新登录");
        follow(LoginActivity.class);
    }

    /**
     * Submitting no photos is refused. After two are saved, reopening the screen shows them, and
     * submitting unchanged is refused too. Deleting the first photo leaves only b.png to be sent
     * with the car.
     */
    @Test
    public void photoScreenRefusesNothingAndUnchangedAndADeleteTrimsWhatIsSent() throws Exception {
        openInputTab();
        tap(R.id.h_img_upload);
        UploadImageActivity1 upload = follow(UploadImageActivity1.class);
        click(upload, R.id.btn);
        assertEquals("请上传图片", toast());
        pickImages(upload, "a.png", "b.png");
        click(upload, R.id.btn);
        waitUntil(upload::isFinishing);

        tap(R.id.h_img_upload);
        UploadImageActivity1 again = follow(UploadImageActivity1.class);
        RecyclerView grid = (RecyclerView) again.findViewById(R.id.recyclerView);
        // Two saved photos plus the add tile give 3 items.
        assertEquals(3, grid.getAdapter().getItemCount());
        click(again, R.id.btn);
        assertEquals("图片暂无修改", toast());
        assertTrue(tile(grid, 0).findViewById(R.id.ii_del).performClick());
        assertEquals(2, grid.getAdapter().getItemCount());
        click(again, R.id.btn);
        assertEquals("操作成功", toast());
        assertTrue(again.isFinishing());

        tap(R.id.h_number);
        pickPlatePrefix(main, 0, 0);
        fill(R.id.h_number1, "12345");
        showTab(2);
        fill(R.id.o_name, "赵六");
        tap(R.id.title_right);
        waitForToast("添加成功");
        JSONObject car = onlyCar();
        // Picker positions 0 and 0 yield the prefix 鲁A.
        assertEquals("鲁A12345", car.getString("hcardNum"));
        assertEquals("b.png", names(car.getJSONArray("hmore")));
    }

    @Test
    public void aFormWhoseListsFailedToLoadStillOpensItsPopupsAndSubmitsToTheFirstCompany() throws Exception {
        String first = signUp("13800138000", "secret1");
        String company = addCompany(first, "顺达物流", "0755-1234567");
        main = startFirstTimeAndLogIn("13800138000", "secret1");
        token = SharedPreferencesUtil.get(main, "token");
        // The server property now points at a local address the test expects to fail, so the tab's
        // requests fail as it opens.
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        click(main, R.id.input_v);
        waitUntil(() -> {
            Fragment tab = fragment(main, InputFragment.class);
            input = tab == null ? null : tab.getView();
            return input != null && input.findViewById(R.id.h_bus_company) != null;
        });
        settle();
        // With no company reply, the company name stays empty.
        assertEquals("", text(R.id.company_name));
        tap(R.id.h_bus_company);
        // The insurance popup still opens, with an empty list once laid out, and its other field
        // still sets the value.
        assertEquals(0, layOut((RecyclerView) popup().findViewById(R.id.flexible_rv)).getChildCount());
        chooseOther("本地保险");

        // The real server is restored for the submit, and the car still gets the id of the one
        // company added above.
        System.setProperty("zygk.server", server.baseUrl());
        tap(R.id.h_number);
        pickPlatePrefix(main, 0, 0);
        fill(R.id.h_number1, "12345");
        showTab(2);
        fill(R.id.o_name, "王五");
        tap(R.id.title_right);
        waitForToast("添加成功");
        JSONObject car = onlyCar();
        assertEquals(company, car.getString("companyid"));
        assertEquals("本地保险", car.getString("hvciCompany"));
    }

    @Test
    public void aFullPhotoGridPreviewsItsLastPhotoAndADeleteBringsBackTheAddTile() throws Exception {
        openInputTab();
        int[] buttons = {R.id.h_img_upload, R.id.s_img_upload, R.id.o_img_upload};
        Class<?>[] screens = {UploadImageActivity1.class, UploadImageActivity2.class, UploadImageActivity3.class};
        // Fifteen names fill a grid to its limit.
        String[] names = new String[15];
        for (int j = 0; j < names.length; j++) {
            names[j] = "p" + j + ".png";
        }
        for (int i = 0; i < 3; i++) {
            showTab(i);
            tap(buttons[i]);
            Activity upload = follow(screens[i].asSubclass(Activity.class));
            RecyclerView grid = (RecyclerView) upload.findViewById(R.id.recyclerView);
            // After 14 picks the add tile remains (15 items); the 15th pick gives 15 photos and no
            // add tile.
            pickImages(upload, Arrays.copyOf(names, 14));
            pickImages(upload, names[14]);
            // Position 14 is now a photo with a visible delete button, and tapping it opens the
            // preview at index 14 with all 15 paths.
            View last = tile(grid, 14);
            assertEquals(View.VISIBLE, last.findViewById(R.id.ii_del).getVisibility());
            assertTrue(last.findViewById(R.id.ii_img).performClick());
            Intent preview = shadowOf(upload).getNextStartedActivity();
            assertEquals(new ComponentName(upload, ShowImageActivity.class), preview.getComponent());
            assertEquals(14, preview.getIntExtra("position", -1));
            assertEquals(15, preview.getStringArrayListExtra("data").size());

            // Deleting one of 15 photos leaves 14 and brings back the add tile, so the count stays
            // 15 and a new pick works again.
            assertTrue(tile(grid, 0).findViewById(R.id.ii_del).performClick());
            assertEquals(15, grid.getAdapter().getItemCount());
            pickImages(upload, "again.png");
            upload.finish();
        }
    }

    @Test
    public void photoScreensWithoutPermissionsKeepTheSavedPhotosAndAFailedUploadIsShown() throws Exception {
        openInputTab();
        int[] buttons = {R.id.h_img_upload, R.id.s_img_upload, R.id.o_img_upload};
        Class<?>[] screens = {UploadImageActivity1.class, UploadImageActivity2.class, UploadImageActivity3.class};
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        for (int i = 0; i < 3; i++) {
            showTab(i);
            // Each section first saves one photo while permissions are granted.
            uploadPhotos(buttons[i], screens[i].asSubclass(Activity.class), "saved" + i + ".png");
        }
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        for (int i = 0; i < 3; i++) {
            showTab(i);
            tap(buttons[i]);
            Activity upload = follow(screens[i].asSubclass(Activity.class));
            int denied = PackageManager.PERMISSION_DENIED;
            // The denial reply is delivered by calling onRequestPermissionsResult directly; after
            // it the screen has no photos to submit.
            upload.onRequestPermissionsResult(201, perms, new int[]{denied, denied, denied});
            click(upload, R.id.btn);
            assertEquals("请上传图片", toast());
        }
        // Each section's application-wide holder still has its one saved photo after the refused
        // visit.
        assertEquals(1, GKApplication.getInstance().getInImgInfo1().getData().size());
        assertEquals(1, GKApplication.getInstance().getInImgInfo2().getData().size());
        assertEquals(1, GKApplication.getInstance().getInImgInfo3().getData().size());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        for (int i = 0; i < 3; i++) {
            showTab(i);
            tap(buttons[i]);
            Activity upload = follow(screens[i].asSubclass(Activity.class));
            pickImages(upload, "late" + i + ".png");
            // Only the upload faces the failing address: the failure toast shows, the latest
            // dialog is closed and the screen stays open, and the address is restored before the
            // next section.
            System.setProperty("zygk.server", "http://127.0.0.1:1");
            // Recorded toasts are cleared so waitForToast can only match one from this upload.
            ShadowToast.reset();
            click(upload, R.id.btn);
            waitForToast("网络连接失败");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(upload.isFinishing());
            System.setProperty("zygk.server", server.baseUrl());
            upload.finish();
        }
    }
}
