/*
 * Shows a teacher's timetable as a list of course rows, one row per CourseBean in the stored list.
 * Each row shows date, room, weekday label, course name, period label and start–end time. Two
 * label arrays in AllCode turn the bean's weekday and period numbers into text. A click on a row
 * goes to the IOnItemClick given to the constructor, with that row's position and bean.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CourseBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;

import java.util.List;

public class AttendanceTimeTableTeacherAdapter extends RecyclerView.Adapter<AttendanceTimeTableTeacherAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Stored as the caller's own list reference, so the row count always follows that list's
     * current size.
     */
    private List<CourseBean> mList;
    private IOnItemClick listener;

    public List<CourseBean> getmList() {
        return mList;
    }

    /**
     * Only swaps the reference; rows on screen redraw only after a notify call on this adapter.
     */
    public void setmList(List<CourseBean> mList) {
        this.mList = mList;
    }

    public AttendanceTimeTableTeacherAdapter(Context context, List<CourseBean> datas,IOnItemClick listener){
        this.mList = datas;
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_attendance_timetable_teacher, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binding is done by the holder, which also sets the row's click listener, so each rebind
        // replaces the listener with one for the new position and bean.
        holder.setView(position,mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvCourseDate;
        TextView tvCourseIndex;
        TextView tvCourseName;
        TextView tvCourseRoom;
        TextView tvCourseTimezone;
        TextView tvWeek;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCourseDate = (TextView) itemView.findViewById(R.id.tv_course_date);
            tvCourseIndex = (TextView) itemView.findViewById(R.id.tv_course_index);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvCourseRoom = (TextView) itemView.findViewById(R.id.tv_course_room);
            tvCourseTimezone = (TextView) itemView.findViewById(R.id.tv_course_timezone);
            tvWeek = (TextView) itemView.findViewById(R.id.tv_week);
        }

        public void setView(final int position, final CourseBean o){
            tvCourseDate.setText(o.getCourseDate());
            tvCourseRoom.setText(o.getCourseAddress());
            // The weekday is 1-based, so it must be from 1 to WEEKLABELS.length: 1 reads
            // WEEKLABELS[0], and 0 or a larger value throws ArrayIndexOutOfBoundsException.
            tvWeek.setText(AllCode.WEEKLABELS[o.getDayOfWeek()-1]);
            // Elective courses get a "(选修)" suffix after the name; any other course type shows the
            // name alone.
            tvCourseName.setText(o.getCourseType() == AllCode.COURSE_TYPE_ELECTIVE ? o.getCourseName() + "(选修)" : o.getCourseName());
            // The period sort number is 1-based in the same way as the weekday, so sort 3 shows
            // TIMELABELS[2].
            tvCourseIndex.setText(AllCode.TIMELABELS[o.getCourseSort()-1]);
            tvCourseTimezone.setText(o.getStartTime()+"-"+o.getEndTime());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The second argument is always 0 here, so a listener can only tell rows apart
                    // by position and bean.
                    listener.onItemClick(position,0,o);
                }
            });
        }

    }
}
