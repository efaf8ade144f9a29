/*
 * Binds a list of CourseBean entries into RecyclerView rows. Each row shows the course name,
 * teacher, room and an elective marker on one of three rotating backgrounds. The adapter keeps the
 * caller's list and the IOnItemClick listener as passed. onBindViewHolder hands each position and
 * bean to ViewHolder.setView, which fills the views and installs the row click handler that
 * reports the position, a fixed code 0 and the bean.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CourseBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;

import java.util.List;

/**
 * Description: 多课程
 */
public class MutilCourseAdapter extends RecyclerView.Adapter<MutilCourseAdapter.ViewHolder> {

    private List<CourseBean> courseBeanList;
    private Context mContext;
    private IOnItemClick listener;
    /**
     * Background selectors cycled by row position in setView; the modulo there relies on this
     * array holding exactly three entries.
     */
    private int[] courseItemBg = {R.drawable.bg_course_table_blue_selector, R.drawable.bg_course_table_green_selector, R.drawable.bg_course_table_red_selector};

    public MutilCourseAdapter(Context context, List<CourseBean> data, IOnItemClick listener) {
        this.mContext = context;
        this.courseBeanList = data;
        this.listener = listener;
    }

    @Override
    public MutilCourseAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_mutil_course, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Position must be below courseBeanList.size(), which getItemCount reports from this same
        // list.
        holder.setView(position, courseBeanList.get(position));
    }


    @Override
    public int getItemCount() {
        return courseBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llRoot;
        TextView tvCourseName, tvCourseTeacher, tvCourseXuanxiu, tvCourseRoom;

        public ViewHolder(View itemView) {
            super(itemView);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
            tvCourseName = (TextView) itemView.findViewById(R.id.tv_course_name);
            tvCourseTeacher = (TextView) itemView.findViewById(R.id.tv_course_teacher);
            tvCourseRoom = (TextView) itemView.findViewById(R.id.tv_course_room);
            tvCourseXuanxiu = (TextView) itemView.findViewById(R.id.tv_xuanxiu);
        }

        public void setView(int position, CourseBean bean) {
            tvCourseName.setText(bean.getCourseName());
            // The elective label shows only when the course type equals
            // AllCode.COURSE_TYPE_ELECTIVE; any other type collapses it with GONE so it takes no
            // space.
            tvCourseXuanxiu.setVisibility(AllCode.COURSE_TYPE_ELECTIVE == bean.getCourseType() ? View.VISIBLE : View.GONE);
            tvCourseRoom.setText(bean.getCourseAddress());
            tvCourseTeacher.setText(bean.getTeacherName());
            // position % 3 picks the colour, e.g. position 4 gives index 1, the second selector,
            // so neighbouring rows differ.
            llRoot.setBackgroundResource(courseItemBg[position % 3]);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener is called without a null check, so the constructor must receive
                    // one before any row can be tapped.
                    listener.onItemClick(position, 0, bean);
                }
            });
        }
    }

}
