/*
 * Displays TeamInfoBean entries in item_team_info rows with a head image, group name, creation
 * date and content text; rows have no tap handling. The list is held by reference, and addlist and
 * setTeamInfoBeanList change it without notifying the RecyclerView, so the caller must refresh
 * afterwards.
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
import android.youma.com.ben.TeamInfoBean;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamInfoAdapter extends RecyclerView.Adapter<TeamInfoAdapter.ViewHolder> {
    private Context mContext;
    private List<TeamInfoBean> mTeamInfoBeanList;

    public TeamInfoAdapter(Context mContext, List<TeamInfoBean> mTeamInfoBeanList) {
        this.mContext = mContext;
        this.mTeamInfoBeanList = mTeamInfoBeanList;
    }

    /**
     * Adds the new items after the existing ones in the same list object.
     */
    public void addlist(List<TeamInfoBean> list) {
        this.mTeamInfoBeanList.addAll(list);
    }

    public List<TeamInfoBean> getTeamInfoBeanList() {
        return mTeamInfoBeanList;
    }

    public void setTeamInfoBeanList(List<TeamInfoBean> mTeamInfoBeanList) {
        this.mTeamInfoBeanList = mTeamInfoBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_info, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The head URL is parsed to a Uri and passed to the helper with 512 and 512 as size
        // arguments.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamInfoBeanList.get(position).getHeadUrl()), 512, 512);
        holder.tvTitle.setText(mTeamInfoBeanList.get(position).getGroupName());
        holder.tvTime.setText(mTeamInfoBeanList.get(position).getCreateDate());
        holder.tvContent.setText(mTeamInfoBeanList.get(position).getContent());
    }

    @Override
    public int getItemCount() {
        // The count follows the held list directly, so the list must be non-null.
        return mTeamInfoBeanList.size();
    }

    /**
     * Finds the image and three text views once per inflated row for reuse across bindings.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvTime, tvContent;
        private SimpleDraweeView mSimpleDraweeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = itemView.findViewById(R.id.iv_img);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }
    }
}
