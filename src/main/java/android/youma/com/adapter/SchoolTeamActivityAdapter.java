/*
 * Shows team activities as cards with a banner, title, date range, address, participant count and
 * a status badge styled by the status code. The adapter works directly on the list it was handed,
 * so clearing and appending change the caller's list object as well. Paging code can call
 * clearData and then addlist, but it must notify after appending. Card taps go to an optional
 * IOnItemClick listener, which can be given in the constructor or set later.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamActivityBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamActivityAdapter extends RecyclerView.Adapter<SchoolTeamActivityAdapter.ViewHolder> {

    private Context mContext;
    private List<SchoolTeamActivityBean> mSchoolTeamActivityBeanList;
    private IOnItemClick mIOnItemClick;

    /**
     * Leaves the listener null, so card taps do nothing until setIOnItemClick is called.
     */
    public SchoolTeamActivityAdapter(Context context, List<SchoolTeamActivityBean> list) {
        mContext = context;
        mSchoolTeamActivityBeanList = list;
    }

    public SchoolTeamActivityAdapter(Context context, List<SchoolTeamActivityBean> list, IOnItemClick listener) {
        mContext = context;
        mSchoolTeamActivityBeanList = list;
        mIOnItemClick = listener;
    }

    /** 清除数据 */
    public void clearData() {
        // Clears the held list object in place, so it must be mutable. The notify that follows
        // empties the view at once.
        mSchoolTeamActivityBeanList.clear();
        notifyDataSetChanged();
    }

    /**
     * 添加list
     *
     * @param list
     */
    public void addlist(List<SchoolTeamActivityBean> list) {
        // Appends in place and does not notify. The caller must call notifyDataSetChanged, or
        // notifyItemRangeInserted from the old size, before new cards appear.
        mSchoolTeamActivityBeanList.addAll(list);
    }

    public List<SchoolTeamActivityBean> getSchoolTeamActivityBeanList() {
        return mSchoolTeamActivityBeanList;
    }

    /**
     * Swaps the reference, so later clearData and addlist calls act on this new list. No redraw
     * happens here.
     */
    public void setSchoolTeamActivityBeanList(List<SchoolTeamActivityBean> schoolTeamActivityBeanList) {
        mSchoolTeamActivityBeanList = schoolTeamActivityBeanList;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_team_activity, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // item数据
        holder.mSimpleDraweeView.setImageURI(mSchoolTeamActivityBeanList.get(position).getBanner());
        // Start and end are each passed to DateUtils.getTime with the pattern "yyyy.MM.dd" and
        // joined with " - " after a label prefix.
        holder.tvTime.setText("时间：" + DateUtils.getTime(mSchoolTeamActivityBeanList.get(position).getStartime(), "yyyy.MM.dd") + " - " + DateUtils.getTime(mSchoolTeamActivityBeanList.get(position).getEndtime(), "yyyy.MM.dd"));
        holder.tvAddress.setText("地址：" + mSchoolTeamActivityBeanList.get(position).getAddr());
        holder.tvTitle.setText(mSchoolTeamActivityBeanList.get(position).getTitle());
        // Appends a suffix to the join count, so 30 becomes "30人参与".
        holder.tvNumber.setText(mSchoolTeamActivityBeanList.get(position).getJoinNum() + "人参与");
        // Codes 1 and 2 have their own styles. Every other value, including 0 and any unexpected
        // code, falls through to the upcoming style.
        switch (mSchoolTeamActivityBeanList.get(position).getSta()) {
            case 1:// 进行中
                // Each branch sets text colour and background on both the count and the status
                // views, as well as the status text. Recycled holders therefore never keep a
                // previous card's styling.
                holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.team_activity_status2));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.team_activity_status2));
                holder.tvNumber.setBackgroundResource(R.drawable.ic_school_activity_bg2);
                holder.tvStatus.setBackgroundResource(R.drawable.ic_school_activity_bg2);
                holder.tvStatus.setText("进行中");
                break;
            case 2:// 已结束
                holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.team_activity_status3));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.team_activity_status3));
                holder.tvNumber.setBackgroundResource(R.drawable.ic_school_activity_bg3);
                holder.tvStatus.setBackgroundResource(R.drawable.ic_school_activity_bg3);
                holder.tvStatus.setText("已结束");
                break;
            case 0:// 即将开始
            // Sharing this branch with default means a new status code shows as upcoming rather
            // than failing.
            default:
                holder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.team_activity_status1));
                holder.tvStatus.setTextColor(mContext.getResources().getColor(R.color.team_activity_status1));
                holder.tvNumber.setBackgroundResource(R.drawable.ic_school_activity_bg);
                holder.tvStatus.setBackgroundResource(R.drawable.ic_school_activity_bg);
                holder.tvStatus.setText("即将开始");
                break;
        }

        // 设置单机事件
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives taps.
                if (mIOnItemClick != null) {
                    // Sends the fixed code 1 with the position captured at bind time and the bean
                    // found at that position when tapped.
                    mIOnItemClick.onItemClick(position, 1, mSchoolTeamActivityBeanList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reflects the held list directly, so after addlist the count grows before any notify call
        // reaches the view.
        return mSchoolTeamActivityBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private RelativeLayout rlRoot;
        private TextView tvTitle;
        private TextView tvStatus;
        private TextView tvTime;
        private TextView tvAddress;
        private TextView tvNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.rl_root);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvAddress = (TextView) itemView.findViewById(R.id.tv_address);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
