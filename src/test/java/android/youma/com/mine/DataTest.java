/*
 * Tests the body data, exercise data and exercise record screens with accounts that the test
 * server answers for. The charted helper waits until a line chart holds an exact number of points,
 * and last reads the y value of its newest point. The body data test edits height and then weight
 * through wheel pop-ups. It checks the values against what a fresh screen loads, the BMI the
 * server works out, the user row saved in SqlHelper and the end points of both curves. The other
 * tests walk tabs, sharing and a record's detail, checking the texts the server data gives.
 */
package android.youma.com.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.app.MyApplication;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.myallactivity.MyBodyDataActivity;
import android.youma.com.ui.activity.myallactivity.MyMotionDataActivity2;
import android.youma.com.ui.activity.myallactivity.MyMovementRecordActivity;
import android.youma.com.ui.activity.myallactivity.MyMovenmentRecordDetailsActivity;
import android.youma.com.ui.fragment.mine.MyExtraDataInsideFragment2;

import com.bruce.pickerview.LoopView;
import com.github.mikephil.charting.charts.LineChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;

/** Body data and its charts, exercise data charts and sharing, exercise records. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "h1600dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DataTest {

    /**
     * Polls for up to 5000 ms until the chart has data whose data set holds exactly the given
     * number of entries, and answers false on timeout; a set with more or fewer points than
     * expected fails too.
     */
    static boolean charted(LineChart chart, int entries) {
        return Screens.until(() -> chart.getData() != null && chart.getData().getDataSet().getEntryCount() == entries, 5000);
    }

    @Test
    public void bodyDataChartsAndHeightEdit() {
        // Role 0's body data starts at 175 cm and 65 kg, with two points on the weight curve.
        MyBodyDataActivity body = Mine.entry(0, R.id.tv_body_data);
        assertTrue(Mine.waitText(body, R.id.tv_data_1, "175cm"));
        assertEquals("65kg", Mine.text(body, R.id.tv_data_2));
        assertTrue(charted(body.findViewById(R.id.ct_weight), 2));
        // rl_data_1 opens the height wheel in a popup window, which is read back through the
        // application's latest popup.
        body.findViewById(R.id.rl_data_1).performClick();
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        LoopView wheel = pop.getContentView().findViewById(R.id.loop_view);
        // The wheel is turned three steps; the chosen height is read from the screen afterwards
        // rather than worked out here.
        Screens.turn(wheel, 3);
        pop.getContentView().findViewById(R.id.btn_confirm).performClick();
        String chosen = Mine.text(body, R.id.tv_data_1);
        // Only a change is required, so the test does not depend on which way the turn moves.
        assertTrue(!"175cm".equals(chosen));
        assertTrue(Screens.until(() -> "更新成功".equals(Mine.toast()), 5000));
        // A fresh screen shows what the server now holds, not what the old one set locally.
        MyBodyDataActivity again = Mine.entry(0, R.id.tv_body_data);
        assertTrue(Mine.waitText(again, R.id.tv_data_1, chosen));
        // the server works the BMI out anew: 65 kg over the square of the chosen height in metres, to one decimal
        double m = Integer.parseInt(chosen.replace("cm", "")) / 100.0;
        assertEquals(String.valueOf((float) (Math.round(65 / (m * m) * 10) / 10.0)), Mine.text(again, R.id.tv_data_3));
        // the member holds it too: the user saved from his member answer, whose height the run service reads
        assertEquals(chosen, SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getHeight() + "cm");

        // a weight edit ends the weight curve at the new weight and the BMI curve at the BMI shown
        again.findViewById(R.id.rl_data_2).performClick();
        // The weight wheel also opens in a popup and is turned three steps, like the height wheel.
        android.widget.PopupWindow weights = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Screens.turn(weights.getContentView().findViewById(R.id.loop_view), 3);
        weights.getContentView().findViewById(R.id.btn_confirm).performClick();
        // The unit is stripped so that the shown weight can be parsed as a float.
        String weight = Mine.text(again, R.id.tv_data_2).replace("kg", "");
        LineChart weightCurve = again.findViewById(R.id.ct_weight);
        LineChart bmiCurve = again.findViewById(R.id.ct_bmi);
        // After one weight edit, the weight curve must hold 3 points and the BMI curve 4; both
        // counts have to be met.
        assertTrue(charted(weightCurve, 3) && charted(bmiCurve, 4));
        // A delta of 0 means the curve's last y value must equal the shown weight exactly.
        assertEquals(Float.parseFloat(weight), last(weightCurve), 0);
        // The BMI shown must print exactly as String.valueOf of the BMI curve's last y value.
        assertTrue(Mine.waitText(again, R.id.tv_data_3, String.valueOf(last(bmiCurve))));
    }

    /**
     * Reads the y value of the data set's last entry; charted must already have passed, because
     * empty or missing data would throw here.
     */
    private static float last(LineChart curve) {
        java.util.List<com.github.mikephil.charting.data.Entry> points = curve.getData().getDataSet().getEntries();
        return points.get(points.size() - 1).getY();
    }

    @Test
    public void exerciseDataTabsAndShare() {
        // Role 1's account is the one with exercise data.
        MyMotionDataActivity2 data = Mine.entry(1, R.id.tv_sport_data);
        assertTrue(Mine.shows(data, "加入宥马示例内容1天"));
        // The title bar's right button opens the share board as an AlertDialog, and its third item
        // (index 2) is the one clicked.
        data.findViewById(R.id.right_but_view).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(board).clickOnItem(2);
        assertTrue(Screens.until(() -> "分享成功啦".equals(Mine.toast()), 5000));
        // tv_freedom switches to the free-run tab, whose chart must hold 2 points and show the
        // account's name.
        data.findViewById(R.id.tv_freedom).performClick();
        assertTrue(charted(data.findViewById(R.id.linechart), 2));
        assertTrue(Mine.shows(data, "张同学"));
        data.findViewById(R.id.tv_extra).performClick();
        // The tab's selected state is waited for, because the switch is not done synchronously.
        assertTrue(Screens.until(() -> data.findViewById(R.id.tv_extra).isSelected(), 2000));
        // A one-element array lets the lambda hand the fragment it found back out to the test.
        android.support.v4.app.Fragment[] extra = new android.support.v4.app.Fragment[1];
        // The wait needs both the fragment and its view, since the chart is looked up inside that
        // view.
        assertTrue(Screens.until(() -> (extra[0] = Screens.fragment(data, MyExtraDataInsideFragment2.class)) != null && extra[0].getView() != null, 3000));
        assertTrue(charted(extra[0].getView().findViewById(R.id.linechart), 2));
    }

    @Test
    public void recordsListAndDetail() {
        // Role 1's record list is used; it has rows on both the free and extra tabs.
        MyMovementRecordActivity records = Mine.entry(1, R.id.tv_sport_record);
        assertTrue(Mine.shows(records, "示例内容2"));
        // The extra tab lists the distance counted toward the score, with two decimals.
        records.findViewById(R.id.tv_extra).performClick();
        assertTrue(Mine.shows(records, "已计入成绩3.50公里"));
        records.findViewById(R.id.tv_freedom).performClick();
        // Only the row's ll_root is clickable to open a record.
        Mine.clickRow(records, "示例内容1", R.id.ll_root);
        MyMovenmentRecordDetailsActivity detail = Screens.open(Screens.nextStarted(records, 3000));
        // The detail screen is given the record's id through the "ID" extra; this row's id is
        // 1161.
        assertEquals("1161", detail.getIntent().getStringExtra("ID"));
        assertTrue(Mine.shows(detail, "张同学"));
        assertTrue(Mine.shows(detail, "3.5"));
    }
}
