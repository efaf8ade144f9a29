/*
 * Binds TaskTodayBean items to item_task_today rows showing an image, the task name, its point and
 * experience values, and a completion status. The list is held by reference, and
 * setTaskTodayBeanList and addlist change it without notifying the RecyclerView, so callers must
 * refresh afterwards. The list must be non-null because getItemCount reads its size directly.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.TaskTodayBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TaskTodayAdapter extends RecyclerView.Adapter<TaskTodayAdapter.ViewHolder> {

    private Context mContext;
    private List<TaskTodayBean> mTaskTodayBeanList;
    private IOnItemClick mIOnItemClick;


    public TaskTodayAdapter(Context mContext, List<TaskTodayBean> mTaskTodayBeanList, IOnItemClick mIOnItemClick) {
        this.mContext = mContext;
        this.mTaskTodayBeanList = mTaskTodayBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }

    public List<TaskTodayBean> getTaskTodayBeanList() {
        return mTaskTodayBeanList;
    }

    public void setTaskTodayBeanList(List<TaskTodayBean> mTaskTodayBeanList) {
        this.mTaskTodayBeanList = mTaskTodayBeanList;
    }

    /**
     * Adds the new tasks after the existing ones in the same list object, so that list must accept
     * addAll.
     */
    public void addlist(List<TaskTodayBean> list) {
        this.mTaskTodayBeanList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_today, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The image URL goes straight to SimpleDraweeView.setImageURI as a string, rather than
        // through ImagePipelineConfigUtils.setImgForAut.
        holder.mSimpleDraweeView.setImageURI(mTaskTodayBeanList.get(position).getImageUrl());
        holder.tvTitle.setText(mTaskTodayBeanList.get(position).getTaskName());
        holder.tvIntegral.setText(mTaskTodayBeanList.get(position).getTaskPoint());
        holder.tvGrade.setText(mTaskTodayBeanList.get(position).getTaskExp());
        // The selected state and the label both come from isCheck, so any state-based styling on
        // tvStatus matches the text: true gives the completed label, false the not-completed one.
        holder.tvStatus.setSelected(mTaskTodayBeanList.get(position).isCheck());
        if (mTaskTodayBeanList.get(position).isCheck()) {
            holder.tvStatus.setText("已完成");
        } else {
            holder.tvStatus.setText("未完成");
        }
    }

    @Override
    public int getItemCount() {
        return mTaskTodayBeanList.size();
    }

    /**
     * Caches the image view and four text views found once per inflated row, so binding does no
     * view lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle, tvIntegral, tvGrade, tvStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvIntegral = itemView.findViewById(R.id.tv_integral);
            tvGrade = itemView.findViewById(R.id.tv_grade);
            tvStatus = itemView.findViewById(R.id.tv_status);
        }
    }
}
