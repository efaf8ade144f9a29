/*
 * Lists the classes of a course as item_class rows and marks the class that is currently selected.
 * Each bind compares the row's class id with mCurClassId to show or hide the marker, and
 * setCurrentClassId changes that id and rebinds every row. Row taps go to the listener with action
 * code 0 and the row's bean, so the caller decides whether to call setCurrentClassId.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CourseDetailTeacherBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class ClassAdapter extends RecyclerView.Adapter<ClassAdapter.ViewHolder> {

    private Context mContext;
    private List<CourseDetailTeacherBean.ClassListBean> mList;
    /**
     * Class id of the selected row. A null value marks no row, because the comparison calls equals
     * on the row's own id, not on this field.
     */
    private String mCurClassId;
    private IOnItemClick mListener;


    public ClassAdapter(Context context, List<CourseDetailTeacherBean.ClassListBean> data, String curClassId, IOnItemClick listener) {
        mContext = context;
        mList = data;
        mCurClassId = curClassId;
        mListener = listener;
    }

    public List<CourseDetailTeacherBean.ClassListBean> getmList() {
        return mList;
    }

    public void setmList(List<CourseDetailTeacherBean.ClassListBean> mList) {
        this.mList = mList;
    }

    public String getCurrentClassId() {
        return mCurClassId;
    }

    /**
     * 设置选择 项目
     */
    public void setCurrentClassId(String mCurrentSchoolDistrict) {
        // Storing the new id and then rebinding every row clears the marker from the old row and
        // shows it on the new one.
        this.mCurClassId = mCurrentSchoolDistrict;
        notifyDataSetChanged();
    }

    @Override
    public ClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_class, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ClassAdapter.ViewHolder holder, final int position) {
        holder.setView(position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvClassName;
        TextView tvIsSelect;

        public ViewHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
            tvIsSelect = (TextView) itemView.findViewById(R.id.tv_is_select);
        }

        public void setView(final int position, final CourseDetailTeacherBean.ClassListBean bean) {
            // Each row's class id must be non-null. When it matches mCurClassId the marker is
            // shown, otherwise it is hidden, so a recycled row never keeps a stale marker.
            if (bean.getClassId().equals(mCurClassId)) {
                tvIsSelect.setVisibility(View.VISIBLE);
            } else {
                tvIsSelect.setVisibility(View.GONE);
            }
            // Builds the label from grade, major name and class name joined by fixed separators.
            tvClassName.setText(bean.getGrade()+"级  "+bean.getMajorName() + "系  " + bean.getClassName());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The constructor's listener is called here with no null check, so one must
                    // always be supplied.
                    mListener.onItemClick(position, 0,bean);
                }
            });
        }
    }
}
