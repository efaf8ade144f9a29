/*
 * Displays interest groups, each with a cover image, name, description, member count, dynamic
 * count and a badge for new dynamics. Rows are bound from the held list by adapter position. When
 * a click callback is set, a tap on the row root passes it the position, code 0 and the bean. The
 * list object is shared with the caller through the getter and setter, and clearData empties it in
 * place before a full refresh.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.InterestListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.ConvertToUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MyInterestGroupAdapter extends RecyclerView.Adapter<MyInterestGroupAdapter.ViewHolder> {
    private Context mContext;
    private List<InterestListBean> mInterestListBeanList;
    private IOnItemClick mIOnItemClick;
    public static final String  JOIN="JOIN";

    public MyInterestGroupAdapter(Context context, List<InterestListBean> InterestListBeanList, IOnItemClick IOnItemClick) {
        mContext = context;
        mInterestListBeanList = InterestListBeanList;
        mIOnItemClick = IOnItemClick;
    }

    public List<InterestListBean> getInterestListBeanList() {
        return mInterestListBeanList;
    }

    public void setInterestListBeanList(List<InterestListBean> interestListBeanList) {
        // Only the reference is replaced. Notify the adapter afterward for rows to reflect the new
        // list.
        mInterestListBeanList = interestListBeanList;
    }



    public void clearData() {
        // Clears the same list object the caller passed in, so the caller's reference becomes
        // empty as well.
        mInterestListBeanList.clear();
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_interest, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        // With no payloads this delegates to the full two-argument bind, which sets every field of
        // the row.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            String type = (String) payloads.get(0);

        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.mSimpleDraweeView.setImageURI(mInterestListBeanList.get(position).getHeadImage());
        holder.tvTitle.setText(mInterestListBeanList.get(position).getName());
        holder.tvContent.setText(mInterestListBeanList.get(position).getDescription());
        holder.tvPersonNum.setText(mInterestListBeanList.get(position).getJoinNum());
        holder.tvDynamicNum.setText(mInterestListBeanList.get(position).getDynamicNum());
        // The new-dynamic count is parsed with 0 as the fallback value, and a result of 0 hides
        // the badge.
        if (ConvertToUtils.toInt(mInterestListBeanList.get(position).getNewDynamicNum(), 0) == 0)
            holder.tvMessageNum.setVisibility(View.GONE);
        else
            holder.tvMessageNum.setVisibility(View.VISIBLE);
        // Counts below 99 show the raw string, while 99 and above show "99+". For example, "42"
        // stays "42" and "150" becomes "99+".
        if (ConvertToUtils.toInt(mInterestListBeanList.get(position).getNewDynamicNum(), 0) < 99)
            holder.tvMessageNum.setText(mInterestListBeanList.get(position).getNewDynamicNum());
        else
            holder.tvMessageNum.setText("99+");
        // The position is captured at bind time, so the callback receives the index from the row's
        // most recent bind.
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 0, mInterestListBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mInterestListBeanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvPersonNum;
        private TextView tvDynamicNum;
        private TextView tvMessageNum;
        private RelativeLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvPersonNum = (TextView) itemView.findViewById(R.id.tv_person_num);
            tvDynamicNum = (TextView) itemView.findViewById(R.id.tv_dynamic_num);
            tvMessageNum = (TextView) itemView.findViewById(R.id.tv_message_num);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
        }
    }
}
