/*
 * Shows each team photo bean's cover image in a recycler row and forwards taps on the image to an
 * optional item listener with the position, the code 1 and the bean. The list is held by
 * reference; replacing it through the setter does not redraw, and getItemCount reads whichever
 * list is current.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.ben.TeamPhotoBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamPictureAdapter extends RecyclerView.Adapter<TeamPictureAdapter.ViewHolder> {
    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    private IOnItemClick mIOnItemClick;

    public List<TeamPhotoBean> getTeamPhotoBeanList() {
        return mTeamPhotoBeanList;
    }

    public void setTeamPhotoBeanList(List<TeamPhotoBean> teamPhotoBeanList) {
        mTeamPhotoBeanList = teamPhotoBeanList;
    }

    private List<TeamPhotoBean> mTeamPhotoBeanList;

    private Context mContext;


    /**
     * The list is stored as given, not copied, so later changes by the caller appear at the next
     * bind.
     */
    public TeamPictureAdapter(Context context, List<TeamPhotoBean> mTeamPhotoBeanList) {
        mContext = context;
        this.mTeamPhotoBeanList = mTeamPhotoBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_picture, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The cover URL is parsed and handed to the image helper with 512 and 512 as its last two
        // arguments.
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamPhotoBeanList.get(position).getCover()), 512, 512);
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener can be set after binding, so it is read at click time rather than
                // captured at bind time.
                if (mIOnItemClick!=null){
                    mIOnItemClick.onItemClick(position,1,mTeamPhotoBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeamPhotoBeanList.size();
    }

    /**
     * Caches the single image view of the inflated item layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
        }
    }
}
