package com.dranorio.zygk.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dranorio.zygk.R;
import com.dranorio.zygk.model.ElseCostInfo;

import java.util.List;

/**
 * Editable rows of other costs: whatever is typed into a row's name and price goes straight into
 * its item. delete_item taps go to the item-child click listener.
 */
public class ElseCostAdapter extends BaseQuickAdapter<ElseCostInfo.DataBean.ChildrensBean, BaseViewHolder> {

    public ElseCostAdapter(@LayoutRes int layoutResId, @Nullable List<ElseCostInfo.DataBean.ChildrensBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElseCostInfo.DataBean.ChildrensBean item) {
        bind((EditText) helper.getView(R.id.cost_name), item.getName(), item::setName);
        bind((EditText) helper.getView(R.id.cost_price), item.getNum(), item::setNum);
        helper.addOnClickListener(R.id.delete_item);
    }

    private static void bind(EditText editText, String text, final Setter setter) {
        // A recycled row still carries the watcher of the item it showed before: drop it first.
        if (editText.getTag() != null) {
            editText.removeTextChangedListener((TextWatcher) editText.getTag());
        }
        editText.setText(text);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setter.set(s.toString());
            }
        };
        editText.addTextChangedListener(watcher);
        editText.setTag(watcher);
    }

    private interface Setter {
        void set(String value);
    }
}
