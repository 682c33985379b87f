package com.dranorio.zygk.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranorio.zygk.GKApplication;
import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.HElseCostAdapter1;

/**
 * Shows the main vehicle's stored other costs (GKApplication's HElseCostInfo1), read-only. The
 * buttons only report to the listener, which closes the dialog.
 */
public class HElseCostDialog1 {
    private Dialog mDialog;
    private OnButtonListener buttonListener;
    private HElseCostAdapter1 mAdapter;

    public HElseCostDialog1(Context context) {
        mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_else_cost1, null);
        RecyclerView elseRv = view.findViewById(R.id.else_rv);

        TextView leftButton = (TextView) view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick(HElseCostDialog1.this);
                }
            }
        });
        TextView rightButton = (TextView) view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick(HElseCostDialog1.this);
                }
            }
        });
        mDialog.setContentView(view);

        mAdapter = new HElseCostAdapter1(R.layout.item_else_cost, null);
        elseRv.setAdapter(mAdapter);
        elseRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * The costs are read on every show, so a dialog the caller keeps shows the latest stored ones.
     */
    public void show() {
        mAdapter.setNewData(GKApplication.getInstance().gethElseCostInfo1().getData());
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public void setButtonListener(OnButtonListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface OnButtonListener {
        void onLeftButtonClick(HElseCostDialog1 dialog);

        void onRightButtonClick(HElseCostDialog1 dialog);
    }
}
