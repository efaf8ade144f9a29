/*
 * Binds a list of photo beans to grid rows that show an image and a checkbox, with an edit mode
 * that decides whether the checkbox is visible and whether row taps reach the item listener. Check
 * state lives in each bean rather than in the views: select_all sets every bean and redraws, and
 * each checkbox change writes back to its bean after reporting to the check listener. The list and
 * edit setters do not call notifyDataSetChanged, so rows keep their old look until the adapter is
 * notified.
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
import android.youma.com.ben.TeamPhotoDetailBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.myReClickCheLister;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class TeamPhotoDetailAdapter extends RecyclerView.Adapter<TeamPhotoDetailAdapter.ViewHolder> {

    public List<TeamPhotoDetailBean> getTeamPhotoDetailBeanList() {
        return mTeamPhotoDetailBeanList;
    }

    public void setTeamPhotoDetailBeanList(List<TeamPhotoDetailBean> teamPhotoDetailBeanList) {
        mTeamPhotoDetailBeanList = teamPhotoDetailBeanList;
    }

    /**
     * Held by reference as given, so outside changes to this list show up at the next bind.
     */
    private List<TeamPhotoDetailBean> mTeamPhotoDetailBeanList;
    private IOnItemClick mIOnItemClick;
    private myReClickCheLister clickCheLister;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Read at bind time: true shows the checkboxes and stops row taps from reaching the item
     * listener.
     */
    private boolean isEdit = false;
    /**
     * Remembers only the last select_all call, not single checkbox changes, so after a user
     * unchecks some rows the next call still goes by this flag.
     */
    private boolean isAll = false;

    /**
     * Each call alternates between checking and unchecking every bean: the first call checks all,
     * the second unchecks all, and so on, then redraws every row. A null or empty list only flips
     * the flag.
     */
    public void select_all() {

        if (!isAll) {
            isAll = true;
            if (mTeamPhotoDetailBeanList != null && mTeamPhotoDetailBeanList.size() > 0) {
                for (int i = 0; i < mTeamPhotoDetailBeanList.size(); i++) {
                    mTeamPhotoDetailBeanList.get(i).setChecked(true);
                }
            }
        } else {
            isAll = false;
            if (mTeamPhotoDetailBeanList != null && mTeamPhotoDetailBeanList.size() > 0) {
                for (int i = 0; i < mTeamPhotoDetailBeanList.size(); i++) {
                    mTeamPhotoDetailBeanList.get(i).setChecked(false);
                }
            }
        }
        notifyDataSetChanged();
    }


    private Context mContext;


    public TeamPhotoDetailAdapter(Context context, List<TeamPhotoDetailBean> mTeamPhotoDetailBeanList, IOnItemClick mIOnItemClick, myReClickCheLister clickCheLister) {
        mContext = context;
        this.mTeamPhotoDetailBeanList = mTeamPhotoDetailBeanList;
        this.mIOnItemClick = mIOnItemClick;
        this.clickCheLister = clickCheLister;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_team_photo_detail, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mTeamPhotoDetailBeanList.get(position).getPhotoUrl()), 1, 1);
        // The old listener is removed before setChecked, so restoring a recycled row's state does
        // not fire the listener bound for its previous position and report a change the user never
        // made.
        holder.cbCheck.setOnCheckedChangeListener(null);
        // Each row is drawn from its bean; select_all has already set every bean.
        holder.cbCheck.setChecked(mTeamPhotoDetailBeanList.get(position).isChecked());
        // INVISIBLE rather than GONE keeps the checkbox's space, so the layout does not shift when
        // edit mode toggles.
        if (isEdit) {
            holder.cbCheck.setVisibility(View.VISIBLE);
        } else {
            holder.cbCheck.setVisibility(View.INVISIBLE);
        }

        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap reaches the item listener only outside edit mode, with 1 as the second
                // argument and the row's bean.
                if (mIOnItemClick != null&&!isEdit) {
                    mIOnItemClick.onItemClick(position, 1, mTeamPhotoDetailBeanList.get(position));
                }
            }
        });
        holder.cbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The bean is updated only when a check listener exists; with a null listener the
                // box toggles on screen but the bean keeps its old value, which a later rebind
                // restores.
                if (clickCheLister != null) {
                    clickCheLister.ClickChe(position, isChecked);
                    // Position is the one captured at bind time, so this bound check keeps the
                    // write in range if the list has shrunk since.
                    if (position < getItemCount()) {
                        mTeamPhotoDetailBeanList.get(position).setChecked(isChecked);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTeamPhotoDetailBeanList.size();
    }

    /**
     * Caches the image, checkbox and root layout, looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private AppCompatCheckBox cbCheck;
        private RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            cbCheck = (AppCompatCheckBox) itemView.findViewById(R.id.cb_check);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
