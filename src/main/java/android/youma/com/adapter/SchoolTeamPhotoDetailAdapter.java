/*
 * Shows the photos of one album with per-photo selection for an edit mode. Each bean carries its
 * own checked flag, and binding restores the checkbox from it. The checkbox is shown only when
 * isEdit is true and the bean's isOwn is "1"; otherwise it stays INVISIBLE, so the row layout does
 * not shift. A checkbox change goes first to myReClickCheLister and then back into the bean.
 * select_all sets every bean's flag before a full redraw. Row taps open the photo through
 * IOnItemClick with code 1, but only outside edit mode.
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
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamPhotoDetailBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.myReClickCheLister;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamPhotoDetailAdapter extends RecyclerView.Adapter<SchoolTeamPhotoDetailAdapter.ViewHolder> {
    private Context mContext;
    private IOnItemClick mIOnItemClick;
    private myReClickCheLister clickCheLister;
    private List<SchoolTeamPhotoDetailBean> mTeamPhotoDetailBeanList;
    /**
     * Set by select_all; each row still binds from the bean's own flag.
     */
    private boolean isAll=false;//全选
    /**
     * Read when binding, for checkbox visibility, and when a row is tapped, so a change affects
     * taps at once but visibility only after the rows are rebound.
     */
    private boolean isEdit=false;

    public SchoolTeamPhotoDetailAdapter(Context context, List<SchoolTeamPhotoDetailBean> mTeamPhotoDetailBeanList, IOnItemClick mIOnItemClick, myReClickCheLister clickCheLister) {
        mContext = context;
        this.mTeamPhotoDetailBeanList = mTeamPhotoDetailBeanList;
        this.mIOnItemClick=mIOnItemClick;
        this.clickCheLister=clickCheLister;
    }

    public List<SchoolTeamPhotoDetailBean> getTeamPhotoDetailBeanList() {
        return mTeamPhotoDetailBeanList;
    }

    /**
     * Replaces the reference without a notify call; the caller must redraw.
     */
    public void setTeamPhotoDetailBeanList(List<SchoolTeamPhotoDetailBean> teamPhotoDetailBeanList) {
        mTeamPhotoDetailBeanList = teamPhotoDetailBeanList;
    }

    public boolean isEdit() {
        return isEdit;
    }

    /**
     * No redraw here; rows keep their old checkbox visibility until rebound, for example after
     * notifyDataSetChanged.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    //全选和反全选
    public void select_all(){
        // Toggles rather than sets, so a second call unchecks every bean. Beans added later keep
        // their own flag and bind from it.
        if(!isAll) {
            isAll = true;
            // With a null or empty list only the flag flips, and the redraw below still runs.
            if (mTeamPhotoDetailBeanList != null && mTeamPhotoDetailBeanList.size() > 0) {
                for (int i = 0; i < mTeamPhotoDetailBeanList.size(); i++) {
                    mTeamPhotoDetailBeanList.get(i).setChecked(true);
                }
            }
        }else {
            isAll = false;
            if (mTeamPhotoDetailBeanList != null && mTeamPhotoDetailBeanList.size() > 0) {
                for (int i = 0; i < mTeamPhotoDetailBeanList.size(); i++) {
                    mTeamPhotoDetailBeanList.get(i).setChecked(false);
                }
            }
        }
        // Full redraw so every visible checkbox is rebound from the updated bean flags; because
        // binding detaches the listener before setChecked, this does not fire ClickChe for each
        // row.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_team_photo_detail, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SchoolTeamPhotoDetailAdapter.ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamPhotoDetailBeanList.get(position).getPhotoUrl()),512,512);
        // drop the listener of a recycled holder so it is not fired for its old position
        holder.cbCheck.setOnCheckedChangeListener(null);
        holder.cbCheck.setChecked(mTeamPhotoDetailBeanList.get(position).isChecked());
        // Example: in edit mode a bean with isOwn "1" shows its checkbox, while one with "0" or
        // null stays INVISIBLE. The literal-first equals keeps a null isOwn from throwing.
        if(isEdit){
            if("1".equals(mTeamPhotoDetailBeanList.get(position).getIsOwn())){//是自己的才可以操作
                holder.cbCheck.setVisibility(View.VISIBLE);
            }else {
                holder.cbCheck.setVisibility(View.INVISIBLE);
            }

        }else {
            holder.cbCheck.setVisibility(View.INVISIBLE);
        }
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside edit mode only; in edit mode a tap on the row does nothing here.
                if(mIOnItemClick!=null&&!isEdit){
                    mIOnItemClick.onItemClick(position,1,mTeamPhotoDetailBeanList.get(position));
                }
            }
        });
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated only when a myReClickCheLister was given, so without one a
                // toggle lasts only until the row is rebound from the bean.
                if (clickCheLister!=null){
                    // Runs before the bean flag changes, so inside ClickChe the bean still holds
                    // its previous state.
                    clickCheLister.ClickChe(position, isChecked);
                    // Skips the bean update when the captured position is no longer below the item
                    // count, for example 5 after the list shrank to 5 items; ClickChe has already
                    // received that position.
                    if(position<getItemCount())
                        mTeamPhotoDetailBeanList.get(position).setChecked(isChecked);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return mTeamPhotoDetailBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private AppCompatCheckBox cbCheck;
        private RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            cbCheck=(AppCompatCheckBox)itemView.findViewById(R.id.cb_check);
            rlRoot=(RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
