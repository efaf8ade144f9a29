/*
 * Shows selectable match-type labels in a plain RecyclerView adapter, one TextView per
 * MatchTypeBean. The bean's selected flag sets each label's starting state and colour. A tap flips
 * only the view's state and reports it to the listener, with 0 for selected and 1 for deselected.
 * clearAll resets every bean's flag and rebinds all rows from those flags.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MatchTypeBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

/**
 * 赛事类型适配器
 */
public class MatchTypeAdapter extends RecyclerView.Adapter<MatchTypeAdapter.ViewHolder> {

    /**
     * Kept by reference; clearAll edits these beans in place.
     */
    private List<MatchTypeBean> mList;
    private Context mContext;
    private IOnItemClick listener;

    public MatchTypeAdapter(Context context, List<MatchTypeBean> data,IOnItemClick listener) {
        this.mContext = context;
        this.mList = data;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_match_type, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.setView(position,mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void clearAll(){
        for (MatchTypeBean bean : mList){
            bean.setSelected(false);
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvType = (TextView) itemView.findViewById(R.id.tv_match_type);
        }

        public void setView(final int position, final MatchTypeBean matchTypeBean) {
            // Reads the name from mList at position, which is the same bean that onBindViewHolder
            // passed in.
            tvType.setText(mList.get(position).getMatchTypeName());
            tvType.setSelected(matchTypeBean.isSelected());
            // A selected label uses match_state_text_normal and an unselected one uses
            // back_lable_text_color_6; the click handler applies the same rule.
            tvType.setTextColor(tvType.isSelected()?mContext.getResources().getColor(R.color.match_state_text_normal):mContext.getResources().getColor(R.color.back_lable_text_color_6));
            tvType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the view changes here; the bean's isSelected flag is left as it was, so
                    // a later rebind shows the bean's state again.
                    tvType.setSelected(!tvType.isSelected());
                    tvType.setTextColor(tvType.isSelected()?mContext.getResources().getColor(R.color.match_state_text_normal):mContext.getResources().getColor(R.color.back_lable_text_color_6));
                    if (tvType.isSelected()){
                        // add
                        listener.onItemClick(position,0,matchTypeBean);
                    }else{
                        // remove
                        listener.onItemClick(position,1,matchTypeBean);
                    }

                }
            });
        }
    }
}
