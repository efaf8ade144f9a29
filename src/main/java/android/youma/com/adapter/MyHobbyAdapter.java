/*
 * Shows hobby labels as tags in a RecyclerView in one of two modes chosen by canChoose. In
 * choosing mode, tapping a tag flips both its view selection and the bean's check flag, then
 * reports the tap with code -1. Otherwise the last list entry is drawn as an add tile, and only
 * that tile reports taps, with code 0. The adapter keeps the caller's list object, so edits to it
 * appear only after a notify call.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MyHobbyBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class MyHobbyAdapter extends RecyclerView.Adapter<MyHobbyAdapter.ViewHolder> {
    private Context mContext;
    private List<MyHobbyBean> mMyHobbyBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Read both at bind time and at click time, so rows already on screen keep their old look
     * until the adapter is notified.
     */
    private boolean canChoose;//区别是否可选

    public List<MyHobbyBean> getMyHobbyBeanList() {
        return mMyHobbyBeanList;
    }

    public void setMyHobbyBeanList(List<MyHobbyBean> myHobbyBeanList) {
        mMyHobbyBeanList = myHobbyBeanList;
    }

    public boolean isCanChoose() {
        return canChoose;
    }

    public void setCanChoose(boolean canChoose) {
        this.canChoose = canChoose;
    }

    public MyHobbyAdapter(Context context, List<MyHobbyBean> MyHobbyBeanList, IOnItemClick IOnItemClick) {
        mContext = context;
        mMyHobbyBeanList = MyHobbyBeanList;
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_hobby, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Outside choosing mode the final position is the add tile. For example, with 4 beans,
        // position 3 shows the add icon and an empty label, and its bean is still what a click
        // passes on.
        if (position == getItemCount() - 1&&!canChoose) {
            holder.tvName.setText("");
            holder.tvName.setBackgroundResource(R.drawable.ic_my_hobby_add);
        } else {
            holder.tvName.setBackgroundResource(R.drawable.selector_hobby_bg);
            holder.tvName.setText(mMyHobbyBeanList.get(position).getLabelName());
            holder.tvName.setSelected(mMyHobbyBeanList.get(position).isCheck());
        }
        // The listener captures the position from this bind, so a tap reports the index the tile
        // had when it was last bound.
        holder.tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    if (canChoose) {
                        // The view and the bean are flipped together so that a rebind after
                        // recycling shows the same selected state.
                        holder.tvName.setSelected(!holder.tvName.isSelected() ? true : false);
                        mMyHobbyBeanList.get(position).setCheck(mMyHobbyBeanList.get(position).isCheck()?false:true);
                        mIOnItemClick.onItemClick(position, -1, mMyHobbyBeanList.get(position));
                    } else if (position == getItemCount() - 1) {
                        mIOnItemClick.onItemClick(position, 0, mMyHobbyBeanList.get(position));
                    }
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return mMyHobbyBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
