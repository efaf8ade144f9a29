/*
 * Lists TeamActivityBean events in item_team_activity rows with banner, start time, place, title,
 * participant count and a state icon, plus one team label shared by every row. The list and label
 * come from the constructor, setters and addList, which change state without notifying the
 * RecyclerView, so callers must refresh after them. The click callback is not a constructor
 * argument; it is supplied later through setIOnItemClick, and each row tap passes the position,
 * type 1 and the bean to it.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamActivityAdapter extends RecyclerView.Adapter<TeamActivityAdapter.ViewHolder> {
    private Context mContext;
    private List<TeamActivityBean> mTeamActivityBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Text put on every row's team-type view; it stays null until setTeamLable is called, and a
     * new value only shows on rows bound afterwards.
     */
    private String teamLable;

    public String getTeamLable() {
        return teamLable;
    }

    public void setTeamLable(String teamLable) {
        this.teamLable = teamLable;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick mIOnItemClick) {
        this.mIOnItemClick = mIOnItemClick;
    }

    /**
     * Appends to the held list in place, so the list passed to the constructor must accept addAll;
     * rows appear after the caller notifies.
     */
    public void addList(List<TeamActivityBean> list) {
        this.mTeamActivityBeanList.addAll(list);
    }

    public List<TeamActivityBean> getTeamActivityBeanList() {
        return mTeamActivityBeanList;
    }

    public void setTeamActivityBeanList(List<TeamActivityBean> mTeamActivityBeanList) {
        this.mTeamActivityBeanList = mTeamActivityBeanList;
    }


    public TeamActivityAdapter(Context mContext, List<TeamActivityBean> mTeamPictrueBeanList) {
        this.mContext = mContext;
        this.mTeamActivityBeanList = mTeamPictrueBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_activity, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamActivityBeanList.get(position).getBanner()), 512, 512);
        // Time, place and participant count are each built by joining the bean value with fixed
        // label text.
        holder.tvTime.setText("时间：" + mTeamActivityBeanList.get(position).getStartime());
        holder.tvAddress.setText("地点：" + mTeamActivityBeanList.get(position).getAddr());
        holder.tvTitle.setText(mTeamActivityBeanList.get(position).getTitle());
        holder.tvTeamType.setText(teamLable);
        holder.tvNumber.setText("参与人数：" + mTeamActivityBeanList.get(position).getJoinNumber() + "人");
        // Only three exact state strings map to icons; any other value sets no image on ivState,
        // and a null state throws from the String switch.
        switch (mTeamActivityBeanList.get(position).getState()) {
            case "即将开始":
                holder.ivState.setImageResource(R.drawable.ic_events_state_start);
                break;
            case "进行中":
                holder.ivState.setImageResource(R.drawable.ic_team_activty_state_ing);
                break;
            case "已经结束":
                holder.ivState.setImageResource(R.drawable.ic_events_state_end);
                break;
            default:
                break;
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIOnItemClick is read at tap time, so a listener set after binding still
                // receives taps on rows already on screen.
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
     * Holds the views looked up once per inflated row; rlRoot is the whole-row tap target.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMoneyType, tvTitle, tvTeamType, tvTime, tvAddress, tvNumber;
        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlRoot;
        private ImageView ivState;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img);
            rlRoot = itemView.findViewById(R.id.rl_root);
            ivState = itemView.findViewById(R.id.iv_state);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTeamType = itemView.findViewById(R.id.tv_team_type);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvNumber = itemView.findViewById(R.id.tv_num);
        }
    }
}
