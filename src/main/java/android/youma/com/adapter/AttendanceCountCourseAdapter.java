/*
 * Binds AttendanceCountCourseBean records to rows showing course name, date and time span and the
 * expected, attended, absent and on-leave counts, and sends a row tap to the listener with click
 * type 0. The layout is chosen in the constructor, and setView calls the overridable setExtra for
 * the one part that differs, so a subclass can swap the layout and that part while keeping the
 * rest of the binding.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.AttendanceCountCourseBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;

import java.util.List;

/**
 * 教师考勤统计 - 按课程
 * One row per course session: name, time and the counts of attended, absent and on-leave
 * students out of all students.
 */
public class AttendanceCountCourseAdapter extends RecyclerView.Adapter<AttendanceCountCourseAdapter.ViewHolder> {
    protected Context mContext;
    private List<AttendanceCountCourseBean> mList;
    private IOnItemClick listener;
    /**
     * Layout resource inflated for every row; a layout passed by a subclass has to hold every id
     * ViewHolder looks up, since setView writes to all of them.
     */
    private int layout;

    /**
     * The list is held by reference; the caller changes it and notifies.
     */
    public AttendanceCountCourseAdapter(Context context, List<AttendanceCountCourseBean> data, IOnItemClick listener) {
        this(context, data, listener, R.layout.item_attendance_count_course);
    }

    /** The same rows in another layout (AttendanceCountClassAdapter). */
    protected AttendanceCountCourseAdapter(Context context, List<AttendanceCountCourseBean> data, IOnItemClick listener, int layout) {
        this.layout = layout;
        mContext = context;
        mList = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setView(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        TextView tvCourseTimeZone;
        TextView tvMemberCount;
        TextView tvSignCount;
        TextView tvOutCount;
        TextView tvLeaveCount;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvCourseTimeZone = (TextView) itemView.findViewById(R.id.tv_course_timezone);
            tvMemberCount = (TextView) itemView.findViewById(R.id.tv_member_count);
            tvSignCount = (TextView) itemView.findViewById(R.id.tv_sign_count);
            tvOutCount = (TextView) itemView.findViewById(R.id.tv_out_count);
            tvLeaveCount = (TextView) itemView.findViewById(R.id.tv_leave_count);
        }

        public void setView(final int position, final AttendanceCountCourseBean bean) {
            tvCourseName.setText(bean.getCourseName());
            // The subclass hook runs before the shared fields and receives the whole row view, so
            // it finds its own child views there.
            setExtra(itemView, bean);
            // Joins date, start and end: with start 08:00 and end 09:40 the text is the date, a
            // space, then 08:00 - 09:40; a null part prints as the word null.
            tvCourseTimeZone.setText(bean.getCourseDate() + " " + bean.getStartTime() + " - " + bean.getEndTime());
            // A member count of 30 shows as 应到30人; the three counts below carry no unit.
            tvMemberCount.setText("应到" + bean.getMemberCount() + "人");
            tvSignCount.setText("出勤" + bean.getSignCount());
            tvOutCount.setText("缺勤" + bean.getOutCount());
            tvLeaveCount.setText("请假" + bean.getLeaveCount());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Click type is always 0 here; the bean identifies the session.
                        listener.onItemClick(position, 0, bean);
                    }
                }
            });
        }
    }

    /** The row's own part: here the elective label. */
    protected void setExtra(View itemView, AttendanceCountCourseBean bean) {
        // 课程类型不为1时显示选修标签
        itemView.findViewById(R.id.tv_xuanxiu).setVisibility(AllCode.COURSE_TYPE_COMPULSORY == bean.getCourseType() ? View.GONE : View.VISIBLE);
    }
}
