/*
 * Lets the user pick a licence-plate prefix from two wheels, a province abbreviation and a letter,
 * and returns it to the caller. init fills each WheelView through a DataWheelAdapter backed by the
 * character and letter lists. onClick either cancels or joins the two selected entries into the
 * "number" result extra, and the overridden finish plays a slide-out animation on every close.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranorio.zygk.R;
import com.dranorio.zygk.adapter.DataWheelAdapter;
import com.dranorio.zygk.wheel.WheelView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

public class CarNumberActivity extends Activity {

    @InjectView(R.id.noo)
    TextView noo;
    @InjectView(R.id.okk)
    TextView okk;
    @InjectView(R.id.car_character)
    WheelView carCharacter;
    @InjectView(R.id.car_letter)
    WheelView carLetter;
    /**
     * Wheel position i maps to index i in this list, so the list order sets both the display order
     * and the value returned.
     */
    private ArrayList<String> character = new ArrayList<>(Arrays.asList("鲁", "沪", "苏", "浙", "皖", "赣", "粤", "湘", "鄂", "京", "津",
            "渝", "冀", "豫", "云", "辽", "黑", "新", "桂", "甘", "晋", "蒙", "陕", "吉", "闽", "贵", "川", "青", "宁", "藏", "琼"));

    private ArrayList<String> letter = new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_number);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Calendar c = Calendar.getInstance();
        int curYear = c.get(Calendar.YEAR);
        int curMonth = c.get(Calendar.MONTH);//从0开始计算
        //滚轮适配器
        DataWheelAdapter adapter_character = new DataWheelAdapter();
        adapter_character.setData(character);
        carCharacter.setAdapter(adapter_character);
        // Both wheels start at index 0, so confirming without scrolling returns the first
        // character followed by "A".
        carCharacter.setCurrentItem(0);

        DataWheelAdapter adapter_letter = new DataWheelAdapter();
        adapter_letter.setData(letter);
        carLetter.setAdapter(adapter_letter);
        carLetter.setCurrentItem(0);
    }

    @Override
    public void finish() {
        super.finish();
        // Overriding finish makes both the cancel and confirm paths play the bottom_out exit
        // animation, with no enter animation.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @OnClick({R.id.noo, R.id.okk})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.noo:
                this.finish();
                break;
            case R.id.okk:
                // getCurrentItem is used directly as a list index because the adapters hold these
                // same lists; for example, character index 2 and letter index 1 give "苏B".
                int characterIndex = carCharacter.getCurrentItem();
                String charac = character.get(characterIndex);
                int letterIndex = carLetter.getCurrentItem();
                String lett = letter.get(letterIndex);
                Intent it = new Intent();
                it.putExtra("number", charac + lett);
                // Only confirm sets a result; cancel finishes without one, so the caller gets the
                // platform default RESULT_CANCELED.
                setResult(RESULT_OK, it);
                this.finish();
                break;
        }
    }


}
