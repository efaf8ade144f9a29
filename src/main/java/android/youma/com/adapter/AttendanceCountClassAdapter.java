/*
 * Reuses the course-count rows with the item_attendance_count_class layout and, through setExtra,
 * fills each row's nested rv_class list with that session's classes in place of the elective
 * label.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.ben.AttendanceCountCourseBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 教师考勤统计 - 按班级
 * One row per course session with the classes that attend it (CountClassItemAdapter) and the
 * counts of attended, absent and on-leave students out of all students.
 */
public class AttendanceCountClassAdapter extends AttendanceCountCourseAdapter {

    public AttendanceCountClassAdapter(Context context, List<AttendanceCountCourseBean> data, IOnItemClick listener) {
        super(context, data, listener, R.layout.item_attendance_count_class);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The nested list gets its layout manager once per created holder; binding only swaps its
        // adapter.
        ViewHolder holder = super.onCreateViewHolder(parent, viewType);
        ((RecyclerView) holder.itemView.findViewById(R.id.rv_class)).setLayoutManager(new LinearLayoutManager(mContext));
        return holder;
    }

    @Override
    protected void setExtra(View itemView, AttendanceCountCourseBean bean) {
        // A new CountClassItemAdapter is built on every bind, and a null class list becomes an
        // empty one so the nested list shows no rows.
        List<AttendanceCountCourseBean.ClassListBean> classList = bean.getClassList();
        ((RecyclerView) itemView.findViewById(R.id.rv_class)).setAdapter(new CountClassItemAdapter(mContext,
                classList == null ? new ArrayList<AttendanceCountCourseBean.ClassListBean>() : classList));
    }
}
