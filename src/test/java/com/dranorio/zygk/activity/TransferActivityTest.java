/*
 * Robolectric tests for moving a vehicle record to a new owner. From a Home row they open
 * QueryActivity and the QueryFragment3 tab, open TransferActivity, fill in the new owner, add
 * photos through TransferImageActivity and commit. Afterwards the car is read back from the server
 * with carLook. Constants and shared steps such as open, tab, tap, pickImages and download come
 * from QueryActivityTest.
 */
package com.dranorio.zygk.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.fragment.QueryFragment3;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.dranorio.zygk.activity.QueryActivityTest.COMPANY;
import static com.dranorio.zygk.activity.QueryActivityTest.MOBILE;
import static com.dranorio.zygk.activity.QueryActivityTest.PASSWORD;
import static com.dranorio.zygk.activity.QueryActivityTest.TELEPHONE;
import static com.dranorio.zygk.activity.QueryActivityTest.download;
import static com.dranorio.zygk.activity.QueryActivityTest.open;
import static com.dranorio.zygk.activity.QueryActivityTest.pickImages;
import static com.dranorio.zygk.activity.QueryActivityTest.tab;
import static com.dranorio.zygk.activity.QueryActivityTest.tap;
import static com.dranorio.zygk.activity.QueryActivityTest.uploadPath;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TransferActivityTest extends AppTestBase {

    /** Opens the record at the Home row, the owner tab's edit mode and from there the transfer screen. */
    private static TransferActivity transferScreen(MainActivity main, int row) {
        QueryActivity query = open(main, row);
        View owner = tab(query, QueryFragment3.class);
        // o_img_commit is tapped before o_img_transfer to put the owner tab into edit mode.
        tap(owner, R.id.o_img_commit);
        tap(owner, R.id.o_img_transfer);
        return follow(TransferActivity.class);
    }

    /** Adds photos through TransferImageActivity and waits for the upload. */
    private static void addPhotos(TransferActivity transfer, String... names) throws Exception {
        click(transfer, R.id.o_img_upload);
        TransferImageActivity photos = follow(TransferImageActivity.class);
        for (String name : names) {
            // Each file's content is its own name as bytes, so a later download can be matched to
            // the file it came from.
            pickImages(photos, cacheFile(name, name.getBytes()));
        }
        click(photos, R.id.btn);
        // The photo screen finishing marks the end of the upload.
        waitUntil(photos::isFinishing);
    }

    @Test
    public void transferGivesTheRecordTheNewOwnerAndPhotos() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        // The returned ownerid is how carLook finds the car again after the transfer.
        String ownerid = addCar(token, company, "head[hcardNum]", "浙A12345", "foot[fcardNum]", "浙B6789",
                "user[number]", "DA-001", "user[realName]", "王强", "user[telephone]", "13911112222");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        TransferActivity transfer = transferScreen(main, 0);
        type(transfer, R.id.o_name, "陈明");
        type(transfer, R.id.o_tel, "13655556666");
        type(transfer, R.id.o_identity, "330106199001011234");
        click(transfer, R.id.o_area);
        // The CityActivity result string is expected back unchanged as the car's region.
        QueryActivityTest.answer(transfer, CityActivity.class, new Intent().putExtra("data", "江苏省,南京市,鼓楼区"));
        addPhotos(transfer, "licence.png");
        click(transfer, R.id.o_img_commit);
        // A successful commit closes both the transfer screen and the QueryActivity under it.
        waitUntil(() -> transfer.isFinishing() && QueryActivity.getInstance().isFinishing());

        JSONObject car = carLook(token, ownerid);
        // The five fields are joined into one string so that a single comparison covers all of
        // them; DA-001 was never typed on the transfer screen, so it is expected to survive from
        // addCar.
        assertEquals("陈明 13655556666 330106199001011234 江苏省,南京市,鼓楼区 DA-001", car.getString("realName") + " "
                + car.getString("telephone") + " " + car.getString("cardId") + " " + car.getString("region") + " " + car.getString("number"));
        JSONArray more = car.getJSONArray("more");
        assertEquals(1, more.length());
        assertArrayEquals("licence.png".getBytes(), download(uploadPath() + more.getJSONObject(0).getString("url")));
        // Reopening the row shows the new owner on the owner tab.
        assertEquals("陈明", text(tab(open(main, 0), QueryFragment3.class), R.id.o_name));
    }

    @Test
    public void transferNeedsANameAndSendsThePhotosOfThisTransferOnly() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        String first = addCar(token, company, "head[hcardNum]", "浙A12345", "user[realName]", "王强");
        String second = addCar(token, company, "head[hcardNum]", "浙C22222", "user[realName]", "赵六");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        // Row 1 is the car added first: Home lists newer cars on top, as the two photos later
        // found on first show.
        TransferActivity transfer = transferScreen(main, 1);
        addPhotos(transfer, "one.png");
        // Two separate upload rounds are both sent with a single transfer.
        addPhotos(transfer, "two.png");
        click(transfer, R.id.o_img_commit);
        // Without a name the commit stops at this toast and nothing is sent.
        assertEquals("请输入车主姓名", toast());
        type(transfer, R.id.o_name, "陈明");
        click(transfer, R.id.o_img_commit);
        waitUntil(transfer::isFinishing);
        assertEquals(2, carLook(token, first).getJSONArray("more").length());

        TransferActivity next = transferScreen(main, 0);
        type(next, R.id.o_name, "孙丽");
        click(next, R.id.o_img_commit);
        waitUntil(next::isFinishing);
        JSONObject car = carLook(token, second);
        // 孙丽 0 means the second car got its new name and none of the photos from the first
        // transfer.
        assertEquals("孙丽 0", car.getString("realName") + " " + car.getJSONArray("more").length());
    }

    @Test
    public void aFullPhotoListKeepsItsPhotosAndFailedOrUnpermittedUploadsAreShown() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        String ownerid = addCar(token, company, "head[hcardNum]", "浙A12345", "user[realName]", "王强");
        TransferActivity transfer = transferScreen(startFirstTimeAndLogIn(MOBILE, PASSWORD), 0);
        File[] files = new File[15];
        for (int i = 0; i < 15; i++) {
            files[i] = cacheFile("p" + i + ".png", ("p" + i).getBytes());
        }
        click(transfer, R.id.o_img_upload);
        TransferImageActivity photos = follow(TransferImageActivity.class);
        pickImages(photos, files);
        click(photos, R.id.btn);
        waitUntil(photos::isFinishing);

        click(transfer, R.id.o_img_upload);
        TransferImageActivity full = follow(TransferImageActivity.class);
        RecyclerView grid = full.findViewById(R.id.recyclerView);
        // Reopening the photo screen shows all 15 uploaded photos.
        assertEquals(15, grid.getAdapter().getItemCount());
        // The path of photo 0 is kept to prove later that, once deleted, it is not sent.
        String dropped = GKApplication.getInstance().getTransferImgInfo().getData().get(0).getFilepath();
        // Tapping the last of the 15 images starts no activity, so the full list offers no way to
        // add another.
        tap(QueryActivityTest.scrolledRow(grid, 14), R.id.ii_img);
        settle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        tap(QueryActivityTest.scrolledRow(grid, 0), R.id.ii_del);
        // Deleting one photo and picking a new one keeps the count at 15, with the new photo last.
        pickImages(full, cacheFile("new.png", "new".getBytes()));
        System.setProperty("zygk.server", "http://127.0.0.1:1");
        click(full, R.id.btn);
        waitForToast("网络连接失败");
        // After the failed upload the progress dialog is no longer showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Restoring the base URL lets the same list upload on the second try.
        System.setProperty("zygk.server", server.baseUrl());
        click(full, R.id.btn);
        waitUntil(full::isFinishing);

        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        click(transfer, R.id.o_img_upload);
        TransferImageActivity denied = follow(TransferImageActivity.class);
        int no = PackageManager.PERMISSION_DENIED;
        // The permission result is delivered by hand, all three denied.
        denied.onRequestPermissionsResult(201, perms, new int[]{no, no, no});
        // Clearing older toasts makes toast() return only the one that follows.
        ShadowToast.reset();
        click(denied, R.id.btn);
        // With the permissions denied and nothing picked, the button refuses with this toast.
        assertEquals("请上传图片", toast());
        click(denied, R.id.title_left);

        type(transfer, R.id.o_name, "陈明");
        click(transfer, R.id.o_img_commit);
        waitUntil(transfer::isFinishing);
        JSONArray more = carLook(token, ownerid).getJSONArray("more");
        // Photo 0 is gone and new.png sits last at index 14, so the server holds 15 photos.
        assertEquals(15, more.length());
        for (int i = 0; i < 15; i++) {
            assertFalse(dropped.equals(more.getJSONObject(i).getString("url")));
        }
        assertArrayEquals("new".getBytes(), download(uploadPath() + more.getJSONObject(14).getString("url")));
    }
}
