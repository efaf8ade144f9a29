/*
 * Shows a list of person beans as items with a photo and a real name, inflated from one layout
 * with a single view type. The photo is loaded through ImagePipelineConfigUtils at 512 by 512.
 * Only a tap on the photo itself, not the whole item, is passed to the optional IOnItemClick as
 * the bind-time position, action 0 and the bean. The list and the listener can be replaced through
 * setters, and replacing the list notifies nothing.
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
import android.youma.com.ben.SchoolTeamActivityPersonBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamActivityPersonAdapter extends RecyclerView.Adapter<SchoolTeamActivityPersonAdapter.ViewHolder> {
    private Context mContext;
    private List<SchoolTeamActivityPersonBean> mSchoolTeamActivityPersonBeanList;
    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<SchoolTeamActivityPersonBean> getSchoolTeamActivityPersonBeanList() {
        return mSchoolTeamActivityPersonBeanList;
    }

    /**
     * Swaps the list reference without a notify call; getItemCount reads the new list's size from
     * then on.
     */
    public void setSchoolTeamActivityPersonBeanList(List<SchoolTeamActivityPersonBean> schoolTeamActivityPersonBeanList) {
        mSchoolTeamActivityPersonBeanList = schoolTeamActivityPersonBeanList;
    }

    public SchoolTeamActivityPersonAdapter(Context context, List<SchoolTeamActivityPersonBean> schoolTeamActivityPersonBeanList) {
        this.mContext = context;
        this.mSchoolTeamActivityPersonBeanList = schoolTeamActivityPersonBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_person, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Uri.parse is given the raw photo URL string; the same bean is looked up again for the
        // name and again at click time.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mSchoolTeamActivityPersonBeanList.get(position).getPhotoUrl()), 512, 512);
        holder.tvName.setText(mSchoolTeamActivityPersonBeanList.get(position).getRealName());
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at click time, so one set after binding still receives
                // taps on rows already shown.
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 0, mSchoolTeamActivityPersonBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSchoolTeamActivityPersonBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvName;
        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
