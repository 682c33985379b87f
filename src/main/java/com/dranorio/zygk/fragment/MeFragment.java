/*
 * Shows the signed-in user's account screen: a name label, an avatar, and rows that open other
 * screens, a collapsible personal account section, and a dialog for calling the service phone.
 * After the view is created it reads comId and token from shared preferences and calls getUser.
 * That callback stores MeInfo in GKApplication and loads the avatar into customer. Changing the
 * avatar runs in a chain: picker, onActivityResult, upLoadImg, HeadImgCallBack, uploadAvatar,
 * UserAvatarCallBack, and then getUser again, which reloads the new avatar. Every request carries
 * an MD5 token built from a fixed prefix, the timestamp and the command name. A ret of -10 in any
 * callback closes all activities and opens the login screen.
 */
package com.dranorio.zygk.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.torvetec.cmptlib.showimage.ShowImageActivity;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.activity.AboutActivity;
import com.dranorio.zygk.activity.AddConsumerActivity;
import com.dranorio.zygk.activity.ComSetActivity;
import com.dranorio.zygk.activity.ConSetActivity;
import com.dranorio.zygk.activity.FeedBackActivity;
import com.dranorio.zygk.activity.LoginActivity;
import com.dranorio.zygk.activity.NoticeActivity;
import com.dranorio.zygk.activity.ProtocolActivity;
import com.dranorio.zygk.activity.SetActivity;
import com.dranorio.zygk.activity.WarnActivity;
import com.dranorio.zygk.model.MeInfo;
import com.dranorio.zygk.model.UserAvatarInfo;
import com.dranorio.zygk.utils.GsonImpl;
import com.dranorio.zygk.utils.MD5Utils;
import com.dranorio.zygk.utils.SharedPreferencesUtil;
import com.dranorio.zygk.view.BottomDialogFragment;
import com.dranorio.zygk.view.DoubleButtonDialog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

public class MeFragment extends Fragment {
    private Activity mActivity;
    @InjectView(R.id.set)
    ImageView set;
    @InjectView(R.id.customer)
    ImageView customer;
    @InjectView(R.id.tel)
    TextView tel;
    @InjectView(R.id.company_set)
    LinearLayout companySet;
    @InjectView(R.id.account)
    ImageView account;
    @InjectView(R.id.user_add)
    LinearLayout userAdd;
    @InjectView(R.id.user_set)
    LinearLayout userSet;
    @InjectView(R.id.warn)
    LinearLayout warn;
    @InjectView(R.id.member)
    LinearLayout member;
    @InjectView(R.id.deal)
    LinearLayout deal;
    @InjectView(R.id.service)
    LinearLayout service;
    @InjectView(R.id.about)
    LinearLayout about;
    @InjectView(R.id.account_ll)
    LinearLayout accountLl;
    @InjectView(R.id.account_per)
    LinearLayout accountPer;
    @InjectView(R.id.feedback)
    LinearLayout feedback;
    /**
     * True means the account section is collapsed and the next tap on account_per will expand it.
     */
    private boolean check0 = true;
    /**
     * Created on the first tap on the service row and reused for every later tap.
     */
    private DoubleButtonDialog telPhone;
    /**
     * The base path for avatar files. Relative avatar paths from the server are appended to it,
     * both for Glide and for the full-size viewer.
     */
    private String upload_path;
    private String comId;
    private String token;
    /**
     * Stays null until the first successful getUser response, so the user_set case checks for null
     * before reading it.
     */
    private MeInfo me;
    private Context mContext;
    /**
     * Request code passed to the image picker and matched in onActivityResult to start the avatar
     * upload.
     */
    public static final int RESULT_CODE_2 = 202;
    /**
     * Passed to the picker's capture option. While true, the picker also offers taking a new photo
     * with the camera.
     */
    public boolean picture = true;
    private UserAvatarInfo avatarInfo;

    public MeFragment() {
    }

