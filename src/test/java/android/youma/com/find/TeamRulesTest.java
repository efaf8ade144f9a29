/*
 * Robolectric tests check that the team screens refuse what they should: empty forms are answered
 * by toasts, edit mode will not change a team's limit, address or type, and a non-member or the
 * creator's own row cannot be managed. Screens are reached through TeamJobsTest.team and
 * TeamViews.go, so each step opens on a live screen. click taps a view and requires a given toast.
 */
package android.youma.com.find;

import static android.youma.com.find.TeamViews.go;
import static android.youma.com.find.TeamViews.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.ui.activity.find.OfficialTeamDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The checks the team jobs rest on: empty input, the creator's and the member's rights, edit mode. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w400dp-h1600dp")
public class TeamRulesTest {

    /**
     * Fails the test unless the latest toast equals the given text within TeamViews.toast's wait.
     */
    static void click(Activity a, int id, String toast) {
        a.findViewById(id).performClick();
        assertTrue(toast(toast));
    }

    @Test
    public void emptyFormsAreRefused() {
        OfficialTeamDetailActivity team = TeamJobsTest.team("501", "晨跑团");
        Activity notices = go(team, R.id.rl_notice);
        click(go(notices, R.id.tv_publish_notice), R.id.tv_create_notice, "公告内容不能为空");

        Activity album = go(go(team, R.id.rl_picture), R.id.fl_create_photo);
        click(album, R.id.btn_create, "请填写相册名字");
        ((EditText) album.findViewById(R.id.et_name)).setText("春游");
        // With a name set, the same button's next refusal is about photos, so the name is checked
        // first.
        click(album, R.id.btn_create, "请选择至少一张相片");

        Activity activities = go(team, R.id.rl_activity);
        Activity newActivity = go(activities, R.id.right_but_view);
        click(newActivity, R.id.tv_create_activity, "请选择一张活动图片");
        // Picking the end time before any start time is refused.
        click(newActivity, R.id.fl_end_time, "请先选择活动开始时间");

        Activity more = go(team, R.id.right_but_view);
        click(go(more, R.id.fl_report), R.id.ok_but, "请填写举报该团队的理由");
    }

    @Test
    public void editModeKeepsLimitAddressAndType() {
        Activity more = go(TeamJobsTest.team("501", "晨跑团"), R.id.right_but_view);
        Activity edit = go(more, R.id.fl_edit_team);
        click(edit, R.id.fl_num, "不能修改团队人数");
        click(edit, R.id.fl_address, "不能修改团队地址");
        click(edit, R.id.fl_type, "不能修改团队类型");
        // Null means none of the three blocked rows started another screen.
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    @Test
    public void onlyMembersAndTheCreatorManage() {
        OfficialTeamDetailActivity other = TeamJobsTest.team("504", "篮球队");
        other.findViewById(R.id.right_but_view).performClick();
        // For a non-member the more button starts nothing.
        assertNull(shadowOf(other).getNextStartedActivity());
        Activity notices = go(other, R.id.rl_notice);
        assertFalse(notices.findViewById(R.id.tv_publish_notice).isShown());
        Activity activities = go(other, R.id.rl_activity);
        // The button for adding an activity is hidden for a non-member, and clicking
        // right_but_view starts nothing either.
        assertFalse(activities.findViewById(R.id.right_img_view).isShown());
        activities.findViewById(R.id.right_but_view).performClick();
        assertNull(shadowOf(activities).getNextStartedActivity());

        Activity members = go(TeamJobsTest.team("501", "晨跑团"), R.id.rl_person);
        assertTrue(TeamViews.shows(members, "测试用户"));
        members.findViewById(R.id.right_but_view).performClick();
        // the creator's own row has no box: he cannot remove himself
        assertEquals(android.view.View.INVISIBLE, TeamViews.row(members, "测试用户").findViewById(R.id.cb_check).getVisibility());
        members.findViewById(R.id.tv_delete).performClick();
        Screens.pass(500);
        // With nothing ticked, delete must not raise the app's two-button confirm dialog.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.youma.com.ui.dialog.TwoButDialog);
    }
}
