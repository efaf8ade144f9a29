/*
 * Binds the teacher's student list to rows of item_attendance_check, each with a head picture,
 * name, number and a group of state buttons built from one array. The adapter never changes a
 * bean's state itself: a tap only reports the wanted state to the listener, and the row redraws
 * once the caller updates the bean and notifies. setCanCheck changes one flag that every bound row
 * reads, both for enabling the buttons and inside their click handlers.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.AttendanceForTeacherBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 教师考勤 - 学生列表
 * One row per student with the three states 出勤(1) 缺勤(2) 请假(3); the current one is shown
 * selected. While checking is allowed, tapping another state reports it as the click type, and
 * the row changes only when the caller reloads or sets the state.
 */
public class AttendaceCheckBaseAdapter extends RecyclerView.Adapter<AttendaceCheckBaseAdapter.ViewHolder> {
    private Context mContext;
    private List<AttendanceForTeacherBean.StudentListBean> mList;
    private IOnItemClick<AttendanceForTeacherBean.StudentListBean> listener;
    /**
     * Checking is only allowed while the course is in progress.
     */
    private boolean canCheck = false;

    /**
     * The list is kept by reference; the caller updates a student's state in it and notifies to
     * redraw that row.
     */
    public AttendaceCheckBaseAdapter(Context context, List<AttendanceForTeacherBean.StudentListBean> data,
                                     IOnItemClick<AttendanceForTeacherBean.StudentListBean> listener) {
        mContext = context;
        mList = data;
        this.listener = listener;
    }

    public void setCanCheck(boolean canCheck) {
        this.canCheck = canCheck;
        // Rebinds every row so each state button picks up the new enabled flag.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_attendance_check, parent, false));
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
        SimpleDraweeView ivHead;
        TextView tvStudentName;
        TextView tvStudentNumber;
        /**
         * Index 0, 1 and 2 hold states 1, 2 and 3.
         */
        TextView[] tvStates = new TextView[3];

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = (SimpleDraweeView) itemView.findViewById(R.id.my_head_imgview);
            tvStudentName = (TextView) itemView.findViewById(R.id.tv_student_name);
            tvStudentNumber = (TextView) itemView.findViewById(R.id.tv_student_number);
            tvStates[0] = (TextView) itemView.findViewById(R.id.tv_checked);
            tvStates[1] = (TextView) itemView.findViewById(R.id.tv_unchecked);
            tvStates[2] = (TextView) itemView.findViewById(R.id.tv_leave);
        }

        public void setView(final int position, final AttendanceForTeacherBean.StudentListBean bean) {
            if (!TextUtils.isEmpty(bean.getHeadUrl())) {
                ImagePipelineConfigUtils.setImgForAut(ivHead, Uri.parse(bean.getHeadUrl()), 512, 512);
            } else {
                // Clears the recycled head view when the student has no picture URL, so the
                // previous row's image does not stay.
                ivHead.setImageURI((Uri) null);
            }
            tvStudentName.setText(bean.getStudentName());
            tvStudentNumber.setText(bean.getStudentNumber());
            for (int i = 0; i < tvStates.length; i++) {
                // Maps array index to state code: indexes 0, 1 and 2 give 1, 2 and 3.
                final int state = i + 1;
                // One button is selected when the state is 1 to 3; any other state value selects
                // none.
                tvStates[i].setSelected(bean.getState() == state);
                // The click handler tests canCheck again at tap time, so a report needs both the
                // enabled button and the flag still set.
                tvStates[i].setEnabled(canCheck);
                tvStates[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Example: for a student with state 1, tapping tv_leave at index 2 reports
                        // click type 3 with the row position, while tapping tv_checked reports
                        // nothing because it is already the current state.
                        if (canCheck && bean.getState() != state && listener != null) {
                            listener.onItemClick(position, state, bean);
                        }
                    }
                });
            }
        }
    }
}
