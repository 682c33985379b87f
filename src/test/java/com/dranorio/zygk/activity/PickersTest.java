/*
 * Helpers and tests for the wheel and list pickers: date, plate prefix and the
 * province-city-district region chain. turnTo drags a wheel with raw touch events. startedFor
 * catches an activity started for a result and launches it, and Started.back hands that activity's
 * result to its starter, so a picker can be run end to end from a form. The region chain nests
 * three pickers, so their results must be passed back innermost first. ExpireActivityTest also
 * uses setDate.
 */
package com.dranorio.zygk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranorio.zygk.AppTestBase;
import com.dranorio.zygk.R;
import com.dranorio.zygk.wheel.WheelView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.time.LocalDate;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PickersTest extends AppTestBase {

    /** Drags the wheel up a few pixels at a time, as a finger does, until the item at index is in the middle. */
    public static void turnTo(Activity activity, int wheelId, int index) {
        WheelView wheel = (WheelView) activity.findViewById(wheelId);
        long down = SystemClock.uptimeMillis(), t = down;
        // The drag starts at the wheel's vertical middle, 10 px from the left edge.
        float y = wheel.getHeight() / 2f;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Each move goes 4 px up and 100 ms after the last one. The loop stops once the wheel
        // reports the target, or after 3000 moves (12000 px), which leaves the assert below to
        // fail. The drag only goes upward, so the target must lie in the direction an upward drag
        // turns the wheel.
        for (int i = 0; i < 3000 && wheel.getCurrentItem() != index; i++) {
            y -= 4;
            t += 100;
            wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // Lifting 1000 ms after the last move makes the release slow.
        t += 1000;
        wheel.dispatchTouchEvent(MotionEvent.obtain(down, t, MotionEvent.ACTION_UP, 10, y, 0));
        assertEquals(index, wheel.getCurrentItem());
    }

    /** Sets DatePickActivity's wheels straight to the date (no dragging) and confirms it. */
    public static void setDate(DatePickActivity picker, LocalDate date) {
        ((WheelView) picker.findViewById(R.id.loop_year)).setCurrentItem(date.getYear() - 2000);
        ((WheelView) picker.findViewById(R.id.loop_month)).setCurrentItem(date.getMonthValue() - 1);
        ((WheelView) picker.findViewById(R.id.loop_date)).setCurrentItem(date.getDayOfMonth() - 1);
        // Year indexes count from 2000, month and day indexes from 0, so 2024-02-29 becomes
        // indexes 24, 1 and 28; okk then confirms.
        click(picker, R.id.okk);
    }

    /** Waits for the activity to start another one for a result and launches it. */
    public static <T extends Activity> Started<T> startedFor(Activity from, Class<T> activity) {
        // A one-element array lets the waitUntil lambda store the intent, since a lambda cannot
        // assign a local variable.
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        // The target class is checked before launching, so a wrong screen fails here.
        assertEquals(activity.getName(), started[0].intent.getComponent().getClassName());
        // The request intent is kept so back() can pass it to receiveResult.
        return new Started<>(from, started[0].intent, launch(activity, started[0].intent));
    }

    /** An activity started for a result, and the way back to the one that started it. */
    public static class Started<T extends Activity> {
        public final T activity;
        /**
         * The starter and its request, which back() uses to deliver the result.
         */
        private final Activity from;
        private final Intent intent;

        Started(Activity from, Intent intent, T activity) {
            this.from = from;
            this.intent = intent;
            this.activity = activity;
        }

        /** Hands the finished activity's result to the one that started it; returns that result. */
        public Intent back() {
            // The started activity must already have finished itself.
            assertTrue(activity.isFinishing());
            ShadowActivity shadow = shadowOf(activity);
            shadowOf(from).receiveResult(intent, shadow.getResultCode(), shadow.getResultIntent());
            // Any result code other than RESULT_OK gives null.
            return shadow.getResultCode() == Activity.RESULT_OK ? shadow.getResultIntent() : null;
        }
    }

    /** The plate prefix: province character and letter as the wheels show them, or nothing on cancel. */
    public static void pickPlatePrefix(Activity form, int character, int letter) {
        // The prefix reaches form through back(); nothing is returned here.
        Started<CarNumberActivity> picker = startedFor(form, CarNumberActivity.class);
        turnTo(picker.activity, R.id.car_character, character);
        turnTo(picker.activity, R.id.car_letter, letter);
        click(picker.activity, R.id.okk);
        picker.back();
    }

    /** A date: year, month and day wheels turned to 2000 + year, month and day (1-based). */
    public static String pickDate(Activity form, int year, int month, int day) {
        Started<DatePickActivity> picker = startedFor(form, DatePickActivity.class);
        // Uses setDate's index mapping; for example, year 2024 turns the year wheel to index 24.
        turnTo(picker.activity, R.id.loop_year, year - 2000);
        turnTo(picker.activity, R.id.loop_month, month - 1);
        turnTo(picker.activity, R.id.loop_date, day - 1);
        click(picker.activity, R.id.okk);
        return picker.back().getStringExtra("date");
    }

    /** The region chain: province, city and district tapped by name; returns what comes back. */
    public static String pickRegion(Activity form, String province, String city, String district) {
        Started<CityActivity> cities = startedFor(form, CityActivity.class);
        tapRow(cities.activity, province);
        Started<CityHalfActivity> half = startedFor(cities.activity, CityHalfActivity.class);
        tapRow(half.activity, city);
        Started<DistrictActivity> districts = startedFor(half.activity, DistrictActivity.class);
        tapRow(districts.activity, district);
        // Results go back innermost first: the district to the city screen, then city and district
        // to the province screen, whose result is the whole chain.
        districts.back();
        half.back();
        return cities.back().getStringExtra("data");
    }

    private static void tapRow(Activity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Waits for the adapter, because clicking by text needs the rows.
        waitUntil(() -> list.getAdapter() != null);
        // Clicks the first row whose text contains name, so a name contained in an earlier row's
        // text would select that row.
        shadowOf(list).clickFirstItemContainingText(name);
    }

    @Test
    public void platePrefixComesBackAsTheWheelsShowIt() {
        CarNumberActivity picker = launch(CarNumberActivity.class);
        // Index 6 on the character wheel and 1 on the letter wheel give 粤B.
        turnTo(picker, R.id.car_character, 6);
        turnTo(picker, R.id.car_letter, 1);
        click(picker, R.id.okk);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("粤B", shadowOf(picker).getResultIntent().getStringExtra("number"));

        CarNumberActivity cancelled = launch(CarNumberActivity.class);
        // noo cancels, finishing with RESULT_CANCELED.
        click(cancelled, R.id.noo);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
    }

    @Test
    public void dateComesBackAsYearMonthDayFromTheWheels() {
        DatePickActivity picker = launch(DatePickActivity.class);
        // Indexes 24, 1 and 28 give 2024-02-29, a leap day.
        turnTo(picker, R.id.loop_year, 24);
        turnTo(picker, R.id.loop_month, 1);
        turnTo(picker, R.id.loop_date, 28);
        click(picker, R.id.okk);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("2024-02-29", shadowOf(picker).getResultIntent().getStringExtra("date"));

        DatePickActivity today = launch(DatePickActivity.class);
        WheelView year = (WheelView) today.findViewById(R.id.loop_year);
        // The year wheel opens on the current year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 2000, year.getCurrentItem());
        // Day index 30 asks for February 31, 2023; the result is 2023-02-28, the last day of that
        // month.
        year.setCurrentItem(23);
        ((WheelView) today.findViewById(R.id.loop_month)).setCurrentItem(1);
        ((WheelView) today.findViewById(R.id.loop_date)).setCurrentItem(30);
        click(today, R.id.okk);
        assertEquals("2023-02-28", shadowOf(today).getResultIntent().getStringExtra("date"));
    }

    @Test
    public void regionChainSortsProvincesByLetterAndReturnsProvinceCityDistrict() {
        CityActivity cities = launch(CityActivity.class);
        ListView list = (ListView) cities.findViewById(R.id.list);
        waitUntil(() -> list.getAdapter() != null);
        // The five provinces in order with the letter heading each, e.g. 北京市 under B comes before
        // 广东省 under G.
        String[] sorted = {"北京市", "广东省", "江苏省", "山东省", "浙江省"};
        String[] letters = {"B", "G", "J", "S", "Z"};
        assertEquals(sorted.length, list.getAdapter().getCount());
        for (int i = 0; i < sorted.length; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(sorted[i], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(letters[i], ((TextView) row.findViewById(R.id.alpha)).getText().toString());
        }

        shadowOf(list).clickFirstItemContainingText("广东省");
        Started<CityHalfActivity> half = startedFor(cities, CityHalfActivity.class);
        // The chosen province's id, 440000 for 广东省, is passed to the city screen.
        assertEquals("440000", half.activity.getIntent().getStringExtra("id"));
        tapRow(half.activity, "深圳市");
        Started<DistrictActivity> districts = startedFor(half.activity, DistrictActivity.class);
        tapRow(districts.activity, "南山区");
        assertEquals("南山区", districts.back().getStringExtra("data"));
        // Each level puts its own name in front, joined by a comma: the district alone, then city
        // and district.
        assertEquals("深圳市,南山区", half.back().getStringExtra("data"));
        // Receiving the city result finishes the province screen with the whole chain.
        assertTrue(cities.isFinishing());
        assertEquals("广东省,深圳市,南山区", shadowOf(cities).getResultIntent().getStringExtra("data"));
    }
}
