/*
 * Binds SchoolTeamPhotoBean entries into item_team_photo rows: the cover URI goes to a
 * SimpleDraweeView, the name to a title text, and the row's checkbox is always hidden. A tap on
 * the cover reports position, code 1 and the bean to the IOnItemClick given in the constructor.
 * The list is the caller's own object; clearData empties it and redraws, while addlist appends
 * without redrawing.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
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

public class SchoolTeamPhotoAdapter extends RecyclerView.Adapter<SchoolTeamPhotoAdapter.ViewHolder> {
    private Context mContext;
    private List<SchoolTeamPhotoBean> mSchoolTeamPhotoBeanList;
    private IOnItemClick mIOnItemClick;

    /**
     * Empties the caller's list too, as it is the same object, then redraws with zero rows.
     */
    public void clearData() {
        mSchoolTeamPhotoBeanList.clear();
        notifyDataSetChanged();
    }
    /**
     * No notify call here, so new items appear only after the caller signals the change.
     */
    public void addlist(List<SchoolTeamPhotoBean> list) {
        mSchoolTeamPhotoBeanList.addAll(list);
    }

    public SchoolTeamPhotoAdapter(Context context, List<SchoolTeamPhotoBean> mSchoolTeamPhotoBeanList,IOnItemClick iOnItemClick) {
        mContext = context;
        this.mSchoolTeamPhotoBeanList = mSchoolTeamPhotoBeanList;
        this.mIOnItemClick=iOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_team_photo, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SchoolTeamPhotoAdapter.ViewHolder holder, final int position) {
        holder.mSimpleDraweeView.setImageURI(mSchoolTeamPhotoBeanList.get(position).getPhotoCover());
        holder.tvName.setText(mSchoolTeamPhotoBeanList.get(position).getPhotoName());
        // The layout's checkbox is set GONE on every bind, so it takes no room in this list.
        holder.mBox.setVisibility(View.GONE);
        holder.mSimpleDraweeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener means taps are ignored; position is the one captured at bind
                // time.
                if(mIOnItemClick!=null){
                    mIOnItemClick.onItemClick(position,1,mSchoolTeamPhotoBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSchoolTeamPhotoBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvName;
        private AppCompatCheckBox mBox;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvName=(TextView)itemView.findViewById(R.id.tv_title);
            mBox=(AppCompatCheckBox)itemView.findViewById(R.id.cb_check);
        }
    }
}
