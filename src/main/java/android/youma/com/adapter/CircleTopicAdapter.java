/*
 * Backs a RecyclerView of circle topics with item_circle_topic rows, each showing the cover image,
 * the '#'-wrapped name, the detail text, the hot count and a status icon. Rows come from a list
 * the caller passes in and can later swap or clear. Taps on a row's root layout go to the
 * IOnItemClick given at construction or through the setter, with action code 1 and the row's bean.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CircleTopicAdapter extends RecyclerView.Adapter<CircleTopicAdapter.ViewHolder> {


    private List<CircleTopicBean> mCircleTopicBeanList;
    private Context mContext;
    private IOnItemClick mIOnItemClick;

    /**
     * Empties the stored list in place, which is the same list object the caller passed in, then
     * rebinds everything so the RecyclerView shows zero items.
     */
    public void clearData() {
        mCircleTopicBeanList.clear();
        notifyDataSetChanged();
    }

    public List<CircleTopicBean> getCircleTopicBeanList() {
        return mCircleTopicBeanList;
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so call notifyDataSetChanged
     * afterwards; clearData will then empty the new list, not the old one.
     */
    public void setCircleTopicBeanList(List<CircleTopicBean> circleTopicBeanList) {
        mCircleTopicBeanList = circleTopicBeanList;
    }

    public CircleTopicAdapter(Context context, List<CircleTopicBean> circleTopicBeanList, IOnItemClick myItemClick) {
        this.mContext = context;
        this.mCircleTopicBeanList = circleTopicBeanList;
        this.mIOnItemClick = myItemClick;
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
                .inflate(R.layout.item_circle_topic, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mSimpleDraweeView.setImageURI(mCircleTopicBeanList.get(position).getTopicImage());
        holder.tvTitle.setText("#" + mCircleTopicBeanList.get(position).getName() + "#");
        holder.tvContent.setText(mCircleTopicBeanList.get(position).getTopicDetail());
        holder.tvNum.setText(mCircleTopicBeanList.get(position).getHot() + "热度");
        // The status icon shows only when the state is exactly the string "0". Any other value,
        // null included, hides it. Both branches are needed because a recycled row keeps whatever
        // visibility it had before.
        if ("0".equals(mCircleTopicBeanList.get(position).getState())) {
            holder.ivStatus.setVisibility(View.VISIBLE);
        } else {
            holder.ivStatus.setVisibility(View.GONE);
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps are ignored, so the adapter can be built with null
                // and wired up later through setIOnItemClick.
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
     * Holds the six views of one row, looked up once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlRoot;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvNum;
        private ImageView ivStatus;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvNum = (TextView) itemView.findViewById(R.id.tv_person_num);
            ivStatus = (ImageView) itemView.findViewById(R.id.iv_status);

        }
    }
}
