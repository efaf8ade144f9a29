/*
 * Lists team notices in a RecyclerView, each row showing a group avatar, date, title and body,
 * with a checkbox for multi-select in edit mode. Selection is held in each TeamNoticeBean:
 * select_all sets or clears all of them and redraws, bind copies a bean's state into its box, and
 * the box's listener writes user changes back. Row clicks go to the IOnItemClick passed to the
 * constructor.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.TeamNoticeBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamNoticeAdapter extends RecyclerView.Adapter<TeamNoticeAdapter.ViewHolder> {

    private List<TeamNoticeBean> mTeamNoticeBeanList;

    private IOnItemClick mIOnItemClick;

    public List<TeamNoticeBean> getTeamNoticeBeanList() {
        return mTeamNoticeBeanList;
    }

    /**
     * Replaces the list reference without any notify call, so callers refresh the view themselves.
     */
    public void setTeamNoticeBeanList(List<TeamNoticeBean> teamNoticeBeanList) {
        mTeamNoticeBeanList = teamNoticeBeanList;
    }

    private Context mContext;

    /**
     * Only select_all reads or flips this; it decides whether the next call checks or clears.
     */
    private boolean isAll=false;
    private boolean isEdit=false;

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * Affects only rows bound after the change, so a caller switching mode needs to trigger a
     * redraw.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public TeamNoticeAdapter(Context context, List<TeamNoticeBean> mTeamNoticeBeanList,IOnItemClick mIOnItemClick) {
        mContext = context;
        this.mTeamNoticeBeanList = mTeamNoticeBeanList;
        this.mIOnItemClick=mIOnItemClick;
    }

    /**
     * Alternates between checking and clearing every notice, with no row left out, then calls
     * notifyDataSetChanged so each visible box is rebound from its bean. isAll flips even when the
     * list is null or empty.
     */
    public void select_all(){
        if(!isAll){
            isAll=true;
            if(mTeamNoticeBeanList !=null && mTeamNoticeBeanList.size()>0){
                for(int i=0;i<mTeamNoticeBeanList.size();i++){
                    mTeamNoticeBeanList.get(i).setChecked(true);
                }
            }
        }else {
            isAll=false;
            if(mTeamNoticeBeanList !=null && mTeamNoticeBeanList.size()>0){
                for(int i=0;i<mTeamNoticeBeanList.size();i++){
                    mTeamNoticeBeanList.get(i).setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public TeamNoticeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeamNoticeAdapter.ViewHolder viewHolder = new TeamNoticeAdapter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_team_notice, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final TeamNoticeAdapter.ViewHolder holder, final int position) {
        // The group avatar is set from the URL string and then again through the image utility
        // with the parsed Uri.
        holder.mSimpleDraweeView.setImageURI(mTeamNoticeBeanList.get(position).getGroupHeadurl());
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamNoticeBeanList.get(position).getGroupHeadurl()), 512, 512);
        holder.tvTime.setText(mTeamNoticeBeanList.get(position).getCreateDate());
        holder.tvTitle.setText(mTeamNoticeBeanList.get(position).getNoticeTitle());
        holder.tvContent.setText(mTeamNoticeBeanList.get(position).getNoticeDetails());

        // 复用的视图仍带着上一项的监听器，先移除以免改到上一项的选中状态
        holder.cbCheck.setOnCheckedChangeListener(null);
        // Each box is drawn from what its bean holds; select_all has already set every bean.
        holder.cbCheck.setChecked(mTeamNoticeBeanList.get(position).isChecked());
        // In edit mode the checkbox takes the date's place: the date is GONE and the box VISIBLE;
        // otherwise the box is INVISIBLE, keeping its space, and the date shows.
        if (isEdit){
            holder.cbCheck.setVisibility(View.VISIBLE);
            holder.tvTime.setVisibility(View.GONE);
        }else {
            holder.cbCheck.setVisibility(View.INVISIBLE);
            holder.tvTime.setVisibility(View.VISIBLE);
        }
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks the bind-time position against the current size before storing the user's
                // change in the bean.
                if(position<getItemCount())
                    mTeamNoticeBeanList.get(position).setChecked(isChecked);
            }
        });
        // Row click reports the bind-time position, type code 0 and the notice bean.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnItemClick!=null)
                    mIOnItemClick.onItemClick(position,0,mTeamNoticeBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeamNoticeBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvContent;
        private LinearLayout   flRoot;
        private AppCompatCheckBox cbCheck;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            cbCheck= (AppCompatCheckBox) itemView.findViewById(R.id.cb_check);
            tvTime= (TextView) itemView.findViewById(R.id.tv_time);
            tvTitle= (TextView) itemView.findViewById(R.id.tv_title);
            tvContent= (TextView) itemView.findViewById(R.id.tv_content);
            flRoot= (LinearLayout) itemView.findViewById(R.id.root_view);
        }
    }
}
