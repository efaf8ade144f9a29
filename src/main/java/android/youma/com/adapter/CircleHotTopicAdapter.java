/*
 * Feeds a RecyclerView of hot circle topics from a caller-supplied list of CircleTopicBean,
 * inflating item_circle_topic_hot for each row. onBindViewHolder fills in the cover image, the
 * name wrapped in '#' and the hot count followed by a fixed suffix. It sends taps on the row's
 * root frame to the optional IOnItemClick with action code 1 and the row's bean.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleHotTopicAdapter extends RecyclerView.Adapter<CircleHotTopicAdapter.ViewHolder> {
    /**
     * The list reference handed in is stored as is, and getItemCount and every bind read it
     * directly, so it must not be null.
     */
    private List<CircleTopicBean> mCircleTopicBeanList;
    private Context mContext;
    private IOnItemClick mIOnItemClick;

    public List<CircleTopicBean> getCircleTopicBeanList() {
        return mCircleTopicBeanList;
    }

    /**
     * Only swaps the reference; the RecyclerView is not told, so the caller has to call a notify
     * method afterwards for the new rows to appear.
     */
    public void setCircleTopicBeanList(List<CircleTopicBean> circleTopicBeanList) {
        mCircleTopicBeanList = circleTopicBeanList;
    }

    public CircleHotTopicAdapter(Context context, List<CircleTopicBean> circleTopicBeanList) {
        this.mContext = context;
        this.mCircleTopicBeanList = circleTopicBeanList;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_circle_topic_hot, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mSimpleDraweeView.setImageURI(mCircleTopicBeanList.get(position).getTopicImage());
        holder.tvTitle.setText("#" + mCircleTopicBeanList.get(position).getName() + "#");
        holder.tvNum.setText(mCircleTopicBeanList.get(position).getHot() + "热度");

        // The listener field is read when the tap happens, not when the row is bound, so
        // setIOnItemClick can be called at any time; with no listener set, taps do nothing.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 1, mCircleTopicBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCircleTopicBeanList.size();
    }

    /**
     * Caches the four child views of one inflated row so that each bind does not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private FrameLayout flRoot;
        private TextView tvTitle;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            flRoot = (FrameLayout) itemView.findViewById(R.id.fl_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvNum = (TextView) itemView.findViewById(R.id.tv_person_num);
        }
    }
}
