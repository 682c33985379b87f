/*
 * Lets the user pick a date on three wheels and returns it to the caller as a yyyy-MM-dd string.
 * init fills the year and day wheels, then positions all three on today's date. The OK button
 * turns the wheel indexes back into a date and sets RESULT_OK with it, while the cancel button
 * closes without a result.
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

public class DatePickActivity extends Activity {

    @InjectView(R.id.loop_year)
    WheelView loopYear;
    @InjectView(R.id.loop_month)
    WheelView loopMonth;
    @InjectView(R.id.loop_date)
    WheelView loopDate;
    @InjectView(R.id.noo)
    TextView noo;
    @InjectView(R.id.okk)
    TextView okk;

    /**
     * Labels shown on the wheels; onClick turns each item's index, not its text, back into a
     * number.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>(Arrays.asList("1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"));
    private ArrayList<String> dates = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_datepick);
        ButterKnife.inject(this);
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        Calendar c = Calendar.getInstance();
        int cur_year = c.get(Calendar.YEAR);
        int cur_month = c.get(Calendar.MONTH);
        int cur_date = c.get(Calendar.DATE);

        // Years 2000 to 2049 give 50 entries with index year minus 2000, and days 1 to 31 give
        // index day minus 1.
        for (int i = 2000; i < 2050; i++) {
            years.add(String.valueOf(i) + "年");
        }
        for (int j = 1; j < 32; j++) {
            dates.add(String.valueOf(j) + "日");
        }

        DataWheelAdapter adapter_year = new DataWheelAdapter();
        adapter_year.setData(years);
        loopYear.setAdapter(adapter_year);
        loopYear.setCurrentItem(cur_year - 2000);

        DataWheelAdapter adapter_month = new DataWheelAdapter();
        adapter_month.setData(months);
        loopMonth.setAdapter(adapter_month);
        // Calendar.MONTH counts from 0, the same as the month list, so no offset is needed.
        loopMonth.setCurrentItem(cur_month);

        DataWheelAdapter adapter_date = new DataWheelAdapter();
        adapter_date.setData(dates);
        loopDate.setAdapter(adapter_date);
        loopDate.setCurrentItem(cur_date - 1);
    }

    @Override
    public void finish() {
        super.finish();
        // Every close, from either button, slides out with bottom_out and no enter animation.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @OnClick({R.id.noo, R.id.okk})
    public void onClick(View view) {
        switch (view.getId()) {
            // Finishing without setResult leaves the caller with RESULT_CANCELED.
            case R.id.noo:
                finish();
                break;
            case R.id.okk:
                int i=loopYear.getCurrentItem();
                // the year list starts at 2000
                String year=String.valueOf(2000+i);
                int j=loopMonth.getCurrentItem();
                // The month index plus one is padded to two digits, so index 8 gives "09".
                j++;
                String month="";
                if(j<10){
                    month="0"+j;
                }else month=""+j;
                int k=loopDate.getCurrentItem();
                k++;
                // the day wheel always offers 31 days: keep the day within the month picked
                Calendar picked = Calendar.getInstance();
                // For example, wheels at 2023, February and 31 give a maximum of 28, so the result
                // is "2023-02-28".
                picked.set(2000 + i, j - 1, 1);
                k = Math.min(k, picked.getActualMaximum(Calendar.DAY_OF_MONTH));
                String s="";
                if(k<10){
                    s="0"+k;
                }else {
                    s=""+k;
                }
                Intent it=new Intent();
                it.putExtra("date",year+"-"+month+"-"+s);
                setResult(Activity.RESULT_OK,it);
                finish();
                break;
        }
    }
}
