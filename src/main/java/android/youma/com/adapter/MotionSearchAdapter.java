/*
 * Binds search results into rows of one layout and picks one of two row forms by searchType. With
 * type 1 a row shows the cover image and a play count shortened to a thousands or ten-thousands
 * unit. Any other type shows the image, a grade icon, the participant count and the stage name,
 * and reveals the grade bar. The adapter works on the caller's list rather than a copy, so
 * clearData and addlist change that list directly. A tap on a row goes to the IOnItemClick with
 * TYPE_CLICK and the row's bean.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MotionSearchBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MotionSearchAdapter extends RecyclerView.Adapter<MotionSearchAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so clearData empties the caller's own list and addlist grows it.
     */
    private List<MotionSearchBean> mMotionSearchBeanList;
    private IOnItemClick mIOnItemClick;
    // 1 shows cover image and play count; any other value shows participants and grade
    private int searchType = 1;
    /**
     * Action code passed to onItemClick for a row tap; the history adapter uses 1 and 2 for its
     * own actions.
     */
    public static final int TYPE_CLICK = 0;

    public MotionSearchAdapter(Context context, List<MotionSearchBean> MotionSearchBeanList, IOnItemClick iOnItemClick) {
        mContext = context;
        mMotionSearchBeanList = MotionSearchBeanList;
        mIOnItemClick = iOnItemClick;
    }


    public int getSearchType() {
        return searchType;
    }

    /**
     * Affects only rows bound after the call; rows already on screen keep their form until the
     * adapter is notified.
     */
    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    public void clearData() {
        mMotionSearchBeanList.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends without notifying the view, so the new rows appear only after a later notify call.
     */
    public void addlist(List<MotionSearchBean> list) {
        mMotionSearchBeanList.addAll(list);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_record, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.tvTitle.setText(mMotionSearchBeanList.get(position).getTitle());
        if (searchType == 1) {
            ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mMotionSearchBeanList.get(position).getCoverImageUrl()), 512, 512);
            // Counts are cut by integer division, not rounded: 1500 shows as 1 in the thousands
            // unit, 25000 as 2 in the ten-thousands unit, and 999 is shown as is.
            if ((mMotionSearchBeanList.get(position).getPlays() >= 1000) && mMotionSearchBeanList.get(position).getPlays() < 10000) {
                holder.tvTimes.setText(mMotionSearchBeanList.get(position).getPlays() / 1000 + "千次播放");
            } else if (mMotionSearchBeanList.get(position).getPlays() >= 10000) {
                holder.tvTimes.setText(mMotionSearchBeanList.get(position).getPlays() / 10000 + "万次播放");
            } else {
                holder.tvTimes.setText(mMotionSearchBeanList.get(position).getPlays() + "次播放");
            }
            // The grade bar is hidden in this form and shown in the other, so a recycled row never
            // keeps the bar from its earlier form.
            holder.llDegree.setVisibility(View.GONE);
        } else {
            // This form reads getImageUrl rather than getCoverImageUrl, and it loads a separate
            // grade icon into ivDegree.
            ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mMotionSearchBeanList.get(position).getImageUrl()), 512, 512);
            ImagePipelineConfigUtils.setImgForAut(holder.ivDegree, Uri.parse(mMotionSearchBeanList.get(position).getGradeImageUrl()), 512, 512);
            holder.tvTimes.setText(mMotionSearchBeanList.get(position).getNumberMan() + "人参与");
            holder.tvDegree.setText(mMotionSearchBeanList.get(position).getStageName());
            holder.llDegree.setVisibility(View.VISIBLE);
        }

        holder.llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // Reports the position captured when the row was bound, together with the bean
                    // at that index.
                    mIOnItemClick.onItemClick(position, TYPE_CLICK, mMotionSearchBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMotionSearchBeanList.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does no view
     * searching.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle;
        private TextView tvDegree;
        private TextView tvTimes;
        private SimpleDraweeView ivDegree;
        private LinearLayout llRecord;
        private LinearLayout llDegree;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDegree = (TextView) itemView.findViewById(R.id.tv_degree);
            tvTimes = (TextView) itemView.findViewById(R.id.tv_times);
            ivDegree = (SimpleDraweeView) itemView.findViewById(R.id.iv_degree);
            llRecord = (LinearLayout) itemView.findViewById(R.id.ll_record);
            llDegree = (LinearLayout) itemView.findViewById(R.id.ll_degree);
        }
    }

}
