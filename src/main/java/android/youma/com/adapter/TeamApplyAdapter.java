/*
 * Shows pending TeamApplyBean join requests in item_team_apply rows with the member photo,
 * nickname, request date and a sentence built from the nickname. Each row has two buttons
 * reporting to the same IOnItemClick with the row position and bean, told apart by type: 0 from
 * the refuse button, 1 from the agree button. The list is held by reference and changed in place
 * by addList; the adapter never notifies the RecyclerView itself.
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
import android.youma.com.ben.TeamApplyBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamApplyAdapter extends RecyclerView.Adapter<TeamApplyAdapter.ViewHolder> {

    private Context mContext;
    private List<TeamApplyBean> mTeamApplyBeanList;
    private IOnItemClick mIOnItemClick;

    public List<TeamApplyBean> getTeamApplyBeanList() {
        return mTeamApplyBeanList;
    }

    public void setTeamApplyBeanList(List<TeamApplyBean> mTeamApplyBeanList) {
        this.mTeamApplyBeanList = mTeamApplyBeanList;
    }

    /**
     * Appends in place to the held list; the list must accept addAll and the caller must notify
     * afterwards.
     */
    public void addList(List<TeamApplyBean> list) {
        this.mTeamApplyBeanList.addAll(list);
    }

    public TeamApplyAdapter(Context mContext, List<TeamApplyBean> mTeamApplyBeanList, IOnItemClick mIOnItemClick) {
        this.mContext = mContext;
        this.mTeamApplyBeanList = mTeamApplyBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_apply, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The photo URL is parsed to a Uri and given to the helper with 512 and 512 as size
        // arguments.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamApplyBeanList.get(position).getMemberPhotoUrl()), 512, 512);
        holder.tvTitle.setText(mTeamApplyBeanList.get(position).getMemberNick());
        holder.tvTime.setText(mTeamApplyBeanList.get(position).getCreateDate());
        // The nickname is used twice: alone as the title and joined with a fixed suffix as the
        // content line.
        holder.tvContent.setText(mTeamApplyBeanList.get(position).getMemberNick() + " 申请加入团队");
        holder.tvRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 0 marks the refuse action for the callback.
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 0, mTeamApplyBeanList.get(position));
                }
            }
        });
        holder.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 marks the agree action; the same position and bean reach the callback as
                // for refuse.
                if (mIOnItemClick != null)
                    mIOnItemClick.onItemClick(position, 1, mTeamApplyBeanList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeamApplyBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle, tvTime, tvContent, tvRefuse, tvAgree;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvRefuse = itemView.findViewById(R.id.tv_refuse);
            tvAgree = itemView.findViewById(R.id.tv_agree);
        }
    }
}
