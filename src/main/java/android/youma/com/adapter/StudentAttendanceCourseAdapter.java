/*
 * Lists a student's courses, each row showing the teacher, the date and time span, an elective tag
 * and an attendance badge. onBindViewHolder passes the bean at each position to
 * ViewHolder.setView. setView writes the texts, styles the badge from the attendance state
 * constants in AllCode and connects the whole row to the listener with type 0. There is no header,
 * so the position is the list index.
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
 * 学生
 * 列出学生的课程及出勤状态
 */

public class StudentAttendanceCourseAdapter extends RecyclerView.Adapter<StudentAttendanceCourseAdapter.ViewHolder> {
    private Context mContext;
    private List<AttendanceCountCourseBean> mList;
    private IOnItemClick listener;

    /**
     * On click the listener is called without a null check, so a non-null listener must be passed
     * here.
     */
    public StudentAttendanceCourseAdapter(Context context, List<AttendanceCountCourseBean> data, IOnItemClick listener) {
        mContext = context;
        mList = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_student_count_course, parent, false));

        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is the list index; this adapter has only one row type.
        holder.setView(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * An inner class, so setView can use the adapter's mContext and listener directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        TextView tvCourseTeacher;
        TextView tvCourseTimeZone;
        TextView tvAttendanceCheck;
        TextView tvXuanxiu;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvCourseTeacher = (TextView) itemView.findViewById(R.id.tv_course_teacher);
            tvCourseTimeZone = (TextView) itemView.findViewById(R.id.tv_course_timezone);
            tvAttendanceCheck = (TextView) itemView.findViewById(R.id.tv_attendance_checked);
            tvXuanxiu = (TextView) itemView.findViewById(R.id.tv_xuanxiu);
        }

        /**
         * Sets every text on each bind. The elective tag uses GONE, so on compulsory courses it
         * takes no space in the row.
         */
        public void setView(final int position, final AttendanceCountCourseBean bean) {
            tvCourseTeacher.setText(bean.getTeacherName());
            tvCourseName.setText(bean.getCourseName());
            //课程类型不为1时显示选修标签
            tvXuanxiu.setVisibility(AllCode.COURSE_TYPE_COMPULSORY == bean.getCourseType() ? View.GONE : View.VISIBLE);
            // Example: date D, start 08:00 and end 09:40 give "D 08:00 - 09:40".
            tvCourseTimeZone.setText(bean.getCourseDate() + " " + bean.getStartTime() + " - " + bean.getEndTime());
            // Text, color and background are set together for each state; a state that matches no
            // case leaves all three as they were.
            switch (bean.getAttendanceState()) {
                // 1=已出勤 2=无出勤 3= 请假
                case AllCode.COURSE_ATTENDANCE_STUDENT_STATE_CHECKED:
                    tvAttendanceCheck.setText("出勤");
                    tvAttendanceCheck.setTextColor(mContext.getResources().getColor(R.color.attendance_count_checked_student));
                    tvAttendanceCheck.setBackgroundResource(R.drawable.shape_attendance_checked_student);
                    break;
                case AllCode.COURSE_ATTENDANCE_STUDENT_STATE_UNCHECK:
                    tvAttendanceCheck.setText("缺勤");
                    tvAttendanceCheck.setTextColor(mContext.getResources().getColor(R.color.attendance_count_unchecked_student));
                    tvAttendanceCheck.setBackgroundResource(R.drawable.shape_attendance_unchecked_student);
                    break;
                case AllCode.COURSE_ATTENDANCE_STUDENT_STATE_LEAVE:
                    tvAttendanceCheck.setText("请假");
                    tvAttendanceCheck.setTextColor(mContext.getResources().getColor(R.color.attendance_count_leave_student));
                    tvAttendanceCheck.setBackgroundResource(R.drawable.shape_attendance_leave_student);
                    break;
                default:
                    break;
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The type is always 0; position and bean are the final values captured at
                    // this bind.
                    listener.onItemClick(position, 0, bean);
                }
            });
        }
    }

    private int[] textColor = {
            R.color.attendance_count_checked_student,
            R.color.attendance_count_unchecked_student,
            R.color.attendance_count_leave_student,
    };
    private String[] checkString = {
            "出勤", "缺勤", "请假",
    };
    private int[] textBg = {
            R.drawable.shape_attendance_checked_student,
            R.drawable.shape_attendance_unchecked_student,
            R.drawable.shape_attendance_leave_student,
    };

}
