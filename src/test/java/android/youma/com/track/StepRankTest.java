package android.youma.com.track;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.HostApp;
import android.youma.com.R;
import android.youma.com.Screens;
import android.youma.com.find.TeamJobsTest;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.track.StepCountRankShareActivity;
import android.youma.com.ui.activity.track.StepCountRankingActivity;
import android.youma.com.ui.activity.track.StepLoveListActivity;
import android.youma.com.ui.fragment.track.ExerciseFreedomFragment;
import android.youma.com.ui.fragment.track.StepCountRankFragment;

import android.youma.youmalible.utils.StringUtils;

import step.bean.StepData;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The step ranking reached from today's steps: the list, likes, the share card, hiding my data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class, qualifiers = "w360dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StepRankTest {

    /** The nearby page of the ranking: rows, encouraging, sharing, hiding my data. */
    @Test
    public void rankingLikesShareCardAndHiding() throws Exception {
        // today's steps as the step service has counted them; tapping them uploads them
        SqlHelper.saveOrUpStepDate(new StepData(null, "10002", StringUtils.getTodayDate(), 4321), true);
        // Pulled as the first page comes in: that reload is back while the next page is asked
        // for, and the load-more posted before the empty page ended the footer calls back no more.
        StepCountRankingActivity rank = ranking(Screens.main(1), new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentActivityCreated(FragmentManager fm, Fragment f, Bundle state) {
                if (f.getArguments().getInt("type") != 2) {
                    return; // the nearby page alone
                }
                RecyclerView rows = f.getView().findViewById(R.id.recycleview);
                rows.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    private boolean pulled;

                    @Override
                    public void onChanged() {
                        if (!pulled && rows.getAdapter().getItemCount() == 5) {
                            pulled = true;
                            pull(f.getView().findViewById(R.id.swipe_refresh_widget));
                            answered(); // that reload is back before the load-more asks for page 2
                            rows.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                                @Override
                                public void onChildViewAttachedToWindow(View child) {
                                    rows.removeOnChildAttachStateChangeListener(this);
                                    answered(); // and page 2 (empty) is back as the rows are laid out
                                }

                                @Override
                                public void onChildViewDetachedFromWindow(View child) {
                                }
                            });
                        }
                    }
                });
            }
        });
        StepCountRankFragment near = Screens.fragment(rank, StepCountRankFragment.class);
        RecyclerView list = near.getView().findViewById(R.id.recycleview);
        // My header, then the ranked rows, each once.
        assertTrue(Screens.until(() -> list.getAdapter().getItemCount() == 5 && list.getChildCount() >= 3, 10000)); // with the footer
        assertFalse(Screens.until(() -> list.getAdapter().getItemCount() > 5, 1000));
        assertEquals("跑步达人", second(list, R.id.tv_name));
        assertTrue(Screens.until(() -> "3".equals(Track.text(near, R.id.tv_rank)), 5000)); // his stored row, changed by the upload
        assertEquals("4321步", Track.text(near, R.id.tv_data));
        assertEquals("3138m", Track.text(near, R.id.tv_distance)); // 4321 steps of his 0.415 × 175 cm

        // Encourage another runner; the count goes up on the row.
        list.getChildAt(2).findViewById(R.id.iv_love).performClick();
        Screens.until(() -> "2".equals(second(list, R.id.tv_love_num)), 3000);
        assertEquals("2", second(list, R.id.tv_love_num));
        // Who liked me: the header's like count opens the list.
        near.getView().findViewById(R.id.tv_love_num).performClick();
        Intent lovers = shadowOf(rank).getNextStartedActivity();
        assertEquals(StepLoveListActivity.class.getName(), lovers.getComponent().getClassName());
        StepLoveListActivity loveList = Screens.open(lovers);
        RecyclerView who = loveList.findViewById(R.id.recycleview);
        assertTrue(Screens.until(() -> who.getChildCount() > 0, 10000));
        assertEquals("跑步达人", ((TextView) who.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        // The menu's share opens the card with my data; a platform shares its bitmap.
        menu(rank, R.id.tv_share);
        Intent card = shadowOf(rank).getNextStartedActivity();
        assertEquals(StepCountRankShareActivity.class.getName(), card.getComponent().getClassName());
        StepCountRankShareActivity share = Screens.open(card);
        assertEquals(Track.text(near, R.id.tv_name), ((TextView) share.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("4321", ((TextView) share.findViewById(R.id.tv_step)).getText().toString());
        share.findViewById(R.id.iv_share_weixin).performClick();
        assertTrue(Screens.until(() -> "分享成功啦".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // Hide my data in the ranking: my row goes; showing it again brings it back.
        menu(rank, R.id.tv_open_data);
        assertTrue(Screens.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        View myRow = near.getView().findViewById(R.id.tv_name);
        assertTrue(Screens.until(() -> !myRow.isShown(), 5000));
        ShadowToast.reset();
        menu(rank, R.id.tv_open_data);
        assertTrue(Screens.until(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertTrue(Screens.until(myRow::isShown, 5000));

        // A member with no ranking row yet (the teacher): the upload stores his steps, ranked among the others'
        SqlHelper.saveOrUpStepDate(new StepData(null, "10003", StringUtils.getTodayDate(), 7000), true);
        MainFragmentActivity teacher = Screens.main(2);
        StepCountRankingActivity his = ranking(teacher);
        StepCountRankFragment mine = Screens.fragment(his, StepCountRankFragment.class);
        assertTrue(Screens.until(() -> "李老师".equals(Track.text(mine, R.id.tv_name)), 10000));
        assertEquals("7000步", Track.text(mine, R.id.tv_data));
        assertEquals("2", Track.text(mine, R.id.tv_rank));
        assertEquals("消耗280大卡", Track.text(mine, R.id.tv_introduction));
        assertEquals("5084m", Track.text(mine, R.id.tv_distance));
        RecyclerView rows = mine.getView().findViewById(R.id.recycleview);
        assertTrue(Screens.until(() -> rows.getAdapter().getItemCount() == 6 && rows.getChildCount() >= 3, 10000));
        assertEquals("李老师", second(rows, R.id.tv_name));
        // his new row is open, and hiding it turns it off
        View hisRow = mine.getView().findViewById(R.id.tv_name);
        assertTrue(hisRow.isShown());
        menu(his, R.id.tv_open_data);
        assertTrue(Screens.until(() -> !hisRow.isShown(), 10000));
        // the server keeps it hidden: the ranking opened again doesn't show it
        StepCountRankFragment again = Screens.fragment(ranking(teacher), StepCountRankFragment.class);
        assertTrue(Screens.until(() -> "李老师".equals(Track.text(again, R.id.tv_name)), 10000));
        assertFalse(again.getView().findViewById(R.id.tv_name).isShown());

        // With 13 members ranked, the ranking opened while the server holds its answers (as VideoScreens.open): they
        // come after its first frame, as over a network, and the load-more its footer asks for then is
        // overtaken by page 1. Scrolled to the end, the footer ends and the rows go by steps, each once.
        List<String> names = new ArrayList<>(Arrays.asList("测试用户", "李老师", "跑步达人", "张同学"));
        for (int i = 1; i <= 9; i++) {
            String phone = "1390000000" + i;
            Screens.held("/box-portal/member/account/register", "mphone=" + phone + "&password=123456&nick=跑者" + i + "&validCode=123456");
            String token = Screens.held("/box-portal/authen/login/mphone", "mphone=" + phone + "&password=123456").getAsJsonObject().get("token").getAsString();
            Screens.held("/trajectory/sports/step/uploadSportsStepSum", "stepped=" + 100 * i + "&token=" + token);
            names.add(4, "跑者" + i);
        }
        Intent late = tap(teacher);
        StepCountRankingActivity all;
        synchronized (server.ApiServer.class) {
            all = Screens.open(late);
        }
        RecyclerView thirteen = Screens.fragment(all, StepCountRankFragment.class).getView().findViewById(R.id.recycleview);
        assertTrue(TeamJobsTest.scrolledToEnd(thirteen));
        List<String> shown = new ArrayList<>();
        for (int row = 1; row < thirteen.getAdapter().getItemCount() - 1; row++) { // between my header and the footer
            thirteen.scrollToPosition(row);
            Screens.pass(100);
            shown.add(((TextView) thirteen.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_name)).getText().toString());
        }
        assertEquals(names, shown);
    }

    /** Taps today's steps on the track tab: they are uploaded, and the ranking opens. */
    private static StepCountRankingActivity ranking(MainFragmentActivity main) {
        return ranking(main, new FragmentManager.FragmentLifecycleCallbacks() {
        });
    }

    /** The same, with the ranking's pages watched from their creation. */
    private static StepCountRankingActivity ranking(MainFragmentActivity main, FragmentManager.FragmentLifecycleCallbacks pages) {
        ActivityController<StepCountRankingActivity> opening = Robolectric.buildActivity(StepCountRankingActivity.class, tap(main)).create();
        opening.get().getSupportFragmentManager().registerFragmentLifecycleCallbacks(pages, false);
        return opening.start().postCreate(null).resume().visible().get();
    }

    /** Taps today's steps: they are uploaded, and the intent of the ranking is answered. */
    private static Intent tap(MainFragmentActivity main) {
        Screens.fragment(main, ExerciseFreedomFragment.class).getView().findViewById(R.id.rl_step).performClick();
        Intent next = Screens.nextStarted(main, 10000);
        assertEquals(StepCountRankingActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Holds the main thread while the stand-in server answers what was asked. */
    public static void answered() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The list's pull-to-refresh, as the spinner calls it once a pull is let go. */
    public static void pull(SwipeRefreshLayout swipe) {
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A text of the second ranked row (after my header and the first row). */
    private static String second(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(2).findViewById(id)).getText().toString();
    }

    private static void menu(StepCountRankingActivity rank, int item) {
        rank.findViewById(R.id.right_text_view).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View v = pop.getContentView().findViewById(item);
        v.performClick();
    }
}
