/*
 * Shows label filters as text cells and splits long names over two lines; each cell's selected
 * look follows its bean's check flag. The check moves in one of two ways. setCurrentIndex moves it
 * by index and does not redraw. A tap moves it by name, then reports action 1 and redraws. Taps
 * are ignored until a listener is set.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.LabelBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class MotionSecondTagFilterAdapter extends RecyclerView.Adapter<MotionSecondTagFilterAdapter.ViewHolder> {

    private Context mContext;
    private List<LabelBean> mLabelBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Starts at 0, but the flags stay as given until setCurrentIndex runs; taps change the flags
     * without updating this value.
     */
    private int currentIndex = 0;

    public MotionSecondTagFilterAdapter(Context context, List<LabelBean> LabelBeanList) {
        mContext = context;
        mLabelBeanList = LabelBeanList;
    }


    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Checks only the bean at currentIndex and clears the rest; an index outside the list leaves
     * every bean unchecked. Nothing is redrawn here, so call this before the list is bound or
     * notify afterwards.
     */
    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
        for (int i = 0; i < mLabelBeanList.size(); i++) {
            if (i == currentIndex) {
                mLabelBeanList.get(i).setCheck(true);
            } else {
                mLabelBeanList.get(i).setCheck(false);
            }

        }
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_second_tag_filter, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTag.setSelected(mLabelBeanList.get(position).isCheck());
        // Long label names are broken onto two lines
        String name;
        // Same split as the tag adapter: 6 to 8 chars break after the fourth, so a 6-char name
        // shows 4 over 2, and anything beyond 8 chars breaks after the fifth.
        if (mLabelBeanList.get(position).getName().length() > 5 && mLabelBeanList.get(position).getName().length() <= 8) {
            name = mLabelBeanList.get(position).getName().substring(0, 4) + "\n" + mLabelBeanList.get(position).getName().substring(4);
        } else if (mLabelBeanList.get(position).getName().length() > 8) {
            name = mLabelBeanList.get(position).getName().substring(0, 5) + "\n" + mLabelBeanList.get(position).getName().substring(5);
        } else {
            name = mLabelBeanList.get(position).getName();
        }
        holder.tvTag.setText(name);

        holder.tvTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    for (LabelBean labelBean : mLabelBeanList) {
                        // Compared by name, so beans with duplicate names end up checked together.
                        if (labelBean.getName().equals(mLabelBeanList.get(position).getName())) {
                            labelBean.setCheck(true);
                        } else {
                            labelBean.setCheck(false);
                        }
                    }
                    // The listener is called before the redraw, but the flags are already set when
                    // it runs.
                    mIOnItemClick.onItemClick(position, 1, mLabelBeanList.get(position));
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mLabelBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTag;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        }
    }

}
