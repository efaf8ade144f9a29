/*
 * Lists elective courses, one row per ElectiveCourseBean. onBindViewHolder hands each row to
 * ViewHolder.setView. setView fills in the course name, teacher, room, lesson number, date and
 * time range, and enrolment count. It then sets two click listeners, one on the add/remove label
 * and one on the whole row. Each listener reports the position, an AllCode action code and the
 * bean. The listener is called without a null check, so a non-null IOnItemClick must be passed to
 * the constructor.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.ElectiveCourseBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;

import java.util.List;

/**
 * 选课
 */

public class ElectiveCourseAdapter extends RecyclerView.Adapter<ElectiveCourseAdapter.ViewHolder> {
    private Context mContext;
    private List<ElectiveCourseBean> mList;
    /**
     * Receives both click kinds; the action code tells them apart.
     */
    private IOnItemClick listener;

    public ElectiveCourseAdapter(Context mContext, List<ElectiveCourseBean> data, IOnItemClick listener) {
        this.mContext = mContext;
        this.mList = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_elective_course, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Listeners are set again on every bind. A view holds only one OnClickListener, so a
        // recycled row drops the listeners of its previous course.
        holder.setView(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Declared as an inner, non-static class so that setView can reach the adapter's listener
     * field.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView           tvCourseName;
        TextView           tvCourseTeacher;
        TextView           tvCourseRoom;
        TextView           tvCourseIndex;
        TextView           tvCourseTimeZone;
        TextView           tvStudentCount;
        TextView           tvAddCourse;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvCourseTeacher = (TextView) itemView.findViewById(R.id.tv_course_teacher);
            tvCourseRoom = (TextView) itemView.findViewById(R.id.tv_course_room);
            tvCourseIndex = (TextView) itemView.findViewById(R.id.tv_course_index);
            tvCourseTimeZone = (TextView) itemView.findViewById(R.id.tv_course_timezone);
            tvStudentCount = (TextView) itemView.findViewById(R.id.tv_student_count);
            tvAddCourse = (TextView) itemView.findViewById(R.id.tv_add_course);
        }

        /**
         * position and bean are final so that the anonymous listeners below can capture them; each
         * listener reports the values from the bind that created it.
         */
        public void setView(final int position, final ElectiveCourseBean bean) {
            tvCourseName.setText(bean.getCourseName());
            tvCourseTeacher.setText(bean.getTeacherName());
            tvCourseRoom.setText(bean.getCourseAddress());
            // A course sort of 3 gives "第3节".
            tvCourseIndex.setText("第" + bean.getCourseSort() + "节");
            // Joins the date with the start and end times, e.g. date D, start S and end E give "D
            // S - E".
            tvCourseTimeZone.setText(bean.getCourseDate() + " " + bean.getStartTime() + " - " + bean
                    .getEndTime());
            // Selected members over total capacity, e.g. 12 of 30 gives "12/30人".
            tvStudentCount.setText(bean.getCourseSelectMemberCount() + "/" + bean
                    .getCourseMemberCount() + "人");
            // ELECTIVR_COURSE_STATE_NOT_HAVE_COURSE means not yet in the timetable, so the label
            // offers to add. Any other value offers removal.
            tvAddCourse.setText(bean.getHaveCourse() == AllCode.ELECTIVR_COURSE_STATE_NOT_HAVE_COURSE ? "添加到课表" : "从课表移除");
            tvAddCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ELECTIVE_COURSE_ITEM_CLICK_ADD is the add/remove button.
                    listener.onItemClick(position, AllCode.ELECTIVE_COURSE_ITEM_CLICK_ADD, bean);
                }
            });
            // Listener on the whole row; the add/remove label has its own listener, so taps on the
            // label do not reach this one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ELECTIVE_COURSE_ITEM_CLICK_ALL is a tap anywhere else on the row.
                    listener.onItemClick(position, AllCode.ELECTIVE_COURSE_ITEM_CLICK_ALL, bean);
                }
            });
        }
    }
}
