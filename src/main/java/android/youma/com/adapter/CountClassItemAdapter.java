/*
 * Read-only RecyclerView adapter that shows one item_count_class row for each class of an
 * attendance course. Each row is labelled with grade, faculty name and class name. It has no click
 * handling and no setter, so the list given to the constructor is the only data source.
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

import java.util.ArrayList;
import java.util.List;

public class CountClassItemAdapter extends RecyclerView.Adapter<CountClassItemAdapter.ViewHolder> {


    /**
     * The empty ArrayList is replaced by the constructor's argument, so the row count always
     * follows the caller's list.
     */
    private List<AttendanceCountCourseBean.ClassListBean> mList = new ArrayList<>();
    private Context mContext;

    public CountClassItemAdapter(Context context, List<AttendanceCountCourseBean.ClassListBean> data) {
        mContext = context;
        mList = data;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_count_class, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setView(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvClassName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvClassName = (TextView) itemView.findViewById(R.id.tv_class_name);
        }

        public void setView(AttendanceCountCourseBean.ClassListBean bean) {
            // Unlike ClassAdapter, this label puts the faculty name, not the major name, between
            // the separators.
            tvClassName.setText(bean.getGrade() + "级  " + bean.getFacultyName() + "系  " + bean.getClassName());
        }
    }
}
