/*
 * Exercises the cmptlib components from a bare FragmentActivity host: the image viewer, the bottom
 * image-upload dialog, the delete dialog and the app-update dialog. The upload tests feed picked
 * files back through the host's onActivityResult, which passes them on to the dialog. They then
 * check the cells, the delete buttons, the viewer intent and what submit hands back. The update
 * test uploads a seeded random file to the server and downloads it through FileDownloader, with
 * the SD card and its service faked. It checks the progress, the saved bytes and the install
 * intent, and the toast when a download fails. The last test recreates the host while two dialogs
 * are showing.
 */
package com.torvetec.cmptlib;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.torvetec.cmptlib.bean.CmptLibImgBean;
import com.torvetec.cmptlib.bottomuploadimg.BottomUploadImgDialog;
import com.torvetec.cmptlib.dialog.DeleteDialog;
import com.torvetec.cmptlib.dialog.UpdateAppDialog;
import com.torvetec.cmptlib.showimage.ShowImageActivity;
import com.torvetec.cmptlib.utils.CmptUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Runs each cmptlib component as the README's "cmptlib components" examples call it. */
public class CmptlibComponentsTest extends AppTestBase {

    /** A screen of the app that uses the components, as in the README examples. */
    public static class Host extends FragmentActivity {
        /**
         * Set by a test before it picks images; while it is null, results are not passed on.
         */
        BottomUploadImgDialog<CmptLibImgBean> uploadDialog;

        /**
         * Activity results reach the upload dialog only through this forward, so a test that picks
         * images must assign uploadDialog before the result arrives.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (uploadDialog != null) {
                uploadDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Runs the host through setup, so it is created, resumed and visible before any dialog is
     * shown on it.
     */
    private static Host host() {
        return Robolectric.buildActivity(Host.class).setup().get();
    }

