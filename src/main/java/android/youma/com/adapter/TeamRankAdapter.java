/*
 * Binds team ranking beans to rows with an avatar, nickname and rank, and forwards row taps to an
 * optional listener with code 0. The rank chooses the display: ranks 1 to 3 hide the number and
 * show a drawable for that rank, any other value shows the number. addList appends to the held
 * list and setTeamRankBeanList replaces it; neither redraws, so the adapter must be notified
 * afterwards.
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
import android.youma.com.ben.TeamRankBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamRankAdapter extends RecyclerView.Adapter<TeamRankAdapter.ViewHolder> {
    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    private IOnItemClick mIOnItemClick;

    /**
     * Appends in place to the list passed in at construction or by the setter, so that list must
     * be non-null and mutable.
     */
    public void addList(List<TeamRankBean> list) {
        mTeamRankBeanList.addAll(list);
    }

    public List<TeamRankBean> getTeamRankBeanList() {
        return mTeamRankBeanList;
    }

    public void setTeamRankBeanList(List<TeamRankBean> teamRankBeanList) {
        mTeamRankBeanList = teamRankBeanList;
    }

    /**
     * The caller's own list object, so addList changes it for the caller too.
     */
    private List<TeamRankBean> mTeamRankBeanList;

    private Context mContext;


    public TeamRankAdapter(Context context, List<TeamRankBean> mTeamRankBeanList) {
        mContext = context;
        this.mTeamRankBeanList = mTeamRankBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_rank, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamRankBeanList.get(position).getPhotoUrl()), 512, 512);
        holder.tvName.setText(mTeamRankBeanList.get(position).getNick());
        // Appending an empty string turns the int rank into text, e.g. 7 becomes "7".
        holder.tvRank.setText(mTeamRankBeanList.get(position).getRanking() + "");
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // Code 0 with the row's bean; position is the one captured when the row was
                    // bound.
                    mIOnItemClick.onItemClick(position, 0, mTeamRankBeanList.get(position));
                }
            }
        });
        // Every branch sets the visibility of both views, which recycled rows need: a row first
        // bound at rank 1 and reused for rank 7 would otherwise keep the image. For example rank 2
        // hides the number and shows ic_events_rank_2, while rank 4 or 0 shows the number.
        switch (mTeamRankBeanList.get(position).getRanking()) {
            case 1:
                holder.tvRank.setVisibility(View.INVISIBLE);
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setImageResource(R.drawable.ic_events_rank_1);
                break;
            case 2:
                holder.tvRank.setVisibility(View.INVISIBLE);
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setImageResource(R.drawable.ic_events_rank_2);
                break;
            case 3:
                holder.tvRank.setVisibility(View.INVISIBLE);
                holder.ivRank.setVisibility(View.VISIBLE);
                holder.ivRank.setImageResource(R.drawable.ic_events_rank_3);
                break;
            default:
                holder.tvRank.setVisibility(View.VISIBLE);
                holder.ivRank.setVisibility(View.INVISIBLE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        return mTeamRankBeanList.size();
    }

    /**
     * Caches avatar, name, rank text, rank image and the card layout that takes the taps.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvName;
        private TextView tvRank;
        private ImageView ivRank;
        private RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            ivRank = (ImageView) itemView.findViewById(R.id.iv_rank);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_card);
        }
    }
}
