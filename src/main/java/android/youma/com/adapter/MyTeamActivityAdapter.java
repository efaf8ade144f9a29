/*
 * Lists team activities as cards in a RecyclerView, each bound from a TeamActivityBean with its
 * banner, start time, team name, title and participant count. A tap anywhere on the card's root
 * layout reports the row to the IOnItemClick, which can be given at construction or swapped later
 * through setIOnItemClick. The bean list is shared with the caller by reference, and addList
 * appends without notifying the adapter.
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
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 团队活动
 */

public class MyTeamActivityAdapter extends RecyclerView.Adapter<MyTeamActivityAdapter.ViewHolder> {

    private Context mContext;
    private IOnItemClick mIOnItemClick;
    private List<TeamActivityBean> mTeamActivityBeanList;

    /**
     * The list argument is stored as is; later changes by the caller show up after a notify call.
     */
    public MyTeamActivityAdapter(Context context, List<TeamActivityBean> mTeamPictrueBeanList, IOnItemClick mIOnItemClick) {
        mContext = context;
        this.mTeamActivityBeanList = mTeamPictrueBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        // Read at tap time, so a new listener takes effect for rows already bound; null makes taps
        // do nothing.
        mIOnItemClick = IOnItemClick;
    }

    public void addList(List<TeamActivityBean> list) {
        // The caller calls a notify method afterwards so the new rows are drawn.
        mTeamActivityBeanList.addAll(list);
    }

    public List<TeamActivityBean> getTeamActivityBeanList() {
        return mTeamActivityBeanList;
    }

    public void setTeamActivityBeanList(List<TeamActivityBean> teamActivityBeanList) {
        // Swaps the list reference without refreshing the rows.
        mTeamActivityBeanList = teamActivityBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder((LayoutInflater.from(mContext).inflate(R.layout.item_my_team_activity, parent, false)));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Banner loaded through the shared helper at 512 by 512.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamActivityBeanList.get(position).getBanner())
                , 512, 512);
        // Start time is shown as the bean gives it, after the 开始时间： label.
        holder.tvTime.setText("开始时间：" + mTeamActivityBeanList.get(position).getStartime());
        holder.tvTeamName.setText(mTeamActivityBeanList.get(position).getGroupName());
        holder.tvTitle.setText(mTeamActivityBeanList.get(position).getTitle());
        // Participant count between label and unit, e.g. 8 gives 参与人数：8人.
        holder.tvNumber.setText("参与人数：" + mTeamActivityBeanList.get(position).getJoinNumber() + "人");
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 with the position and bean captured at bind time.
                if (mIOnItemClick != null)
                    mIOnItemClick.onItemClick(position,
                            1,
                            mTeamActivityBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeamActivityBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private LinearLayout flRoot;
        private TextView tvTeamName;
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            flRoot = (LinearLayout) itemView.findViewById(R.id.fl_root);
            tvTeamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