    /** Uploads a file to the stand-in server as a signed-in user; returns its URL under /upload/. */
    private String upload(String name, byte[] bytes) throws Exception {
        // A fresh user signs up only to get a token for the upload request.
        String token = signUp("13800000004", "secret1");
        // A multipart form with the cmd, usertoken, filetype and app fields, plus the bytes under
        // images[] with the given file name.
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("cmd", "imagemultiadd").addFormDataPart("usertoken", token)
                .addFormDataPart("filetype", "file").addFormDataPart("app", "app")
                .addFormDataPart("images[]", name, RequestBody.create(MediaType.parse("application/octet-stream"), bytes))
                .build();
        // Sent with a plain OkHttpClient rather than the app's client; try-with-resources closes
        // the response.
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(server.baseUrl() + "/api/v100/request").post(body).build()).execute()) {
            JSONObject reply = new JSONObject(response.body().string());
            // The first data entry's filepath, added under the server's /upload/ path, is where
            // the file can be fetched.
            return server.baseUrl() + "/upload/" + reply.getJSONArray("data").getJSONObject(0).getString("filepath");
        }
    }

    /**
     * Looks up a child view in the holder at that position; the list must already be laid out, or
     * the holder is null and this throws.
     */
    private static View cell(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void showImagePagesThroughTheUrlsFromPosition() {
        // Three urls opened at index 1, so the pager starts on the second page.
        List<String> urls = Arrays.asList(server.baseUrl() + "/upload/a.jpg", server.baseUrl() + "/upload/b.jpg",
                server.baseUrl() + "/upload/c.jpg");
        ShowImageActivity show = launch(ShowImageActivity.class,
                ShowImageActivity.newInstance(RuntimeEnvironment.getApplication(), urls, 1));
        ViewPager pager = show.findViewById(R.id.si_pager);
        TextView index = show.findViewById(R.id.si_index);
        assertEquals(1, pager.getCurrentItem());
        // The counter is one-based: index 1 of 3 shows 2/3, and moving to page 2 shows 3/3.
        assertEquals("2/3", index.getText().toString());
        pager.setCurrentItem(2);
        assertEquals("3/3", index.getText().toString());
        // A tap on the shown page closes the viewer.
        assertTrue(pager.getChildAt(0).performClick());
        assertTrue(show.isFinishing());
    }

    @Test
    public void bottomUploadImgPicksShowsRemovesAndHandsBackImages() throws Exception {
        Host host = host();
        List<String> handedBack = new ArrayList<>();
        // Starts from an empty image list with a limit of six, and passes the file provider
        // authority to the builder.
        host.uploadDialog = new BottomUploadImgDialog.Builder<CmptLibImgBean>(host, new ArrayList<CmptLibImgBean>(),
                "com.dranorio.zygk.fileprovider")
                .setTitleText("上传车辆照片")
                .setMaxImg(6)
                .setOnBottomClickListener(new BottomUploadImgDialog.OnBottomClickListener<CmptLibImgBean>() {
                    @Override
                    public void submit(List<CmptLibImgBean> beans) {
                        for (CmptLibImgBean bean : beans) {
                            if (bean != null) {
                                handedBack.add((String) bean.getImage());
                            }
                        }
                    }

                    @Override
                    public void exit(List<CmptLibImgBean> beans) {
                    }
                })
                .build();
        host.uploadDialog.show(host.getSupportFragmentManager(), "upload");
        settle();
        Dialog dialog = host.uploadDialog.getDialog();
        assertEquals("上传车辆照片", ((TextView) dialog.findViewById(R.id.bui_title)).getText().toString());
        RecyclerView list = dialog.findViewById(R.id.bui_rec);
        // With no images the list holds one cell, the add cell.
        assertEquals(1, list.getAdapter().getItemCount());

        // Tapping the add cell asks for content with ACTION_GET_CONTENT for a result.
        assertTrue(cell(list, 0, R.id.ii_img).performClick());
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // Two files come back as one ClipData with two uris, so the list grows to 3 cells: two
        // images and the add cell.
        File a = cacheFile("a.jpg", new byte[]{1});
        File b = cacheFile("b.jpg", new byte[]{2});
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(a));
        clip.addItem(new ClipData.Item(Uri.fromFile(b)));
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        settle();
        assertEquals(3, list.getAdapter().getItemCount());
        // Image cells show their delete button, while the trailing add cell hides it.
        assertEquals(View.VISIBLE, cell(list, 1, R.id.ii_del).getVisibility());
        assertEquals(View.GONE, cell(list, 2, R.id.ii_del).getVisibility());

        // Deleting the first image leaves b and the add cell, 2 cells.
        assertTrue(cell(list, 0, R.id.ii_del).performClick());
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        // Tapping the remaining image opens the viewer with only b's path in the data list.
        assertTrue(cell(list, 0, R.id.ii_img).performClick());
        Intent large = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(Arrays.asList(b.getPath()), large.getStringArrayListExtra("data"));

        // Submit passes the images to the listener, which skips null entries, and closes the
        // dialog.
        assertTrue(dialog.findViewById(R.id.bui_submit).performClick());
        settle();
        assertEquals(Arrays.asList(b.getPath()), handedBack);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void deleteDialogConfirmsAndReports() {
        Host host = host();
        List<String> reported = new ArrayList<>();
        // Title and submit text set before show appear in the dialog, and a later setTitle updates
        // the shown title. Exit and submit each close the dialog and call the listener once, in
        // tap order.
        DeleteDialog dialog = new DeleteDialog(host);
        dialog.setOnClickListener(new DeleteDialog.OnDialogClickListener() {
            @Override
            public void submit() {
                reported.add("submit");
            }

            @Override
            public void exit() {
                reported.add("exit");
            }
        });
        dialog.setTitle("确定要删除这辆车吗？");
        dialog.setSubmitText("确定");
        dialog.show();
        assertEquals("确定要删除这辆车吗？", ((TextView) dialog.findViewById(R.id.dialog_kudg_Title)).getText().toString());
        assertEquals("确定", ((TextView) dialog.findViewById(R.id.dqd_sub)).getText().toString());
        dialog.setTitle("确定要删除这张图片吗？");
        assertEquals("确定要删除这张图片吗？", ((TextView) dialog.findViewById(R.id.dialog_kudg_Title)).getText().toString());
        assertTrue(dialog.findViewById(R.id.dqd_exit).performClick());
        assertFalse(dialog.isShowing());
        dialog.show();
        assertTrue(dialog.findViewById(R.id.dqd_sub).performClick());
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList("exit", "submit"), reported);
    }

    @Test
    public void updateAppDialogDownloadsTheFileShowsProgressAsksToInstallAndSaysWhenItFails() throws Exception {
        // The device: a mounted SD card with free space, and FileDownloader's service bound in this process.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers blocks for the SD card path so a free-space check there sees room.
        ShadowStatFs.registerStats(CmptUtils.getSDCardPath(), 100000, 50000, 50000);
        // The service's binder is returned for binds of this intent, so FileDownloader binds to it
        // within the test process.
        FileDownloadService service = Robolectric.setupService(FileDownloadService.SeparateProcessService.class);
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), FileDownloadService.SeparateProcessService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                bind.getComponent(), service.onBind(bind));
        // 300 × 1024 = 307200 seeded random bytes, so the byte-for-byte check and the progress
        // maximum have a fixed size.
        byte[] apk = new byte[300 * 1024];
        new Random(7).nextBytes(apk);
        String url = upload("zygk-1.1.apk", apk);

        Host host = host();
        boolean[] exited = new boolean[1];
        UpdateAppDialog update = new UpdateAppDialog.Builder(host)
                .setTitleText("发现新版本")
                .setCurreVersion("1.0")
                .setLastVersion("1.1")
                .setAppDes("修复到期提醒")
                .setUpdateurl(url)
                .setFileprovider("com.dranorio.zygk.fileprovider")
                .setOnBottomClickListener(() -> exited[0] = true)
                .build();
        update.show(host.getSupportFragmentManager(), "update");
        settle();
        Dialog dialog = update.getDialog();
        assertEquals("1.1", ((TextView) dialog.findViewById(R.id.last_version)).getText().toString());
        assertEquals("修复到期提醒", ((TextView) dialog.findViewById(R.id.app_des)).getText().toString());
        ProgressBar progress = dialog.findViewById(R.id.pro);
        TextView bytes = dialog.findViewById(R.id.bili);

        // Tapping submit starts the download and shows the progress area. The checks that follow
        // read its finished results right after the tap, without waiting.
        assertTrue(dialog.findViewById(R.id.sunmit).performClick());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.con_pro).getVisibility());
        // The install intent views a package-archive file through the utilcode file provider
        // authority, not the one given to the builder.
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.dranorio.zygk.utilcode.fileprovider", install.getData().getAuthority());
        // The file is saved under the SD card path plus the viewer's SAVE_REAL_PATH, named from
        // the last version.
        File downloaded = new File(CmptUtils.getSDCardPath() + ShowImageActivity.SAVE_REAL_PATH + "/android1.1.apk");
        assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
        // The progress maximum equals the file size, 307200, and some progress must have been
        // recorded.
        assertEquals(apk.length, progress.getMax());
        assertTrue(progress.getProgress() > 0);
        assertEquals("下载完成", bytes.getText().toString());
        // After the download finishes the dialog is closed without calling the exit listener, and
        // no further activity is started.
        assertFalse(dialog.isShowing());
        assertFalse(exited[0]);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A second dialog points at an address that cannot be reached, so submit must end in the
        // network-failure toast.
        UpdateAppDialog failing = new UpdateAppDialog.Builder(host).setLastVersion("1.2")
                .setUpdateurl("http://127.0.0.1:1/zygk-1.2.apk").setOnBottomClickListener(() -> exited[0] = true).build();
        failing.show(host.getSupportFragmentManager(), "update");
        settle();
        assertTrue(failing.getDialog().findViewById(R.id.sunmit).performClick());
        waitForToast("网络连接失败");
    }

    @Test
    public void aFullBottomUploadImgListShowsItsLastImageAndGetsTheAddCellBackOnDelete() throws Exception {
        Host host = host();
        List<String> handedBack = new ArrayList<>();
        host.uploadDialog = new BottomUploadImgDialog.Builder<CmptLibImgBean>(host, new ArrayList<CmptLibImgBean>(),
                "com.dranorio.zygk.fileprovider")
                .setMaxImg(2)
                .setOnBottomClickListener(new BottomUploadImgDialog.OnBottomClickListener<CmptLibImgBean>() {
                    @Override
                    public void submit(List<CmptLibImgBean> beans) {
                        for (CmptLibImgBean bean : beans) {
                            handedBack.add(bean == null ? null : (String) bean.getImage());
                        }
                    }

                    @Override
                    public void exit(List<CmptLibImgBean> beans) {
                    }
                })
                .build();
        host.uploadDialog.show(host.getSupportFragmentManager(), "upload");
        settle();
        Dialog dialog = host.uploadDialog.getDialog();
        RecyclerView list = dialog.findViewById(R.id.bui_rec);
        // Three files: a and b fill the limit of two, and c is added after a delete.
        File a = cacheFile("a.jpg", new byte[]{1}), b = cacheFile("b.jpg", new byte[]{2}), c = cacheFile("c.jpg", new byte[]{3});
        pick(host, list, a, b);
        // At the limit of two there is no add cell; the list holds just the two images.
        assertEquals(2, list.getAdapter().getItemCount());

        // The last cell is now an image and opens the viewer rather than the picker.
        assertTrue(cell(list, 1, R.id.ii_img).performClick());
        Intent large = shadowOf(host).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), large.getComponent().getClassName());
        // Deleting the first image brings the add cell back in second position, with its delete
        // button hidden.
        assertTrue(cell(list, 0, R.id.ii_del).performClick());
        settle();
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.GONE, cell(list, 1, R.id.ii_del).getVisibility());
        // pick taps the last cell, now the add cell again, and adds c.
        pick(host, list, c);
        assertTrue(dialog.findViewById(R.id.bui_submit).performClick());
        // Submit yields b then c. This listener keeps null entries, so the list also proves none
        // were handed back.
        assertEquals(Arrays.asList(b.getPath(), c.getPath()), handedBack);
    }

    /** Taps the list's last cell, which must open the picker, and answers it with the files. */
    private static void pick(Host host, RecyclerView list, File... files) {
        // The last cell must be the add cell here; files needs at least one entry, and the first
        // becomes the ClipData's first item.
        assertTrue(cell(list, list.getAdapter().getItemCount() - 1, R.id.ii_img).performClick());
        ShadowActivity.IntentForResult picker = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // Delivers the result to the host, whose onActivityResult passes it on to the upload
        // dialog.
        shadowOf(host).receiveResult(picker.intent, Activity.RESULT_OK, picked);
        settle();
    }

    @Test
    public void shownDialogsDoNotCrashTheScreenWhenItIsRecreated() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        Host host = controller.get();
        // An update dialog and an upload dialog are both shown before the host is recreated.
        new UpdateAppDialog.Builder(host).setLastVersion("1.1").setOnBottomClickListener(() -> { }).build()
                .show(host.getSupportFragmentManager(), "update");
        new BottomUploadImgDialog.Builder<CmptLibImgBean>(host, new ArrayList<CmptLibImgBean>(), "com.dranorio.zygk.fileprovider")
                .build().show(host.getSupportFragmentManager(), "upload");
        settle();
        // recreate destroys the host and builds a new one from its saved state.
        controller.recreate();
        settle();
        // After recreation the fragment manager holds no fragments, so neither dialog is restored.
        assertTrue(controller.get().getSupportFragmentManager().getFragments().isEmpty());
    }
}
