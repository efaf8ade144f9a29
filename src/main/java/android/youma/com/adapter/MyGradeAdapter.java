/*
 * Shows experience-point records (MyGradeBean), with an optional header view placed at adapter
 * position 0. When a header is set, the item count grows by one and each bound position is shifted
 * back by one through getRealPosition to index the bean list. Each record shows its task name,
 * experience amount and creation time. The year is dropped for dates in the current year.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MyGradeBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;

import java.util.List;

public class MyGradeAdapter extends RecyclerView.Adapter<MyGradeAdapter.ViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;

    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        // Announces a new first item so the RecyclerView lays out the header without a full
        // refresh.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    private Context mContext;
    private List<MyGradeBean> mMyGradeBeans;
    private IOnItemClick mIOnItemClick;

    public MyGradeAdapter(Context context, List<MyGradeBean> list, IOnItemClick iOnItemClick) {
        this.mContext = context;
        this.mMyGradeBeans = list;
        this.mIOnItemClick = iOnItemClick;
    }

    /**
     * Appends without notifying, so the caller must refresh the adapter afterwards.
     */
    public void addlist(List<MyGradeBean> list) {
        mMyGradeBeans.addAll(list);
    }

    public void clearData() {
        mMyGradeBeans.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header, every position is a normal row.
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            // 第一个item为header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public MyGradeAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header holder wraps the supplied view instance itself instead of inflating a
            // layout.
            return new ViewHolder(mHeaderView);
        }
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_integral, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            // Header rows have nothing to bind.
            return;
        }
        // Converts the adapter position to a bean index, e.g. with a header, layout position 3
        // reads bean 2.
        final int pos = getRealPosition(holder);
        //是否是今年的时间
        String yyyy = DateUtils.getCurrentTimeInString("yyyy");
        String yyyy2 = DateUtils.getTime(mMyGradeBeans.get(pos).getCreateDate(), "yyyy");
        // Compares four-digit year strings. Records from the current year show "MM-dd HH:mm";
        // older ones keep the year with "yyyy-MM-dd HH:mm".
        if (yyyy.equals(yyyy2)) {
            holder.tvTime.setText(DateUtils.getTime(mMyGradeBeans.get(pos).getCreateDate(), "MM-dd HH:mm"));
        } else {
            holder.tvTime.setText(DateUtils.getTime(mMyGradeBeans.get(pos).getCreateDate(), "yyyy-MM-dd HH:mm"));
        }
        holder.tvTitle.setText(mMyGradeBeans.get(pos).getTaskName());
        holder.tvCount.setText(mMyGradeBeans.get(pos).getTaskExp());
        holder.tvType.setText("经验值");

    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        // Position 0 is the header when one is set, so subtracting one lines the remaining rows up
        // with the list.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // Reserves one extra slot for the header when present.
        return mHeaderView == null ? mMyGradeBeans.size() : mMyGradeBeans.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvTitle;
        private TextView tvCount;
        private TextView tvAdd;
        private TextView tvType;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvCount = (TextView) itemView.findViewById(R.id.tv_num);
            tvAdd = (TextView) itemView.findViewById(R.id.tv_add);
            tvType = (TextView) itemView.findViewById(R.id.tv_type);
        }
    }
}
