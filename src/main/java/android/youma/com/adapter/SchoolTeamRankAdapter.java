/*
 * Shows a ranked list of team members in a RecyclerView, one row per SchoolTeamRankBean, with rank
 * number, photo, gender icon, distance, name and a subtitle. Binding reads the bean at the row
 * position every time. So mSchoolTeamRankBeanList is the shared state that getItemCount, binding
 * and click handling all index into. The real flag chooses which name and subtitle fields are
 * shown. Like addlist and setSchoolTeamRankBeanList, setting it does not notify the RecyclerView,
 * so the caller must call a notify method afterwards for rows to update.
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
import android.youma.com.ben.SchoolTeamRankBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamRankAdapter extends RecyclerView.Adapter<SchoolTeamRankAdapter.ViewHolder> {

    private Context mContext;
    private IOnItemClick mIOnItemClick;
    private List<SchoolTeamRankBean> mSchoolTeamRankBeanList;
    /**
     * When true, rows show the real name plus major, grade and class; when false, they show the
     * nickname and current state.
     */
    private boolean real;

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    /**
     * Appends to the same list object given to the constructor or setter, so the caller's list
     * grows too; no notify call is made here.
     */
    public void addlist(List<SchoolTeamRankBean> list) {
        mSchoolTeamRankBeanList.addAll(list);
    }


    /**
     * Returns the live list, not a copy, so edits through it change what the adapter shows.
     */
    public List<SchoolTeamRankBean> getSchoolTeamRankBeanList() {
        return mSchoolTeamRankBeanList;
    }

    public void setSchoolTeamRankBeanList(List<SchoolTeamRankBean> schoolTeamRankBeanList) {
        mSchoolTeamRankBeanList = schoolTeamRankBeanList;
    }

    public SchoolTeamRankAdapter(Context context, List<SchoolTeamRankBean> schoolTeamRankBeanList,IOnItemClick ioi) {
        mContext = context;
        mSchoolTeamRankBeanList = schoolTeamRankBeanList;
        this.mIOnItemClick = ioi;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_team_rank, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The photo URL string is parsed as-is and requested at 512 by 512.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mSchoolTeamRankBeanList.get(position).getPhotoUrl()), 512, 512);
        // Rank is the 1-based position, so row 0 shows "1"; the list order is the ranking itself.
        holder.tvRank.setText((position + 1) + "");
        // The distance value is shown with a fixed unit suffix appended.
        holder.tvDistance.setText(mSchoolTeamRankBeanList.get(position).getDistance() + "公里");

        // gender "0" is female
        if("0".equals(mSchoolTeamRankBeanList.get(position).getGender())){
            holder.ivSex.setImageResource(R.drawable.ic_school_woman);
        }else{
            holder.ivSex.setImageResource(R.drawable.ic_school_man);
        }
        if (real) {
            holder.tvName.setText(mSchoolTeamRankBeanList.get(position).getRealName());
            // The subtitle joins major name, grade number and class number, with each number
            // followed by a fixed suffix.
            holder.tvSchool.setText(mSchoolTeamRankBeanList.get(position).getMajorName() + " " + mSchoolTeamRankBeanList.get(position).getGradeNumber() + "级" + mSchoolTeamRankBeanList.get(position).getClassNumber() + "班");
        } else {
            holder.tvName.setText(mSchoolTeamRankBeanList.get(position).getNickName());
            holder.tvSchool.setText(mSchoolTeamRankBeanList.get(position).getCurrentState());
        }
        // Rows 0 to 2 get badge backgrounds and their own colors. Every other row must reset to a
        // transparent background and light gray text, because a holder recycled from a top-three
        // row would otherwise keep its badge.
        switch (position) {
            case 0:
                holder.tvRank.setBackgroundResource(R.drawable.ic_school_team_rank_no1);
                holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.rank_color1));
                break;
            case 1:
                holder.tvRank.setBackgroundResource(R.drawable.ic_school_team_rank_no2);
                holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.rank_color2));
                break;
            case 2:
                holder.tvRank.setBackgroundResource(R.drawable.ic_school_team_rank_no3);
                holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.rank_color3));
                break;
            default:
                holder.tvRank.setBackgroundResource(R.color.transparent);
                holder.tvRank.setTextColor(mContext.getResources().getColor(R.color.light_gray));
                break;
        }
        // A new listener is set on each bind, replacing the one left from the holder's previous
        // row; it reports the position captured here, code 1 and that row's bean.
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 1, mSchoolTeamRankBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSchoolTeamRankBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlRoot;
        private TextView tvRank;
        private TextView tvName;
        private ImageView ivSex;
        private TextView tvSchool;
        private TextView tvDistance;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvRank = (TextView) itemView.findViewById(R.id.tv_rank);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvSchool = (TextView) itemView.findViewById(R.id.tv_school);
            tvDistance = (TextView) itemView.findViewById(R.id.tv_distance);
            ivSex = (ImageView) itemView.findViewById(R.id.iv_sex);
        }
    }
}
