/*
 * Shows the students of a teaching class as item_course_student rows, one for each StudentBean in
 * the caller's list. Binding is handed to the holder, which loads the avatar and fills in the
 * name, student number, phone and a grade/major/class line.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.StudentBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 教学班列表详情
 */
public class CourseStudentAdapter extends RecyclerView.Adapter<CourseStudentAdapter.ViewHolder> {
    private Context mContext;
    private List<StudentBean> mList;
    private IOnItemClick listener;

    public CourseStudentAdapter(Context context, List<StudentBean> datas,  IOnItemClick listener) {
        mContext = context;
        mList = datas;
        this.listener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_course_student, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The holder receives only the bean, so nothing it shows depends on the row's position.
        holder.setView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * Keeps the avatar and the four text views of one row, found once at inflation and refilled on
     * every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivHead;
        TextView tvStudentName;
        TextView tvStudentNumber;
        TextView tvStudentPhone;
        TextView tvStudentClass;

        public ViewHolder(View itemView) {
            super(itemView);
            ivHead = (SimpleDraweeView) itemView.findViewById(R.id.my_head_imgview);
            tvStudentName = (TextView) itemView.findViewById(R.id.tv_student_name);
            tvStudentNumber = (TextView) itemView.findViewById(R.id.tv_student_number);
            tvStudentPhone = (TextView) itemView.findViewById(R.id.tv_student_phone);
            tvStudentClass = (TextView) itemView.findViewById(R.id.tv_student_class);
        }

        public void setView(final StudentBean bean) {
            // The avatar URL is parsed into a Uri and loaded by the helper at a 512 by 512 target
            // size. The bean's head URL must be non-null for Uri.parse.
            ImagePipelineConfigUtils.setImgForAut(ivHead, Uri.parse(bean.getHeadUrl()), 512, 512);
            // Joins grade, major name and class name with wider spacing than the other class
            // adapters use.
            tvStudentClass.setText(bean.getGrade() + "级    " + bean.getMajorName() + "系    " + bean.getClassName());
            tvStudentPhone.setText(bean.getMobile());
            tvStudentNumber.setText(bean.getStudentNumber());
            tvStudentName.setText(bean.getStudentName());
            // The name view is selected only for gender 1, so any state-dependent styling in the
            // layout follows the gender. Other values clear the state, which also resets recycled
            // rows.
            tvStudentName.setSelected(1 == bean.getGender());
        }
    }
}
