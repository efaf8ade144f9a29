/*
 * Binds SchoolTeamPhotoBean entries into item_school_team_picture rows, showing each cover URI in
 * a SimpleDraweeView and the name in a text view. A tap on the image reports position, code 1 and
 * the bean to an IOnItemClick. That listener is set through setIOnItemClick rather than passed to
 * the constructor. The list is the caller's own reference, and setSchoolTeamPhotoBeanList swaps it
 * without redrawing.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamPhotoBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamPictureAdapter extends RecyclerView.Adapter<SchoolTeamPictureAdapter.ViewHolder> {
    private Context mContext;
    private List<SchoolTeamPhotoBean> mSchoolTeamPhotoBeanList;
    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    /**
     * Each row's click handler reads this field at tap time, so a later setter call applies to
     * rows already bound; null makes taps do nothing.
     */
    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<SchoolTeamPhotoBean> getSchoolTeamPhotoBeanList() {
        return mSchoolTeamPhotoBeanList;
    }

    /**
     * No notify call follows; callers redraw after swapping the list.
     */
    public void setSchoolTeamPhotoBeanList(List<SchoolTeamPhotoBean> schoolTeamPhotoBeanList) {
        mSchoolTeamPhotoBeanList = schoolTeamPhotoBeanList;
    }

    public SchoolTeamPictureAdapter(Context context, List<SchoolTeamPhotoBean> mSchoolTeamPhotoBeanList) {
        mContext = context;
        this.mSchoolTeamPhotoBeanList = mSchoolTeamPhotoBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_school_team_picture, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SchoolTeamPictureAdapter.ViewHolder holder, final int position) {
        holder.mSimpleDraweeView.setImageURI(mSchoolTeamPhotoBeanList.get(position).getPhotoCover());
        holder.tvName.setText(mSchoolTeamPhotoBeanList.get(position).getPhotoName());
        // Only the image takes taps; the name text has no listener.
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mIOnItemClick!=null){
                    mIOnItemClick.onItemClick(position,1,mSchoolTeamPhotoBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read here on every layout pass.
        return mSchoolTeamPhotoBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_circle);
            tvName=(TextView)itemView.findViewById(R.id.tv_name);
        }
    }
}
