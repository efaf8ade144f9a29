/*
 * Lists point records in a RecyclerView, with an optional header view at position 0. When a header
 * is set, getItemViewType marks position 0 as the header and getItemCount adds one.
 * getRealPosition then subtracts one from a holder's layout position to index the bean list, so
 * list index and adapter position differ by one. Each normal row shows the record's time, task
 * name, points and point type, and header rows skip binding entirely.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.IntegralBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;

import java.util.List;

public class MyIntegralAdapter extends RecyclerView.Adapter<MyIntegralAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;  //说明是带有Header的
    public static final int TYPE_NORMAL = 1;
    private Context mContext;
    private List<IntegralBean> mIntegralBeans;
    private IOnItemClick mIOnItemClick;
    /**
     * Null means no header. When set, this single view instance is wrapped as-is by
     * onCreateViewHolder for the header type.
     */
    private View mHeaderView;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // The header takes position 0, so inserting there moves every existing row down by one
        // adapter position.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public MyIntegralAdapter(Context context, List<IntegralBean> integralBeans, IOnItemClick IOnItemClick) {
        mContext = context;
        mIntegralBeans = integralBeans;
        mIOnItemClick = IOnItemClick;
    }

    /**
     * Appends to the held list without any notify call, so the caller must refresh the view
     * afterward.
     */
    public void addlist(List<IntegralBean> list) {
        mIntegralBeans.addAll(list);
    }

    public void clearData() {
        mIntegralBeans.clear();
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        } else if (position == TYPE_HEADER) {
            return TYPE_HEADER;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new ViewHolder(mHeaderView);
        } else {
            ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_integral, parent, false));
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position_t) {
        if (getItemViewType(position_t) == TYPE_HEADER) {
            return;
        } else {
            // Uses the holder's layout position rather than position_t, then removes the header
            // offset to reach the list index.
            final int position = getRealPosition(holder);
            // The record's year and the current year are compared as "yyyy" strings. A match shows
            // the shorter "MM-dd HH:mm" pattern; any other year shows the full "yyyy-MM-dd HH:mm"
            // pattern.
            if (DateUtils.getCurrentTimeInString("yyyy")
                    .equals(DateUtils.getTime(mIntegralBeans.get(position).getCreateDate(), "yyyy")))
                holder.tvTime.setText(DateUtils.getTime(mIntegralBeans.get(position).getCreateDate(), "MM-dd HH:mm"));
            else
                holder.tvTime.setText(DateUtils.getTime(mIntegralBeans.get(position).getCreateDate(), "yyyy-MM-dd HH:mm"));
            holder.tvTitle.setText(mIntegralBeans.get(position).getTaskName());
            holder.tvCount.setText(mIntegralBeans.get(position).getTaskPoint());
            holder.tvAdd.setText(mIntegralBeans.get(position).getPointType());
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // With a header, layout position 3 maps to list index 2. Without one, the layout position
        // is used unchanged.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mIntegralBeans.size() : mIntegralBeans.size() + 1;
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvCount;
        private TextView tvAdd;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCount = (TextView) itemView.findViewById(R.id.tv_num);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
        }
    }
}
