/*
 * Shows a set of team-type labels, each with a name and an icon that switches between its selected
 * and unselected image. A tap first passes the position to the MyOnItemLister, then sets selected
 * on the tapped bean only, clears it on every other bean and rebinds all rows. The selection lives
 * in the TwoPersonalityTagBen objects themselves, so the caller's list sees it too.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.TwoPersonalityTagBen;
import android.youma.youmalible.lister.MyOnItemLister;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PopCreateTeamTypeAdapter extends RecyclerView.Adapter<PopCreateTeamTypeAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Shared with the caller; the selected flags written on a tap are visible through the caller's
     * reference.
     */
    private List<TwoPersonalityTagBen> sysLabels;

    public MyOnItemLister getMyOnItemLister() {
        return mMyOnItemLister;
    }

    public void setMyOnItemLister(MyOnItemLister myOnItemLister) {
        mMyOnItemLister = myOnItemLister;
    }

    /**
     * Optional; when null, taps still move the selection.
     */
    private MyOnItemLister mMyOnItemLister;
    public PopCreateTeamTypeAdapter(Context context, List<TwoPersonalityTagBen> sysLabels) {
        mContext = context;
        this.sysLabels = sysLabels;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_create_team_type, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvType.setText(sysLabels.get(position).getName());
        // Both branches set the icon, so a recycled row always shows the image that matches its
        // own bean's flag.
        if(sysLabels.get(position).isSelected()){
            holder.mImageView.setImageURI(sysLabels.get(position).getIconSelected());
        }else{
            holder.mImageView.setImageURI(sysLabels.get(position).getIconUnselected());
        }
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before the flags change, so during the callback the beans
                // still hold the previous selection.
                if(mMyOnItemLister != null){
                    mMyOnItemLister.myOnItemLister(position);
                }
                // Example: with three labels and position 1 tapped, beans 0 and 2 become
                // unselected and bean 1 becomes selected.
                for (int i = 0; i < sysLabels.size(); i++) {
                    if(i==position){
                        sysLabels.get(i).setSelected(true);
                    }else{
                        sysLabels.get(i).setSelected(false);
                    }
                }
                // Rebinds every row so each icon reads its bean's new flag.
                notifyDataSetChanged();
            }
        });

    }

    @Override
    public int getItemCount() {
        return sysLabels.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mImageView;
        private TextView tvType;
        private LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
            rootView =(LinearLayout) itemView.findViewById(R.id.roo_view);
        }
    }
}
