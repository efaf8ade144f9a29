/*
 * Binds a list of person beans to rows showing a photo, a name and a letter header, where the
 * header appears only on the row whose position matches the index the letter map stores for that
 * bean's letter. getItemViewType picks type 1 for that row and 0 otherwise, and onCreateViewHolder
 * passes the choice to ViewHolder, which fixes the header's visibility once at creation. The
 * checkbox in the shared row layout is hidden on every bind, and a row tap goes to the optional
 * IOnItemClick with action 0.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamActivityPersonBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamActivityMemberAdapter extends RecyclerView.Adapter<SchoolTeamActivityMemberAdapter.ViewHolder> {
    private List<SchoolTeamActivityPersonBean> mTeamMemberBeanList;
    private Context mContext;
    private IOnItemClick mIOnItemClick;
    /**
     * Maps a letter to the one position whose row shows the header for that letter.
     */
    private ArrayMap<String, Integer> lettes;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public ArrayMap<String, Integer> getLettes() {
        return lettes;
    }

    public void setLettes(ArrayMap<String, Integer> lettes) {
        this.lettes = lettes;
    }

    public List<SchoolTeamActivityPersonBean> getTeamMemberBeanList() {
        return mTeamMemberBeanList;
    }

    /**
     * Swaps the list reference only; nothing is notified, so the RecyclerView redraws after a
     * separate notify call.
     */
    public void setTeamMemberBeanList(List<SchoolTeamActivityPersonBean> teamMemberBeanList) {
        mTeamMemberBeanList = teamMemberBeanList;
    }

    public SchoolTeamActivityMemberAdapter(Context mContext, List<SchoolTeamActivityPersonBean> teamMemberBeanList, ArrayMap<String, Integer> lettes) {
        this.mContext = mContext;
        this.mTeamMemberBeanList = teamMemberBeanList;
        this.lettes = lettes;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = null;
        // Both types inflate the same layout and differ only in header visibility, which is set
        // here once; keeping them as separate view types stops a recycled row from carrying the
        // wrong header.
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_member, parent, false), false);
                break;
            case 1:
                viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_member, parent, false), true);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamMemberBeanList.get(position).getPhotoUrl()), 512, 512);
        holder.cbCheck.setVisibility(View.GONE);
        holder.tvHead.setText(mTeamMemberBeanList.get(position).getLetter());
        holder.tvName.setText(mTeamMemberBeanList.get(position).getRealName());
        // Because position is final and captured by the listener, a tap reports the position the
        // row had at bind time.
        holder.flRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 0, mTeamMemberBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        SchoolTeamActivityPersonBean teamMemberBean = mTeamMemberBeanList.get(position);
        // The map must hold every letter in the list, since its Integer is unboxed for the
        // comparison. Example: letters A, A, B with map {A:0, B:2}: position 1 gives 0 against 1,
        // so type 0; position 2 gives 2, so type 1.
        if (lettes.get(teamMemberBean.getLetter()) == position) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return mTeamMemberBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private AppCompatCheckBox cbCheck;
        private TextView tvHead;
        private LinearLayout flHead;
        private LinearLayout flRoot;
        private TextView tvName;
        public ViewHolder(View itemView, boolean isShow) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            flHead = (LinearLayout) itemView.findViewById(R.id.fl_head);
            flRoot = (LinearLayout) itemView.findViewById(R.id.rl_card);
            tvHead = (TextView) itemView.findViewById(R.id.tv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            cbCheck = (AppCompatCheckBox) itemView.findViewById(R.id.cb_check);
            if (!isShow) {
                flHead.setVisibility(View.GONE);
            } else {
                flHead.setVisibility(View.VISIBLE);
            }
        }
    }
}
