/*
 * Shows a read-only three-column grid of the car's trailer images, using the same layout as the
 * main-vehicle screen. The images come from the fmore list in the application's car info. A tap
 * opens the full-screen viewer with all the image URLs, positioned at the tapped image.
 * upload_path is loaded in onCreate before setImage, since each tap prefixes it to the relative
 * urls. The back icon closes the screen.
 */
package com.dranorio.zygk.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.dranorio.zygk.adapter.ImageLoadAdapter2;
import com.dranorio.zygk.model.CarInfo;

import java.util.ArrayList;
import java.util.List;

public class ExamineImgActivity2 extends AppCompatActivity {

    @InjectView(R.id.title_left)
    ImageView titleLeft;
    @InjectView(R.id.title_text)
    TextView titleText;
    @InjectView(R.id.img_rv)
    RecyclerView imgRv;
    private ImageLoadAdapter2 adapter;
    private String upload_path;
    private List<CarInfo.DataBean.FmoreBean> fmore;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_examine_img);
        ButterKnife.inject(this);
        mContext = this;
        ActivityManager.add(this);

        titleText.setText("挂车图片");
        upload_path = GKApplication.getInstance().getSysInitInfo().getData().getUpload_path();
        setImage();
    }

    @OnClick(R.id.title_left)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_left:
                finish();
                break;
        }
    }

    private void setImage() {
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(5, 5, 5, 5);//left、top、right、bottom
            }
        };

        // fmore is re-read on each setImage call; the adapter keeps the list it was first built
        // with.
        fmore = GKApplication.getInstance().getCarInfo().getData().getFmore();
        // The adapter, item spacing and three-column layout are set up only once; later calls just
        // refresh.
        if (adapter == null) {
            adapter = new ImageLoadAdapter2(this, fmore);
            imgRv.setAdapter(adapter);
            imgRv.addItemDecoration(itemDecoration);
            imgRv.setLayoutManager(new GridLayoutManager(this, 3));
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetChanged();
        }
        // Re-registered on every setImage call, replacing the previous listener.
        adapter.setItemClickListener(new ImageLoadAdapter2.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                List<String> strings = new ArrayList<>();
                // The URL list is rebuilt on each tap, so it follows fmore's current contents; the
                // viewer opens at the tapped position.
                for (int i = 0; i < fmore.size(); i++) {
                    strings.add(upload_path + fmore.get(i).getUrl());
                }

                Intent intent=new Intent(mContext, ShowImageActivity.class);
                intent.putStringArrayListExtra("data", (ArrayList<String>) strings);
                intent.putExtra("position", position);//这个点击的图片的位置
                startActivity(intent);
            }
        });
    }
}
