/*
 * Shows past search keys as rows, keeping the selected mark in each bean's checked flag. Tapping a
 * row moves the mark to it, redraws the whole list and then reports TYPE_HISTORY_CLICK. Tapping
 * the close icon only reports TYPE_HISTORY_CLOSE and leaves any removal to the listener. Both
 * actions do nothing when no listener was given. The list belongs to the caller and can be swapped
 * or appended to, and neither change redraws.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MotionSearchHistoryBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class MotionSearchHistoryAdapter extends RecyclerView.Adapter<MotionSearchHistoryAdapter.ViewHolder> {

    private Context mContext;
    private List<MotionSearchHistoryBean> mMotionSearchHistoryBeanList;
    private IOnItemClick mIOnItemClick;

    /**
     * Action codes for onItemClick: 1 when a key is chosen, 2 when its close icon is tapped.
     */
    public static final int TYPE_HISTORY_CLICK = 1;
    public static final int TYPE_HISTORY_CLOSE = 2;

    public MotionSearchHistoryAdapter(Context context, List<MotionSearchHistoryBean> MotionSearchBeanList, IOnItemClick iOnItemClick) {
        mContext = context;
        mMotionSearchHistoryBeanList = MotionSearchBeanList;
        mIOnItemClick = iOnItemClick;
    }

    public List<MotionSearchHistoryBean> getMotionSearchHistoryBeanList() {
        return mMotionSearchHistoryBeanList;
    }

    /**
     * Replaces the reference only; call notifyDataSetChanged afterwards to redraw.
     */
    public void setMotionSearchHistoryBeanList(List<MotionSearchHistoryBean> motionSearchHistoryBeanList) {
        mMotionSearchHistoryBeanList = motionSearchHistoryBeanList;
    }

    public void addlist(List<MotionSearchHistoryBean> list) {
        mMotionSearchHistoryBeanList.addAll(list);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_seach_history, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The selected state comes from the bean, so a recycled row always shows the flag of the
        // bean it now holds.
        holder.rlRoot.setSelected(mMotionSearchHistoryBeanList.get(position).isChecked());
        holder.tvName.setText(mMotionSearchHistoryBeanList.get(position).getSearch_key());
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // Clears every other flag so the tapped row is the only checked one; for
                    // example, tapping row 2 of 4 leaves rows 0, 1 and 3 unchecked.
                    for (int i = 0; i < getItemCount(); i++) {
                        if (i == position) {
                            mMotionSearchHistoryBeanList.get(position).setChecked(true);
                        } else {
                            mMotionSearchHistoryBeanList.get(i).setChecked(false);
                        }

                    }
                    // The redraw runs before the callback, so the new selection is already in the
                    // list and on screen when the listener runs.
                    notifyDataSetChanged();
                    mIOnItemClick.onItemClick(position, TYPE_HISTORY_CLICK, mMotionSearchHistoryBeanList.get(position));
                }
            }
        });
        holder.ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // No flag changes here; the listener decides what closing does with the bean.
                    mIOnItemClick.onItemClick(position, TYPE_HISTORY_CLOSE, mMotionSearchHistoryBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMotionSearchHistoryBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private ImageView ivClose;
        private RelativeLayout rlRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            ivClose = (ImageView) itemView.findViewById(R.id.iv_close);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
        }
    }
}
