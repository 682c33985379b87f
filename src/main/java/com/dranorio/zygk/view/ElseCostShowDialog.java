package com.dranorio.zygk.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranorio.zygk.R;

import java.util.List;

/**
 * Shows a vehicle's stored other costs (T) read-only: HElseCostDialog1 for the main vehicle,
 * SElseCostDialog1 for the trailer (D). The buttons only report to the listener, which closes the
 * dialog.
 */
public abstract class ElseCostShowDialog<D, T> {
    private Dialog mDialog;
    private ButtonListener<D> buttonListener;
    private BaseQuickAdapter<T, BaseViewHolder> mAdapter;

    @SuppressWarnings("unchecked")
    ElseCostShowDialog(Context context, BaseQuickAdapter<T, BaseViewHolder> adapter) {
        mDialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_else_cost1, null);
        RecyclerView elseRv = view.findViewById(R.id.else_rv);

        TextView leftButton = (TextView) view.findViewById(R.id.left);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onLeftButtonClick((D) ElseCostShowDialog.this);
                }
            }
        });
        TextView rightButton = (TextView) view.findViewById(R.id.right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onRightButtonClick((D) ElseCostShowDialog.this);
                }
            }
        });
        mDialog.setContentView(view);

        mAdapter = adapter;
        elseRv.setAdapter(mAdapter);
        elseRv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
    }

    /** The costs stored in GKApplication. */
    abstract List<T> stored();

    /**
     * The costs are read on every show, so a dialog the caller keeps shows the latest stored ones.
     */
    public void show() {
        mAdapter.setNewData(stored());
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    public void setButtonListener(ButtonListener<D> buttonListener) {
        this.buttonListener = buttonListener;
    }

    public interface ButtonListener<D> {
        void onLeftButtonClick(D dialog);

        void onRightButtonClick(D dialog);
    }
}
