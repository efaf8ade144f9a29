/*
 * Lists interest groups, each row showing a cover image, a name, a shortened description, member
 * and post counts, and a join-status icon. A full bind fills every view. A partial bind with the
 * JOIN payload only refreshes the icon's selected state, through ViewHolder.join, which reads the
 * shared adapter list. Taps on the row or on the icon reach the IOnItemClick callback as
 * ITEM_CLICK or STATUS_CLICK with the bean, so the receiver decides between opening the group and
 * joining it. Callers that change the list, or replace it through the setter, must notify the
 * adapter themselves.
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
import android.youma.com.ben.InterestListBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * @Description: 兴趣小组列表适配器
 */
public class InterestListAdapter extends RecyclerView.Adapter<InterestListAdapter.ViewHolder> {

    /**
     * Type codes given to the callback: ITEM_CLICK for the whole row, STATUS_CLICK for the join
     * icon.
     */
    public static final int ITEM_CLICK = 0;
    public static final int STATUS_CLICK = 1;
    private Context mContext;
    private List<InterestListBean> mInterestListBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Payload flag for notifyItemChanged(position, JOIN), used after a bean's join flag changes to
     * update only the icon.
     */
    public static final String JOIN = "JOIN";

    public InterestListAdapter(Context context, List<InterestListBean> interestListBeanList, IOnItemClick onItemClick) {
        mContext = context;
        mInterestListBeanList = interestListBeanList;
        mIOnItemClick = onItemClick;
    }

    public List<InterestListBean> getInterestListBeanList() {
        return mInterestListBeanList;
    }

    /**
     * Reference swap with no notify, so the caller must refresh the RecyclerView.
     */
    public void setInterestListBeanList(List<InterestListBean> interestListBeanList) {
        mInterestListBeanList = interestListBeanList;
    }

    public void clearData() {
        // Empties the list object in place, which also empties the caller's list if it is the same
        // instance.
        mInterestListBeanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_interest_list, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is read, as
        // a String, and unknown flags leave the row untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String flag = (String) payloads.get(0);
            if (JOIN.equals(flag)) {
                holder.join(position);
            }
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The head-image string is handed straight to the drawee view as a URI.
        holder.mSimpleDraweeView.setImageURI(mInterestListBeanList.get(position).getHeadImage());
        holder.tvTitle.setText(mInterestListBeanList.get(position).getName());
        // Descriptions longer than 15 characters are cut to their first 15 plus "...", so a
        // 20-character description shows as 18 characters.
        if (mInterestListBeanList.get(position).getDescription().length() > 15) {
            holder.tvContent.setText(mInterestListBeanList.get(position).getDescription().substring(0, 15) + "...");
        } else {
            holder.tvContent.setText(mInterestListBeanList.get(position).getDescription());
        }

        holder.tvPersonNum.setText(mInterestListBeanList.get(position).getJoinNum());
        holder.tvDynamicNum.setText(mInterestListBeanList.get(position).getDynamicNum());
        // The icon is selected only when isJoin is exactly the string "1". Any other value, null
        // included, leaves it unselected. join() applies the same rule for JOIN payloads.
        holder.ivStatus.setSelected("1".equals(mInterestListBeanList.get(position).getIsJoin()) ? true : false);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener captures the bind-time position and fetches the bean when tapped. A
                // null callback ignores taps.
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, ITEM_CLICK, mInterestListBeanList.get(position));
                }
            }
        });

        holder.ivStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, STATUS_CLICK, mInterestListBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInterestListBeanList.size();
    }


    /**
     * Non-static inner class, so join can read the adapter's list.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvPersonNum;
        private TextView tvDynamicNum;
        private RelativeLayout rootView;
        private ImageView ivStatus;


        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvPersonNum = itemView.findViewById(R.id.tv_person_num);
            tvDynamicNum = itemView.findViewById(R.id.tv_dynamic_num);
            rootView = itemView.findViewById(R.id.root_view);
            ivStatus = itemView.findViewById(R.id.iv_status);

        }

        /**
         * Refreshes only the join icon. The other views keep what the last full bind set.
         */
        public void join(int position) {
            ivStatus.setSelected("1".equals(mInterestListBeanList.get(position).getIsJoin()) ? true : false);
        }
    }
}
