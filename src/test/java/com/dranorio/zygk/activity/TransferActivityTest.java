package com.dranorio.zygk.activity;

import android.content.Intent;
import android.view.View;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.fragment.QueryFragment3;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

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

public class TransferActivityTest extends AppTestBase {

    /** Opens the record at the Home row, the owner tab's edit mode and from there the transfer screen. */
    private static TransferActivity transferScreen(MainActivity main, int row) {
        QueryActivity query = open(main, row);
        View owner = tab(query, QueryFragment3.class);
        tap(owner, R.id.o_img_commit);
        tap(owner, R.id.o_img_transfer);
        return follow(TransferActivity.class);
    }

    /** Adds photos through TransferImageActivity and waits for the upload. */
    private static void addPhotos(TransferActivity transfer, String... names) throws Exception {
        click(transfer, R.id.o_img_upload);
        TransferImageActivity photos = follow(TransferImageActivity.class);
        for (String name : names) {
            pickImages(photos, cacheFile(name, name.getBytes()));
        }
        click(photos, R.id.btn);
        waitUntil(photos::isFinishing);
    }

    @Test
    public void transferGivesTheRecordTheNewOwnerAndPhotos() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        String ownerid = addCar(token, company, "head[hcardNum]", "浙A12345", "foot[fcardNum]", "浙B6789",
                "user[number]", "DA-001", "user[realName]", "王强", "user[telephone]", "13911112222");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        TransferActivity transfer = transferScreen(main, 0);
        type(transfer, R.id.o_name, "陈明");
        type(transfer, R.id.o_tel, "13655556666");
        type(transfer, R.id.o_identity, "330106199001011234");
        click(transfer, R.id.o_area);
        QueryActivityTest.answer(transfer, CityActivity.class, new Intent().putExtra("data", "江苏省,南京市,鼓楼区"));
        addPhotos(transfer, "licence.png");
        click(transfer, R.id.o_img_commit);
        waitUntil(() -> transfer.isFinishing() && QueryActivity.getInstance().isFinishing());

        JSONObject car = carLook(token, ownerid);
        assertEquals("陈明 13655556666 330106199001011234 江苏省,南京市,鼓楼区 DA-001", car.getString("realName") + " "
                + car.getString("telephone") + " " + car.getString("cardId") + " " + car.getString("region") + " " + car.getString("number"));
        JSONArray more = car.getJSONArray("more");
        assertEquals(1, more.length());
        assertArrayEquals("licence.png".getBytes(), download(uploadPath() + more.getJSONObject(0).getString("url")));
        assertEquals("陈明", text(tab(open(main, 0), QueryFragment3.class), R.id.o_name));
    }

    @Test
    public void transferNeedsANameAndSendsThePhotosOfThisTransferOnly() throws Exception {
        String token = signUp(MOBILE, PASSWORD), company = addCompany(token, COMPANY, TELEPHONE);
        String first = addCar(token, company, "head[hcardNum]", "浙A12345", "user[realName]", "王强");
        String second = addCar(token, company, "head[hcardNum]", "浙C22222", "user[realName]", "赵六");
        MainActivity main = startFirstTimeAndLogIn(MOBILE, PASSWORD);
        TransferActivity transfer = transferScreen(main, 1);
        addPhotos(transfer, "one.png");
        addPhotos(transfer, "two.png");
        click(transfer, R.id.o_img_commit);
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
        assertEquals("孙丽 0", car.getString("realName") + " " + car.getJSONArray("more").length());
    }
}
