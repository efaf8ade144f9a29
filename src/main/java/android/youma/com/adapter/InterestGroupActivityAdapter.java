/*
 * Renders team activities as cards with a cover image, title, time range, participant count and a
 * state badge, and forwards card taps to an optional IOnItemClick along with the activity bean.
 * The adapter works directly on the list it is given, so clearData, addlist and
 * setTeamActivityBeanList all change what getItemCount and onBindViewHolder read. Only clearData
 * refreshes the view itself, so after the other two the caller has to notify the adapter. Each
 * bind restyles every view it touches, which keeps recycled rows from showing another item's state
 * colours.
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
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InterestGroupActivityAdapter extends RecyclerView.Adapter<InterestGroupActivityAdapter.ViewHolder> {


    /**
     * Backing list shared with the caller; clearData empties it in place, so the caller's own list
     * is emptied too.
     */
    private List<TeamActivityBean> mTeamActivityBeanList;
    private Context mContext;
    private IOnItemClick mIOnItemClick;

    public InterestGroupActivityAdapter(Context context, List<TeamActivityBean> mTeamActivityBeanList, IOnItemClick mIOnItemClick) {
        this.mContext = context;
        this.mTeamActivityBeanList = mTeamActivityBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }

    public void clearData() {
        mTeamActivityBeanList.clear();
        notifyDataSetChanged();
    }
    /**
     * Appends without notifying, so callers must call a notify method afterwards or the new rows
     * won't show until the next refresh.
     */
    public void addlist(List<TeamActivityBean> list){
        mTeamActivityBeanList.addAll(list);
    }



    public List<TeamActivityBean> getTeamActivityBeanList() {
        return mTeamActivityBeanList;
    }

    /**
     * Swaps only the list reference; the adapter then reads and mutates the new list, and the
     * caller is responsible for notifying.
     */
    public void setTeamActivityBeanList(List<TeamActivityBean> teamActivityBeanList) {
        mTeamActivityBeanList = teamActivityBeanList;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public InterestGroupActivityAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        InterestGroupActivityAdapter.ViewHolder viewHolder = new InterestGroupActivityAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_interest_group_activity, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final InterestGroupActivityAdapter.ViewHolder holder, final int position) {

        holder.mSimpleDraweeView.setImageURI(mTeamActivityBeanList.get(position).getCoverImage());
        // Example: a start of 09:00 and an end of 11:00 give 时间：09:00 - 11:00; each value is
        // concatenated in its string form.
        holder.tvTime.setText("时间：" + mTeamActivityBeanList.get(position).getStartime() + " - " + mTeamActivityBeanList.get(position).getEndtime());
        holder.tvTitle.setText(mTeamActivityBeanList.get(position).getTitle());
        // A join number of 12 shows as 12人参与.
        holder.tvNumber.setText(mTeamActivityBeanList.get(position).getJoinNumber()+"人参与");

        // Colour and label follow the activity state; anything unknown counts as not yet started
        switch (mTeamActivityBeanList.get(position).getState()){
            // Matching is exact string equality on the state, and a null state throws
            // NullPointerException because a string switch calls hashCode on it.
            case "进行中":
                holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.team_activity_status2));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.team_activity_status2));
                holder.tvNumber.setBackgroundResource(R.drawable.ic_school_activity_bg2);
                holder.tvStatus.setBackgroundResource(R.drawable.ic_school_activity_bg2);
                holder.tvStatus.setText("进行中");
                break;
            case "已经结束":
                holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.team_activity_status3));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.team_activity_status3));
                holder.tvNumber.setBackgroundResource(R.drawable.ic_school_activity_bg3);
                holder.tvStatus.setBackgroundResource(R.drawable.ic_school_activity_bg3);
                holder.tvStatus.setText("已经结束");
                break;
            // Every branch sets the text colour, background and label of both views, so a recycled
            // holder never keeps the previous row's styling.
            default:
                holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.team_activity_status1));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.team_activity_status1));
                holder.tvNumber.setBackgroundResource(R.drawable.ic_school_activity_bg);
                holder.tvStatus.setBackgroundResource(R.drawable.ic_school_activity_bg);
                holder.tvStatus.setText("即将开始");
                break;
        }

        // mIOnItemClick is checked at tap time, so a listener set later through setIOnItemClick
        // also works for rows already bound; position is still the bind-time index.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 1, mTeamActivityBeanList.get(position));
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return mTeamActivityBeanList.size();
    }

    /**
     * Holds the card's views, looked up once per inflated row so that onBindViewHolder only has to
     * set values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlRoot;
        private TextView tvTitle, tvStatus, tvTime, tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img);
            rlRoot = itemView.findViewById(R.id.rl_root);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvNumber = itemView.findViewById(R.id.tv_num);
        }

    }
}
