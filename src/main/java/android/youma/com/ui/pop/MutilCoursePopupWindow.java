/*
 * Displays CourseBean entries in a two-column grid over a translucent white background and
 * forwards a tapped course to onCourseClickListener. showMutilClass refills the list the adapter
 * was built with, refreshes the grid and centres the popup on the anchor view. A tap on the
 * backdrop root view closes the popup.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.youma.com.R;
import android.youma.com.adapter.MutilCourseAdapter;
import android.youma.com.ben.CourseBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.List;

/**
 * 同一时间有多个课程的时候进行选择
 */

public class MutilCoursePopupWindow extends MyPopupWindow implements PopupWindow.OnDismissListener, IOnItemClick<CourseBean>, View.OnClickListener {
    private Activity mActivity;
    private View rootView;
    private RecyclerView recyclerView;
    private MutilCourseAdapter adapter;
    private List<CourseBean> courseBeanList ;
    private onCourseClickListener listener;
    private View anchorView;

    public MutilCoursePopupWindow(Activity activity, List<CourseBean> data, View anchorView, onCourseClickListener listener) {
        mActivity = activity;
        courseBeanList = data;
        this.listener = listener;
        this.anchorView = anchorView;

        rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_mutil_course, null, false);
        // The colour has an alpha of 0xcc over white, so the screen behind shows faintly through.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ccffffff")));

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        recyclerView.addItemDecoration(new SpaceItemDecoratio(0, 20, 0, 0, true));
        adapter = new MutilCourseAdapter(mActivity, courseBeanList, this);
        recyclerView.setAdapter(adapter);
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        rootView.setOnClickListener(this);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);
    }
    public void showMutilClass(List<CourseBean> courseBeans){
        // Clears and refills the list instance that was handed to the adapter in the constructor,
        // then calls notifyDataSetChanged so the grid redraws with the new courses.
        courseBeanList.clear();
        courseBeanList.addAll(courseBeans);
        adapter.notifyDataSetChanged();
        // Centred on the anchor view with no offset.
        showAtLocation(anchorView, Gravity.CENTER,0,0);
    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onItemClick(int position, int type, CourseBean o) {
        // Forwards the tapped course without closing. The popup stays open until the backdrop is
        // tapped or the caller dismisses it.
        listener.onCourseClick(o);
    }

    @Override
    public void onClick(View view) {
        // Only the root view is registered with this listener, so any click here comes from the
        // backdrop.
        dismiss();
    }

    /**
     * Callback that receives the course picked in the grid.
     */
    public interface onCourseClickListener{
        void onCourseClick(CourseBean bean);
    }
}
