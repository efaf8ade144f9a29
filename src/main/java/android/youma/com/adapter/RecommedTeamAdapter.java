/*
 * Shows each recommended team as a list row with its head image, name, label, introduction and
 * member count. Row taps go to an optional IOnItemClick listener. The adapter reads the list it
 * was given or last set, by reference, and redraws only when the caller notifies it.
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
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class RecommedTeamAdapter extends RecyclerView.Adapter<RecommedTeamAdapter.ViewHolder> {

    private Context mContext;
    private List<OfficialTeamBean> mOfficialTeamBeanList;
    private IOnItemClick mIOnItemClick;

    public List<OfficialTeamBean> getOfficialTeamBeanList() {
        return mOfficialTeamBeanList;
    }

    /**
     * Replaces the list reference without any notify call, so the caller must call
     * notifyDataSetChanged for the rows to reflect the new list.
     */
    public void setOfficialTeamBeanList(List<OfficialTeamBean> officialTeamBeanList) {
        mOfficialTeamBeanList = officialTeamBeanList;
    }

    public RecommedTeamAdapter(Context context, List<OfficialTeamBean> officialTeamBeanList) {
        mContext = context;
        mOfficialTeamBeanList = officialTeamBeanList;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_recommend_team, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // item数据
        holder.mSimpleDraweeView.setImageURI(mOfficialTeamBeanList.get(position).getHeadUrl());
        // Each field is read from the bean at the bound position, so the list must not shrink
        // between a change and the matching notify call.
        holder.tvName.setText(mOfficialTeamBeanList.get(position).getName());
        holder.tvTeamType.setText(mOfficialTeamBeanList.get(position).getLabel());
        holder.tvContent.setText(mOfficialTeamBeanList.get(position).getIntroduce());
        // The member count is concatenated with a suffix, so a count of 12 shows as "12人".
        holder.tvNum.setText(mOfficialTeamBeanList.get(position).getCurrentNumber() + "人");

        // 设置单机事件
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, not bind time, so setting it after rows are
                // bound still takes effect. Without a listener a tap does nothing.
                if (mIOnItemClick != null) {
                    // Reports the position captured when the row was bound, the fixed code 1, and
                    // the bean looked up again at tap time.
                    mIOnItemClick.onItemClick(position, 1, mOfficialTeamBeanList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Row count is exactly the list size, so the list must be non-null before the RecyclerView
        // asks for items.
        return mOfficialTeamBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlRoot;
        private TextView tvName;
        private TextView tvTeamType;
        private TextView tvContent;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTeamType = (TextView) itemView.findViewById(R.id.tv_team_type);
            tvNum = (TextView) itemView.findViewById(R.id.tv_num);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
        }
    }
}
