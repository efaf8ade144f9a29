/*
 * Shows second-level tags as title cells whose text and whole row take their selected look from
 * each bean's check flag. A tap checks every bean with the tapped name and clears the others. It
 * then reports action 1 with the bean and redraws. Names are shown whole, with no line split. Taps
 * do nothing until a listener is set, and the list can be replaced by reference.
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
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class MotionSecondTagTitleFilterAdapter extends RecyclerView.Adapter<MotionSecondTagTitleFilterAdapter.ViewHolder> {

    private Context mContext;
    private List<MotionSecondTagBean> mMotionSecondTagBeanList;
    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<MotionSecondTagBean> getMotionSecondTagBeanList() {
        return mMotionSecondTagBeanList;
    }

    public void setMotionSecondTagBeanList(List<MotionSecondTagBean> motionSecondTagBeanList) {
        mMotionSecondTagBeanList = motionSecondTagBeanList;
    }

    /**
     * No listener is set at construction; setIOnItemClick must be called before taps do anything.
     */
    public MotionSecondTagTitleFilterAdapter(Context context, List<MotionSecondTagBean> MotionSecondTagBeanList) {
        mContext = context;
        mMotionSecondTagBeanList = MotionSecondTagBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_second_tag_title_filter, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The text and its root row get the same state, so both views switch their look together.
        holder.tvTag.setSelected(mMotionSecondTagBeanList.get(position).isCheck());
        holder.rootView.setSelected(mMotionSecondTagBeanList.get(position).isCheck());
        holder.tvTag.setText(mMotionSecondTagBeanList.get(position).getName());
        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // Matching is by name: if two beans share a name, both become checked.
                    for (MotionSecondTagBean motionSecondTagBean : mMotionSecondTagBeanList) {
                        if (motionSecondTagBean.getName().equals(mMotionSecondTagBeanList.get(position).getName())) {
                            motionSecondTagBean.setCheck(true);
                        } else {
                            motionSecondTagBean.setCheck(false);
                        }
                    }
                    // The flags are set before the callback, so the listener can read the new
                    // selection from the list; the redraw follows.
                    mIOnItemClick.onItemClick(position, 1, mMotionSecondTagBeanList.get(position));
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMotionSecondTagBeanList.size();
    }

    /**
     * Caches the tag text and root row found in the inflated layout.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTag;
        private LinearLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            rootView = (LinearLayout) itemView.findViewById(R.id.root_view);
        }
    }

}