    public static MeFragment newInstance() {
        return new MeFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        // Fields must be bound here, before onViewCreated reads tel, member and deal.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        // The cast requires the host context to be an Activity. The picker is started from this
        // Activity.
        mActivity = (Activity) context;
        mContext = context;
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String name = SharedPreferencesUtil.get(getContext(), "username");
        tel.setText(name + "");
        // Relies on GKApplication already holding the system init data. It is read once here and
        // reused by the avatar URLs.
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        // The notice and protocol rows are hidden, so their onClick cases cannot be reached from
        // this screen.
        member.setVisibility(View.GONE);
        deal.setVisibility(View.GONE);
        comId = SharedPreferencesUtil.get(getContext(), "comId");
        token = SharedPreferencesUtil.get(getContext(), "token");
        // Runs last because it sends the comId and token read on the lines just above.
        getUser();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the injected fields once the view is gone, which matches reset in the injector.
        ButterKnife.reset(this);
    }


    /**
     * The ids here match the listeners the injector attaches. The account arrow and the container
     * are not included.
     */
    @OnClick({R.id.set, R.id.customer, R.id.company_set, R.id.account_per, R.id.user_add, R.id.user_set, R.id.warn, R.id.member, R.id.deal, R.id.service, R.id.about, R.id.feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            // 设置
            case R.id.set:
                Intent set = new Intent(getContext(), SetActivity.class);
                startActivity(set);
                break;
            // 相机权限
            case R.id.customer:
                String[] perms = {Manifest.permission.CAMERA};
                // The bottom sheet opens only when the camera permission is already granted.
                // Otherwise the permission is requested with code 111, and this branch does not
                // open the sheet itself.
                if (EasyPermissions.hasPermissions(getActivity(), perms)) {
                    bootomSheetDialog();
                } else {
                    EasyPermissions.requestPermissions(getActivity(), "维持App正常运行需要存储权限", 111, perms);
                }
                break;
            case R.id.company_set:
                Intent cs = new Intent(getContext(), ComSetActivity.class);
                startActivity(cs);
                break;
            // 个人账户展开栏
            case R.id.account_per:
                // Worked example: the first tap sees true, shows the down arrow and the container,
                // and stores false. The second tap sees false, shows the right arrow, hides the
                // container and stores true again.
                if (check0) {
                    account.setImageResource(R.mipmap.xiala_down);
                    accountLl.setVisibility(View.VISIBLE);
                } else {
                    account.setImageResource(R.mipmap.xiala_right);
                    accountLl.setVisibility(View.GONE);
                }
                check0 = !check0;
                break;
            case R.id.user_add:
                Intent ua = new Intent(getContext(), AddConsumerActivity.class);
                startActivity(ua);
                break;
            case R.id.user_set:
                Intent us = new Intent(getContext(), ConSetActivity.class);
                // Before user info has loaded, ConSetActivity starts without the name and mobile
                // extras.
                if (me != null) {
                    us.putExtra("name", me.getData().getRealname());
                    us.putExtra("mobile", me.getData().getMobile());
                }
                startActivity(us);
                break;
            case R.id.warn:
                Intent iw = new Intent(getContext(), WarnActivity.class);
                startActivity(iw);
                break;
            case R.id.member:
                Intent n = new Intent(getContext(), NoticeActivity.class);
                startActivity(n);
                break;
            case R.id.deal:
                Intent p = new Intent(getContext(), ProtocolActivity.class);
                startActivity(p);
                break;
            case R.id.service:
                showTelPhone();
                break;
            case R.id.about:
                Intent a = new Intent(getContext(), AboutActivity.class);
                startActivity(a);
                break;
            case R.id.feedback:
                startActivity(new Intent(mContext, FeedBackActivity.class));
                break;
            default:
                break;
        }
    }

