/*
 * Lists team photo albums as a cover image plus name, with a selection checkbox shown in edit
 * mode. Selection is stored on each TeamPhotoBean and also reported to the myReClickCheLister
 * callback when the user toggles a box. Row taps reach IOnItemClick only while not editing.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.TeamPhotoBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.myReClickCheLister;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamPhotoAdapter extends RecyclerView.Adapter<TeamPhotoAdapter.ViewHolder> {

    private List<TeamPhotoBean> mTeamPhotoBeanList;

    private IOnItemClick mIOnItemClick;

    public List<TeamPhotoBean> getTeamPhotoBeanList() {
        return mTeamPhotoBeanList;
    }

    public void setTeamPhotoBeanList(List<TeamPhotoBean> TeamPhotoBeanList) {
        mTeamPhotoBeanList = TeamPhotoBeanList;
    }

    private Context mContext;

    private boolean isAll=false;
    private boolean isEdit=false;

    /**
     * Receives each user toggle of a box; it also decides whether the toggle is stored on the
     * bean.
     */
    private myReClickCheLister clickCheLister;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public TeamPhotoAdapter(Context context, List<TeamPhotoBean> mTeamPhotoBeanList, IOnItemClick mIOnItemClick, myReClickCheLister clickCheLister) {
        mContext = context;
        this.mTeamPhotoBeanList = mTeamPhotoBeanList;
        this.mIOnItemClick = mIOnItemClick;
        this.clickCheLister = clickCheLister;
    }

    /**
     * Toggles between checking and clearing every photo, then redraws. Bind detaches the box
     * listener before setting the box, so this bulk change reaches the beans but never
     * clickCheLister.
     */
    public void select_all(){
        if(!isAll){
            isAll=true;
            if(mTeamPhotoBeanList !=null && mTeamPhotoBeanList.size()>0){
                for(int i=0;i<mTeamPhotoBeanList.size();i++){
                    mTeamPhotoBeanList.get(i).setChecked(true);
                }
            }
        }else {
            isAll=false;
            if(mTeamPhotoBeanList !=null && mTeamPhotoBeanList.size()>0){
                for(int i=0;i<mTeamPhotoBeanList.size();i++){
                    mTeamPhotoBeanList.get(i).setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public TeamPhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TeamPhotoAdapter.ViewHolder viewHolder = new TeamPhotoAdapter.ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_team_photo, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(TeamPhotoAdapter.ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamPhotoBeanList.get(position).getCover()), 512, 512);
        holder.tvContent.setText(mTeamPhotoBeanList.get(position).getPhotoName());
        // 复用的视图仍带着上一项的监听器，先移除以免改到上一项的选中状态
        holder.cbCheck.setOnCheckedChangeListener(null);
        // Each box is drawn from its bean; select_all has already set every bean.
        holder.cbCheck.setChecked(mTeamPhotoBeanList.get(position).isChecked());
        // Outside edit mode the box is GONE rather than INVISIBLE, so it frees its space in the
        // layout.
        if (isEdit){
            holder.cbCheck.setVisibility(View.VISIBLE);
        }else {
            holder.cbCheck.setVisibility(View.GONE);
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode row taps do nothing; otherwise they report the bind-time position,
                // type code 1 and the photo bean.
                if(mIOnItemClick!=null&&!isEdit)
                mIOnItemClick.onItemClick(position,1,mTeamPhotoBeanList.get(position));
            }
        });
        //查看照片状态
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The callback runs before the bean is written and receives the new state in
                // isChecked; the bean is updated only when clickCheLister is set.
                if(clickCheLister!=null) {
                    clickCheLister.ClickChe(position,isChecked);
                    if(position<getItemCount())
                    mTeamPhotoBeanList.get(position).setChecked(isChecked);
                }
            }
        });
    }

    /**
     * Size of the backing list; the box listener's position guard compares against it.
     */
    @Override
    public int getItemCount() {
        return mTeamPhotoBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvContent;
        private AppCompatCheckBox cbCheck;
        private RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvContent= (TextView) itemView.findViewById(R.id.tv_title);
            cbCheck= (AppCompatCheckBox) itemView.findViewById(R.id.cb_check);
            rlRoot= (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
