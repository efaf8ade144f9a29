/*
 * Shows OfficialTeamBean entries as cards with avatar, name, introduction, label, address, member
 * count against limit and a distance text, and passes a card tap to an IOnItemClick callback.
 * teamType is set apart from the list and decides, for every row alike, whether the flag icon is
 * visible. Changing teamType does not rebind rows already on screen. The list is held by
 * reference, and neither addlist nor setOfficialTeamBeanList notifies the RecyclerView.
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
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class OfficialTeamAdapter extends RecyclerView.Adapter<OfficialTeamAdapter.ViewHolder> {
    private Context mContext;
    private List<OfficialTeamBean> mOfficialTeamBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Stays 0 until setTeamType is called, and is compared with AllCode.teamTypeNormal at each
     * bind.
     */
    private int teamType;

    public int getTeamType() {
        return teamType;
    }

    public void setTeamType(int teamType) {
        this.teamType = teamType;
    }

    /**
     * Appends to the shared list in place without notifying, so new rows show only after the
     * caller triggers a refresh.
     */
    public void addlist(List<OfficialTeamBean> list){mOfficialTeamBeanList.addAll(list);}


    public List<OfficialTeamBean> getOfficialTeamBeanList() {
        return mOfficialTeamBeanList;
    }

    public void setOfficialTeamBeanList(List<OfficialTeamBean> officialTeamBeanList) {
        mOfficialTeamBeanList = officialTeamBeanList;
    }

    /**
     * The list must not be null, since getItemCount calls size() on it; a null listener makes card
     * taps do nothing.
     */
    public OfficialTeamAdapter(Context context, List<OfficialTeamBean> mOfficialTeamBeanList, IOnItemClick IOnItemClick) {
        mContext = context;
        this.mOfficialTeamBeanList = mOfficialTeamBeanList;
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_official_team, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView,Uri.parse(mOfficialTeamBeanList.get(position).getHeadUrl()),512,512);
        // Both branches set the visibility so that a recycled holder never keeps the flag state of
        // the row it showed before.
        if(teamType == AllCode.teamTypeNormal){
            holder.ivFlag.setVisibility(View.GONE);
        }else{
            holder.ivFlag.setVisibility(View.VISIBLE);
        }
        holder.tvTitle.setText(mOfficialTeamBeanList.get(position).getName());
        holder.tvContent.setText(mOfficialTeamBeanList.get(position).getIntroduce());
        holder.tvTeamType.setText(mOfficialTeamBeanList.get(position).getLabel());
        holder.tvSchool.setText(mOfficialTeamBeanList.get(position).getAddress());
        // Distances under 1000 are shown in metres: a value that prints as 350.0 gives "350.0M",
        // and removing ".0" leaves "350M".
        if(mOfficialTeamBeanList.get(position).getDDistance()<1000){
            holder.tvDistance.setText((mOfficialTeamBeanList.get(position).getDDistance()+"M").replace(".0",""));
        }else{
            // At 1000 and above, the value is divided by 1000 and given the KM suffix; how many
            // decimals appear depends on the value's type and on what the division leaves.
            holder.tvDistance.setText((mOfficialTeamBeanList.get(position).getDDistance()/1000)+"KM");
        }
        // Shows the count and the limit as "current/limit", so 3 and 10 give "3/10"; %s accepts
        // either numbers or strings.
        holder.tvNum.setText(String.format("%s/%s", mOfficialTeamBeanList.get(position).getCurrentNumber(),
                mOfficialTeamBeanList.get(position).getLimits()));
        // Reports type code 1 with the position captured at bind time and the bean at that index
        // when the tap happens.
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 1, mOfficialTeamBeanList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mOfficialTeamBeanList.size();
    }

    /**
     * Caches the views of one inflated item_official_team row, so binds do not look them up again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvSchool;
        private TextView tvTeamType;
        private TextView tvNum;
        private TextView tvDistance;
        private ImageView ivFlag;
        private RelativeLayout rlCard;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            rlCard = (RelativeLayout) itemView.findViewById(R.id.rl_card);
            ivFlag =(ImageView)itemView.findViewById(R.id.iv_flag);
            tvContent = (TextView)itemView.findViewById(R.id.tv_content);
            tvSchool =(TextView)itemView.findViewById(R.id.tv_school);
            tvNum = (TextView)itemView.findViewById(R.id.tv_numbers);
            tvTeamType = (TextView)itemView.findViewById(R.id.tv_team_type);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }
}