    //获取详细的用户信息
    public void getUser() {
        // A local timestamp to the second. The same string goes out as msgid and is hashed into
        // token, so the two always match within one request.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = df.format(System.currentTimeMillis());
        // The token is MD5 of prefix, time and command name joined with "|". The command name
        // inside it must equal the cmd parameter sent.
        String stu = MD5Utils.getMd5("MASTER_KEY_PLACEHOLDER|" + time + "|userlook");
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "userlook")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comId)
                .addParams("usertoken", token)
                .build()
                .execute(new GetUserCallBack());
    }

    //底部弹出一个dialog
    private void bootomSheetDialog() {
        BottomDialogFragment.Builder builder = new BottomDialogFragment.Builder();
        builder.setUpText("修改头像")
                .setDownText("查看大图")
                .setOnClickListener(new BottomDialogFragment.OnDialogClickListener() {
                    @Override
                    public void update() {
                        // Opens a single-choice JPEG/PNG picker. It is started from the host
                        // Activity, so its result reaches this fragment's onActivityResult only if
                        // that Activity passes it on.
                        Matisse.from(mActivity)
                                .choose(MimeType.of(MimeType.JPEG, MimeType.PNG))
                                .countable(true)
                                .maxSelectable(1)
                                .capture(picture)
                                .captureStrategy(new CaptureStrategy(true, "com.dranorio.zygk.fileprovider"))
                                .imageEngine(new GlideEngine())
                                .forResult(RESULT_CODE_2);
                    }

                    @Override
                    public void del() {
                        // Does nothing until getUser has stored MeInfo in the application.
                        if (GKApplication.getInstance().getMeInfo() == null) {
                            return;
                        }
                        Intent intent = new Intent(getActivity(), ShowImageActivity.class);
                        List<String> strings = new ArrayList<>();
                        String avatar = GKApplication.getInstance().getMeInfo().getData().getAvatar();
                        // The viewer receives a one-element list holding the full avatar URL,
                        // built as upload_path plus the relative avatar path.
                        strings.add(upload_path + avatar);
                        intent.putStringArrayListExtra("data", (ArrayList<String>) strings);
                        startActivity(intent);
                    }
                })
                .builder().show(getFragmentManager(), "bottom");
    }

    // 拨打电话的Dialog
    private void showTelPhone() {
        // The phone text is set only when the dialog is first created. A later change to the
        // service phone shows up in the number dialed but not in the dialog text.
        if (telPhone == null) {
            telPhone = new DoubleButtonDialog(getContext());
            String phone = GKApplication.getInstance().getSysInitInfo().getData().getService_phone();
            telPhone.setText(phone);
            telPhone.setRightButtonText("拨打");
            telPhone.setButtonListener(new DoubleButtonDialog.OnButtonListener() {
                @Override
                public void onLeftButtonClick(DoubleButtonDialog dialog) {
                    dialog.cancel();
                }

                @Override
                public void onRightButtonClick(DoubleButtonDialog dialog) {
                    dialog.cancel();
                    // ACTION_DIAL opens the dialer with the number filled in and does not place
                    // the call, so no call permission is needed.
                    Intent it = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + GKApplication.getInstance().getSysInitInfo().getData().getService_phone()));
                    startActivity(it);
                }
            });
        }
        telPhone.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick is ignored, and nothing is uploaded.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case RESULT_CODE_2:// 上传头像
                    // The paths of the chosen images. With maxSelectable(1) there is at most one.
                    List<String> filepath = Matisse.obtainPathResult(data);
                    upLoadImg(filepath);
                    break;
            }
        }
    }

    // 上传头像
    private void upLoadImg(List<String> filepath) {
        // An empty list returns without a request. Otherwise only the first path is uploaded.
        if (filepath.size() == 0) {
            return;
        } else {
            Map<String, File> fileMap = new HashMap<>();
            File file = new File(filepath.get(0));
            // The map is keyed by file name and sent under the multipart field images[].
            fileMap.put(file.getName(), file);
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
            String time = df.format(System.currentTimeMillis());
            // Same signing scheme as getUser, with the imagemultiadd command name in both the hash
            // and cmd.
            String stu = MD5Utils.getMd5("MASTER_KEY_PLACEHOLDER|" + time + "|imagemultiadd");
            OkHttpUtils.post()
                    .url("https://api.example/api/v100/request")
                    .addParams("msgid", time)
                    .addParams("cmd", "imagemultiadd")
                    .addParams("token", stu)
                    .addParams("deviceType", "android")
                    .addParams("companyid", comId)
                    .addParams("usertoken", token)
                    .addParams("multi", "1")
                    .addParams("filetype", "image")
                    .addParams("app", "user")
                    .files("images[]", fileMap)
                    .build()
                    .execute(new HeadImgCallBack());
        }
    }

    // 同步头像
    private void uploadAvatar(UserAvatarInfo avatarInfo) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = df.format(System.currentTimeMillis());
        String stu = MD5Utils.getMd5("MASTER_KEY_PLACEHOLDER|" + time + "|useravatar");
        // Reads comId and token from preferences again instead of using the fields set in
        // onViewCreated.
        String comid = SharedPreferencesUtil.get(getContext(), "comId");
        String ton = SharedPreferencesUtil.get(getContext(), "token");
        OkHttpUtils.post()
                .url("https://api.example/api/v100/request")
                .addParams("msgid", time)
                .addParams("cmd", "useravatar")
                .addParams("token", stu)
                .addParams("deviceType", "android")
                .addParams("companyid", comid)
                .addParams("usertoken", ton)
                .addParams("filepath", avatarInfo.getData().get(0).getFilepath())
                .build()
                .execute(new UserAvatarCallBack());
    }


    //获取个人信息的回调
    public class GetUserCallBack extends StringCallback {
        /**
         * Network errors are ignored, so a failed load leaves the screen showing only the name.
         */
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            // Responses that arrive after the fragment has left its activity are dropped.
            if (getActivity() == null) {
                return;
            }
            try {
                JSONObject job = new JSONObject(response);
                // ret 0 means success and -10 means the login has expired. Any other value shows
                // the server's msg text.
                if (job.getInt("ret") == 0) {
                    MeInfo meInfo = GsonImpl.get().toObject(response, MeInfo.class);
                    GKApplication.getInstance().setMeInfo(meInfo);
                    // me points at the same MeInfo now held by the application, which the "view
                    // large image" option also reads.
                    me = GKApplication.getInstance().getMeInfo();
                    // 加载头像
                    me.getData().getAvatar();
                    // Loads upload_path plus the avatar path into the customer image, and falls
                    // back to the default head image when the load fails.
                    Glide.with(getContext())
                            .load(upload_path + me.getData().getAvatar())
                            .dontAnimate()
                            .centerCrop()
                            .error(R.mipmap.head)
                            .into(customer);


                } else if (job.getInt("ret") == -10) {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    // Closes every tracked activity before opening login, so the user cannot
                    // navigate back to a screen whose session has ended.
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(getContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //上传头像的回调
    public class HeadImgCallBack extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            if (getActivity() == null) {
                return;
            }
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    // The upload result is kept in the field and in the application before the
                    // second request uses it.
                    avatarInfo = GsonImpl.get().toObject(response, UserAvatarInfo.class);
                    GKApplication.getInstance().setUserAvatarInfo(avatarInfo);
                    // 同步头像
                    uploadAvatar(avatarInfo);
                } else if (job.getInt("ret") == -10) {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(getContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    // 同步头像的回调
    public class UserAvatarCallBack extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int id) {

        }

        @Override
        public void onResponse(String response, int id) {
            try {
                JSONObject job = new JSONObject(response);
                if (job.getInt("ret") == 0) {
                    // A successful avatar change fetches user info again, which stores the new
                    // MeInfo and reloads the avatar image.
                    getUser();
                } else if (job.getInt("ret") == -10) {
                    Toast.makeText(mContext, job.getString("msg"), Toast.LENGTH_SHORT).show();
                    ActivityManager.finishAll();
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    Toast.makeText(getContext(), job.getString("msg"), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
