/*
 * Robolectric tests of the checks behind the school-team jobs, built on SchoolTeamJobsTest's
 * helpers. The activation form refuses to finish until it is complete and keeps its choosers in
 * order. A user with no school role can only read a team, and an empty school search is refused. A
 * college ticked in the chooser is not kept once its row is bound again.
 */
package android.youma.com.find;

import static android.youma.com.find.TeamViews.go;
import static android.youma.com.find.TeamViews.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.util.MyConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The checks the school-team jobs rest on: the activation form, the role gates, an empty search. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h1600dp")
public class SchoolTeamRulesTest {

    /**
     * Taps the view and asserts through TeamViews.toast that the given message was shown.
     */
    static void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        assertTrue(toast(toast));
    }

    @Test
    public void activationNeedsTheWholeForm() {
        Activity d = SchoolTeamJobsTest.detail(SchoolTeamJobsTest.schoolPage(0), "理工学院");
        Activity activate = go(d, R.id.tv_status);
        // With nothing filled in, activation is refused; the major needs a college first and the
        // class needs a major first.
        click(activate, R.id.btn_activate, "请完善信息后激活");
        click(activate, R.id.tv_data_5, "请先选择院系");
        click(activate, R.id.tv_data_6, "请先选择专业");
        SchoolTeamJobsTest.fill(activate, R.id.tv_data_1, "张同学");
        // A name alone is not a whole form.
        click(activate, R.id.btn_activate, "请完善信息后激活");
        activate.findViewById(R.id.ll_teacher_click).performClick();
        // As a teacher, the form still lacks the work number.
        click(activate, R.id.btn_activate, "请完善信息后激活");
        Activity name = go(activate, R.id.tv_data_7);
        // The work number screen will not save an empty number, and the role stays 0 throughout.
        click(name, R.id.right_but_view, "请输入工号后保存");
        assertEquals(0, MyConfig.getInstance().getRole());
    }

    @Test
    public void withoutASchoolRoleTheTeamIsReadOnly() {
        MainFragmentActivity main = SchoolTeamJobsTest.schoolPage(0);
        Activity d = SchoolTeamJobsTest.detail(main, "理工学院");
        // Members and notices are closed to a user who has not joined, but photos stay open.
        click(d, R.id.iv_person_more, "加入之后才能查看哦");
        click(d, R.id.iv_notice, "加入之后才能查看哦");
        Activity photos = go(d, R.id.rl_picture);
        TeamViews.clickText(photos, "运动会");
        Activity album = Screens.open(Screens.nextStarted(photos, 3000));
        // The album shows its two photos, but its publish button stays hidden.
        assertTrue(Screens.until(() -> TeamViews.count(album, R.id.rv_photo) == 2, 5000));
        assertFalse(album.findViewById(R.id.fl_publish_photo).isShown());

        main.findViewById(R.id.right_img_view).performClick();
        Activity search = Screens.open(Screens.nextStarted(main, 3000));
        ((EditText) search.findViewById(R.id.et_search_key)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching with an empty key only shows a toast.
        assertTrue(toast("输入信息为空!"));
    }

    /** A college ticked in the list but not chosen shows unticked once its row is bound again. */
    @Test
    public void collegeTickIsNotKeptOnRebind() {
        Activity activate = go(SchoolTeamJobsTest.detail(SchoolTeamJobsTest.schoolPage(0), "示范大学"), R.id.tv_status);
        Activity colleges = go(activate, R.id.tv_data_4);
        RecyclerView list = colleges.findViewById(R.id.recycleview);
        assertTrue(Screens.until(() -> list.getChildCount() > 0, 3000));
        // Ticks the first college's box without confirming a choice.
        CompoundButton tick = list.getChildAt(0).findViewById(R.id.cb_check);
        tick.performClick();
        assertTrue(tick.isChecked());
        // Rebinding every row and letting 100 ms pass must leave the first row's box unticked.
        list.getAdapter().notifyDataSetChanged();
        Screens.pass(100);
        assertFalse(((CompoundButton) list.getChildAt(0).findViewById(R.id.cb_check)).isChecked());
    }
}
