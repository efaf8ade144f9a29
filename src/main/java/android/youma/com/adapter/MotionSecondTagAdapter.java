/*
 * Shows second-level tags as single text cells and splits long names over two lines. When showBg
 * is true, each cell takes its selected look from the bean's check flag. A tap then moves the
 * check to the tapped name and redraws. When showBg is false, flags and selected state are left
 * alone. In both modes a tap reports action 1 and the bean, provided a listener is set. The
 * listener can be set after construction, and the list is the caller's own.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class MotionSecondTagAdapter extends RecyclerView.Adapter<MotionSecondTagAdapter.ViewHolder> {

    private Context mContext;
    private List<MotionSecondTagBean> mMotionSecondTagBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Off by default; it must be set before binding for the selection to be shown and kept.
     */
    private boolean showBg;


    public boolean isShowBg() {
        return showBg;
    }

    public void setShowBg(boolean showBg) {
        this.showBg = showBg;
    }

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
     * Starts with no listener, so taps are ignored until setIOnItemClick is called.
     */
    public MotionSecondTagAdapter(Context context, List<MotionSecondTagBean> MotionSecondTagBeanList) {
        mContext = context;
        mMotionSecondTagBeanList = MotionSecondTagBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_second_tag, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (showBg) {
            holder.tvTag.setSelected(mMotionSecondTagBeanList.get(position).isCheck());
        }

        // Long tag names are broken onto two lines
        String name;
        // Names of 6 to 8 chars split after the fourth char and longer ones after the fifth: a
        // 7-char name becomes 4 over 3 and a 10-char name 5 over 5, while 5 chars or fewer stay on
        // one line.
        if (mMotionSecondTagBeanList.get(position).getName().length() > 5 && mMotionSecondTagBeanList.get(position).getName().length() <= 8) {
            name = mMotionSecondTagBeanList.get(position).getName().substring(0, 4) + "\n" + mMotionSecondTagBeanList.get(position).getName().substring(4);
        } else if (mMotionSecondTagBeanList.get(position).getName().length() > 8) {
            name = mMotionSecondTagBeanList.get(position).getName().substring(0, 5) + "\n" + mMotionSecondTagBeanList.get(position).getName().substring(5);
        } else {
            name = mMotionSecondTagBeanList.get(position).getName();
        }
        holder.tvTag.setText(name);

        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    if (showBg) {
                        for (MotionSecondTagBean motionSecondTagBean : mMotionSecondTagBeanList) {
                            // Matches by name, not position, so every bean sharing the tapped name
                            // is checked together.
                            if (motionSecondTagBean.getName().equals(mMotionSecondTagBeanList.get(position).getName())) {
                                motionSecondTagBean.setCheck(true);
                            } else {
                                motionSecondTagBean.setCheck(false);
                            }
                        }
                        // The redraw comes before the callback, so the listener sees the new
                        // flags.
                        notifyDataSetChanged();
                    }
                    // Reports action 1 whether or not showBg is on.
                    mIOnItemClick.onItemClick(position, 1, mMotionSecondTagBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMotionSecondTagBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

}
