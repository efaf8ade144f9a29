/*
 * Shows team members as a plain avatar-and-nickname list with no grouping, selection or edit mode.
 * Each bind loads the member's photo and nickname, and only a tap on the avatar, not the whole
 * row, is forwarded to the optional IOnItemClick.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.TeamMemberBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamPersonAdapter extends RecyclerView.Adapter<TeamPersonAdapter.ViewHolder> {

    private List<TeamMemberBean> mTeamMemberBeanList;

    /**
     * Optional; while null, avatar taps are ignored.
     */
    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<TeamMemberBean> getTeamMemberBeanList() {
        return mTeamMemberBeanList;
    }

    /**
     * Replaces the list reference without notifying; the caller has to refresh the RecyclerView.
     */
    public void setTeamMemberBeanList(List<TeamMemberBean> teamMemberBeanList) {
        mTeamMemberBeanList = teamMemberBeanList;
    }

    private Context mContext;

    public TeamPersonAdapter(Context context, List<TeamMemberBean> mTeamMemberBeanList) {
        mContext = context;
        this.mTeamMemberBeanList = mTeamMemberBeanList;
    }

    @Override
    public TeamPersonAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeamPersonAdapter.ViewHolder viewHolder = new TeamPersonAdapter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_team_person, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TeamPersonAdapter.ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamMemberBeanList.get(position).getPhotoUrl()), 512, 512);
        holder.tvName.setText(mTeamMemberBeanList.get(position).getNick());
        // Reports the position captured at bind time, type code 0 and the member bean.
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnItemClick!=null)
                    mIOnItemClick.onItemClick(position,0,mTeamMemberBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeamMemberBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            // The avatar comes from iv_img_circle in item_team_person, unlike the iv_img view the
            // other adapters use.
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
