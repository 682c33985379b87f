/*
 * Shows the car owner's images in a three-column grid and opens a full-screen viewer when one is
 * tapped. onCreate binds the views, registers the activity with ActivityManager, reads the upload
 * path prefix from app-wide init info and then calls setImage. setImage pulls the image list from
 * the application's car info into ImageLoadAdapter3. Tapping an item builds full URLs for the
 * whole list and passes them, with the tapped position, to ShowImageActivity.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.torvetec.cmptlib.showimage.ShowImageActivity;
import com.dranorio.zygk.ActivityManager;
import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.ImageLoadAdapter3;
import com.dranorio.zygk.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class ExamineImgActivity3 extends Activity{
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.img_rv)
    RecyclerView imgRv;
    private ImageLoadAdapter3 adapter;
    private Context mContext;
    private String upload_path;
    private List<CarInfo.DataBean.MoreBean> more;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_img);
        ButterKnife.inject(this);
        mContext = this;
        ActivityManager.add(this);
        titleText.setText("车主图片");
        // This is read before setImage runs, because the click listener puts this path in front of
        // every stored image url.
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        setImage();
    }

    //设置图片
    private void setImage() {
        RecyclerView.ItemDecoration decoration = new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // This adds 5 pixels on every side of each cell, so neighbouring images end up 10
                // pixels apart.
                outRect.set(5, 5, 5, 5);  //这里设置item的上下左右的间距
            }
        };

        more = GKApplication.getInstance().getCarInfo().getData().getMore();
        // The adapter, spacing and grid are set up only on the first call; a later call only
        // refreshes the existing adapter.
        if (adapter == null) {
            adapter = new ImageLoadAdapter3(this, more);
            imgRv.setAdapter(adapter);
            imgRv.addItemDecoration(decoration);
            imgRv.setLayoutManager(new GridLayoutManager(this, 3));
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        adapter.setItemClickListener(new ImageLoadAdapter3.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<String> strings = new ArrayList<String>();
                // Each item's url is joined to the prefix, so prefix "p/" and url "a.jpg" give
                // "p/a.jpg", and the viewer can page through every image starting from the tapped
                // one.
                for (int i = 0; i < more.size(); i++) {
                    strings.add(upload_path + more.get(i).getUrl());
                }
                Intent intent = new Intent(mContext, ShowImageActivity.class);
                // The cast holds because the list was created as an ArrayList just above.
                intent.putStringArrayListExtra("data", (ArrayList<String>) strings);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });
    }

    @OnClick(R.id.title_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }
}
