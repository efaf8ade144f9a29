/*
 * Shows team members as photos, one per bean from a list the adapter shares with its caller. Each
 * bind parses the photo URL into a Uri and passes it, with 512 and 512, to
 * ImagePipelineConfigUtils.setImgForAut. A tap on the photo reports the position, code 0 and the
 * bean to the IOnItemClick. The click listener is not a constructor argument; it comes later
 * through setIOnItemClick.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamMemberBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamPersonAdapter extends RecyclerView.Adapter<SchoolTeamPersonAdapter.ViewHolder> {
    private Context mContext;
    private List<SchoolTeamMemberBean> mSchoolTeamPersonBeanList;
    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    /**
     * Each row's click handler reads this field when tapped, so setting it after rows are bound
     * still takes effect on them.
     */
    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public SchoolTeamPersonAdapter(Context context, List<SchoolTeamMemberBean> mSchoolTeamPersonBeanList) {
        mContext = context;
        this.mSchoolTeamPersonBeanList = mSchoolTeamPersonBeanList;
    }

    public List<SchoolTeamMemberBean> getSchoolTeamPersonBeanList() {
        return mSchoolTeamPersonBeanList;
    }

    /**
     * Swaps the reference without a notify call; the caller must redraw.
     */
    public void setSchoolTeamPersonBeanList(List<SchoolTeamMemberBean> schoolTeamPersonBeanList) {
        mSchoolTeamPersonBeanList = schoolTeamPersonBeanList;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_school_team_person, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SchoolTeamPersonAdapter.ViewHolder holder, final int position) {
        // Uri.parse needs a non-null photo URL; the 512,512 pair is passed unchanged to
        // setImgForAut.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mSchoolTeamPersonBeanList.get(position).getPhotoUrl()),512,512);
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnItemClick!=null){
                    // Sends 0 as the second argument, where the notice and photo adapters send 1.
                    mIOnItemClick.onItemClick(position,0,mSchoolTeamPersonBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read on every layout pass.
        return mSchoolTeamPersonBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
        }
    }
}
