/*
 * Shows the official teams the user has joined as cards in a RecyclerView, with an optional header
 * view in front of them. When a header is set it takes adapter position 0, so getItemViewType,
 * getItemCount and getRealPosition all shift by one, and binding skips the header and reads the
 * bean at the shifted index. The bean list is shared with the caller by reference, and card taps
 * go to the IOnItemClick given at construction.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

/**
 * 我参加的官方团队
 */

public class MyOfficialTeamAdapter extends RecyclerView.Adapter<MyOfficialTeamAdapter.ViewHolder> {

    /**
     * View type for the header row; it is returned only when a header view is set and the position
     * is 0.
     */
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private Context mContext;
    private IOnItemClick mIOnItemClick;
    private List<OfficialTeamBean> mOfficialTeamBeanList;
    private View mHeaderView;

    /**
     * Empties the shared list in place, so the caller's list is cleared too, then redraws every
     * row.
     */
    public void clearData(){
        mOfficialTeamBeanList.clear();
        notifyDataSetChanged();
    }

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header goes in at position 0 and pushes every team row down by one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addlist(List<OfficialTeamBean> list) {
        // Appends without notifying; new rows are drawn after the caller triggers a notify call.
        mOfficialTeamBeanList.addAll(list);
    }

    public List<OfficialTeamBean> getOfficialTeamBeanList() {
        return mOfficialTeamBeanList;
    }

    public void setOfficialTeamBeanList(List<OfficialTeamBean> officialTeamBeanList) {
        mOfficialTeamBeanList = officialTeamBeanList;
    }

    public MyOfficialTeamAdapter(Context context, List<OfficialTeamBean> mOfficialTeamBeanList, IOnItemClick IOnItemClick) {
        mContext = context;
        this.mOfficialTeamBeanList = mOfficialTeamBeanList;
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header is wrapped in the same ViewHolder type; binding returns early for it, so
            // its id lookups are never used.
            viewHolder = new ViewHolder(mHeaderView);
        } else {
            viewHolder = new ViewHolder((LayoutInflater.from(mContext).inflate(R.layout.item_my_official_team, parent, false)));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        // Maps the holder's layout position to a list index; with a header, layout position 3
        // reads bean 2.
        final int pos = getRealPosition(holder);
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mOfficialTeamBeanList.get(pos).getHeadUrl())
                , 512, 512);
        holder.tvTitle.setText(mOfficialTeamBeanList.get(pos).getName());
        holder.tvContent.setText(mOfficialTeamBeanList.get(pos).getIntroduce());
        holder.tvTeamType.setText(mOfficialTeamBeanList.get(pos).getLabel());
        // Under 1000 the distance is shown in metres with ".0" dropped, e.g. 350.0 gives 350M;
        // otherwise it is divided by 1000, e.g. 1500.0 gives 1.5KM.
        if (mOfficialTeamBeanList.get(pos).getDDistance() < 1000.0) {
            holder.tvDistance.setText((mOfficialTeamBeanList.get(pos).getDDistance() + "M").replace(".0", ""));
        } else {
            holder.tvDistance.setText(mOfficialTeamBeanList.get(pos).getDDistance() / 1000.0 + "KM");
        }
        // Current members over the limit, such as 12/50人.
        holder.tvNum.setText(String.format("%s/%s人", mOfficialTeamBeanList.get(pos).getCurrentNumber(),
                mOfficialTeamBeanList.get(pos).getLimits()));
        holder.rlCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the bound adapter position, which still counts the header, with type 1
                // and the bean at the header-adjusted index.
                if (mIOnItemClick != null)
                    mIOnItemClick.onItemClick(position,
                            1,
                            mOfficialTeamBeanList.get(pos));
            }
        });
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header when it is set, so an empty list with a header still yields
        // one row.
        return mHeaderView == null ? mOfficialTeamBeanList.size() : mOfficialTeamBeanList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlCard;
        private TextView tvTitle;
        private TextView tvTeamType;
        private TextView tvContent;
        private TextView tvDistance;
        private TextView tvSchool;
        private TextView tvNum;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            rlCard = (RelativeLayout) itemView.findViewById(R.id.rl_card);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvSchool = (TextView) itemView.findViewById(R.id.tv_school);
            tvNum = (TextView) itemView.findViewById(R.id.tv_numbers);
            tvTeamType = (TextView) itemView.findViewById(R.id.tv_team_type);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
        }
    }
}
