/*
 * Shows team members in a RecyclerView grouped by letter, with a letter header on the first row of
 * each group and optional checkboxes for multi-select. getItemViewType compares each row's
 * position with the lettes map to pick a header or plain row, onCreateViewHolder turns that type
 * into header visibility, and onBindViewHolder fills the row from its bean. Check state lives in
 * the beans: select_all and the checkbox listeners write it and every bind reads it back. The row
 * whose member id equals MyApplication's user id never shows a visible checkbox and is skipped
 * when select_all checks rows.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.TeamMemberBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamMemberAdapter extends RecyclerView.Adapter<TeamMemberAdapter.ViewHolder> {

    private List<TeamMemberBean> mTeamMemberBeanList;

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
     * Swaps the list reference without calling any notify method, so the caller must refresh the
     * RecyclerView itself.
     */
    public void setTeamMemberBeanList(List<TeamMemberBean> teamMemberBeanList) {
        mTeamMemberBeanList = teamMemberBeanList;
    }

    // 字母 -> 该字母分组第一项的位置
    private ArrayMap<String, Integer> lettes;

    public ArrayMap<String, Integer> getLettes() {
        return lettes;
    }

    public void setLettes(ArrayMap<String, Integer> lettes) {
        this.lettes = lettes;
    }

    private Context mContext;
    /**
     * Read and flipped only by select_all: false means the next call checks rows, true means it
     * clears them.
     */
    private boolean isAll=false;
    private boolean isEdit=false;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public TeamMemberAdapter(Context context, List<TeamMemberBean> mTeamMemberBeanList, ArrayMap<String, Integer> lettes) {
        mContext = context;
        this.mTeamMemberBeanList = mTeamMemberBeanList;
        this.lettes = lettes;
    }

    /**
     * Alternates between checking every row except the current user's and clearing every row, then
     * calls notifyDataSetChanged so each box is rebound from its bean. Example: with isAll false
     * and members me, B, C, the call checks B and C and leaves me unchecked; the next call clears
     * all three. isAll flips even when the list is null or empty.
     */
    public void select_all(){
        if(!isAll){
            isAll=true;
            if(mTeamMemberBeanList !=null && mTeamMemberBeanList.size()>0){
                for(int i=0;i<mTeamMemberBeanList.size();i++){
                    if(!MyApplication.getInstances().getUserid().equals(mTeamMemberBeanList.get(i).getMemberId())){
                        mTeamMemberBeanList.get(i).setChecked(true);
                    }
                }
            }
        }else {
            isAll=false;
            if(mTeamMemberBeanList !=null && mTeamMemberBeanList.size()>0){
                for(int i=0;i<mTeamMemberBeanList.size();i++){
                    mTeamMemberBeanList.get(i).setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public TeamMemberAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 builds a holder with its letter header shown and type 0 one with it hidden; the
        // header is fixed at creation, which works because RecyclerView reuses a holder only for
        // rows of the same view type.
        TeamMemberAdapter.ViewHolder holder = null;
        switch (viewType) {
            case 0:
                holder = new TeamMemberAdapter.ViewHolder(LayoutInflater.from(mContext).inflate
                        (R.layout.item_team_member, parent, false), false);
                break;

            case 1:
                holder = new TeamMemberAdapter.ViewHolder(LayoutInflater.from(mContext).inflate
                        (R.layout.item_team_member, parent, false), true);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final TeamMemberAdapter.ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamMemberBeanList.get(position).getPhotoUrl()), 512, 512);
        holder.tvHead.setText(mTeamMemberBeanList.get(position).getLetter());
        holder.tvName.setText(mTeamMemberBeanList.get(position).getNick());
        // Reports the position captured at bind time, a type code of 0 and the bean.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnItemClick!=null)
                    mIOnItemClick.onItemClick(position,0,mTeamMemberBeanList.get(position));
            }
        });
        // 复用的视图仍带着上一项的监听器，先移除以免改到上一项的选中状态
        holder.cbCheck.setOnCheckedChangeListener(null);
        // Every box is drawn from the bean's stored state, so select-all and later unchecks both show.
        holder.cbCheck.setChecked(mTeamMemberBeanList.get(position).isChecked());
        // In edit mode only other members' rows show a box; the current user's box stays
        // INVISIBLE, keeping its space so rows line up. Outside edit mode every box is hidden the
        // same way.
        if (isEdit){
            if(!MyApplication.getInstances().getUserid().equals(mTeamMemberBeanList.get(position).getMemberId())){
                holder.cbCheck.setVisibility(View.VISIBLE);
            }else {
                holder.cbCheck.setVisibility(View.INVISIBLE);
            }
        }else {
            holder.cbCheck.setVisibility(View.INVISIBLE);
        }
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checks the bind-time position against the current size before writing the user's
                // change into the bean.
                if(position<getItemCount())
                    mTeamMemberBeanList.get(position).setChecked(isChecked);
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 1 when this row is the first of its letter group, that is when lettes stores
        // this row's position for its letter, else 0. Example: letters A, A, B with lettes {A=0,
        // B=2} give types 1, 0, 1. The Integer from lettes is unboxed for the comparison, so
        // lettes needs an entry for every letter in the list.
        TeamMemberBean teamMemberBean = mTeamMemberBeanList.get(position);
        if (lettes.get(teamMemberBean.getLetter()) == position) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return mTeamMemberBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvHead;
        private LinearLayout flHead;
        private LinearLayout flRoot;
        private TextView tvName;
        private AppCompatCheckBox cbCheck;

        /**
         * show sets the fl_head header block once, VISIBLE for group-first rows and GONE
         * otherwise.
         */
        public ViewHolder(View itemView, boolean show) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            flHead= (LinearLayout) itemView.findViewById(R.id.fl_head);
            flRoot= (LinearLayout) itemView.findViewById(R.id.rl_card);
            tvHead = (TextView) itemView.findViewById(R.id.tv_head);
            tvName= (TextView) itemView.findViewById(R.id.tv_name);
            cbCheck= (AppCompatCheckBox) itemView.findViewById(R.id.cb_check);
            if (!show) {
                flHead.setVisibility(View.GONE);
            } else {
                flHead.setVisibility(View.VISIBLE);
            }
        }
    }
}
