/*
 * Lists sign-in records grouped by month, each row showing the activity name, the day of month,
 * and either a prize name or an experience value. Binding compares each row's month with the month
 * of the row above to decide whether to show the month header. So the grouping relies on the list
 * being ordered newest first. addlist appends in place without notifying the RecyclerView, so the
 * caller must notify afterwards.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SignRecordBean;

import java.util.List;

public class SignRecordAdapter extends RecyclerView.Adapter<SignRecordAdapter.ViewHolder> {

    private Context mContext;
    private List<SignRecordBean> mSignRecordBeanList;

    public List<SignRecordBean> getSignRecordBeanList() {
        return mSignRecordBeanList;
    }

    public void setSignRecordBeanList(List<SignRecordBean> signRecordBeanList) {
        mSignRecordBeanList = signRecordBeanList;
    }

    public void addlist(List<SignRecordBean> list) {
        mSignRecordBeanList.addAll(list);
    }


    public SignRecordAdapter(Context context, List<SignRecordBean> signRecordBeanList) {
        mContext = context;
        mSignRecordBeanList = signRecordBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sign_record, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvTitle.setText(mSignRecordBeanList.get(position).getActivityName());
        // createDate must be at least 10 characters shaped like yyyy-MM-dd. Characters 0 to 7 give
        // yyyy-MM for the month header and 8 to 10 give dd; a shorter string throws
        // StringIndexOutOfBoundsException.
        holder.tvTime.setText(mSignRecordBeanList.get(position).getCreateDate().substring(0, 7));
        holder.tvDay.setText(mSignRecordBeanList.get(position).getCreateDate().substring(8, 10));
        // The first row always shows its month header.
        if (position == 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
        } else {
            // Removing the dash turns yyyy-MM into a six-digit number yyyyMM, so a later month is
            // a larger number. The header shows only when this row's month is smaller than the
            // previous row's. Rows in the same month therefore share one header, and an ascending
            // list would hide every header after row 0.
            if (Long.parseLong(mSignRecordBeanList.get(position).getCreateDate().substring(0, 7).replace("-", "")) < Long.parseLong(mSignRecordBeanList.get(position - 1).getCreateDate().substring(0, 7).replace("-", ""))) {
                holder.tvTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
        }
        // An empty or null prize name shows the experience panel instead of the prize panel; both
        // visibilities are set each time so recycled holders don't keep the old state.
        if (TextUtils.isEmpty(mSignRecordBeanList.get(position).getPrizesName())) {
            holder.rlPrize.setVisibility(View.GONE);
            holder.rlExp.setVisibility(View.VISIBLE);
            holder.tvExp.setText(mSignRecordBeanList.get(position).getExp());
        } else {
            holder.rlPrize.setVisibility(View.VISIBLE);
            holder.rlExp.setVisibility(View.GONE);
            // Names longer than 7 characters are cut to their first 7 plus "...", so a
            // 10-character name shows 7 characters and the ellipsis; names of 7 or fewer show
            // whole.
            if(mSignRecordBeanList.get(position).getPrizesName().length() > 7){
                holder.tvPrize.setText(mSignRecordBeanList.get(position).getPrizesName().substring(0, 7) + "...");
            }else{
                holder.tvPrize.setText(mSignRecordBeanList.get(position).getPrizesName());
            }
        }

    }

    @Override
    public int getItemCount() {
        return mSignRecordBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvTime;
        private TextView tvDay;
        private TextView tvExp;
        private TextView tvPrize;
        private RelativeLayout rlPrize;
        private RelativeLayout rlExp;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            tvExp = (TextView) itemView.findViewById(R.id.tv_exp);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvPrize = (TextView) itemView.findViewById(R.id.tv_prize);
            rlPrize = (RelativeLayout) itemView.findViewById(R.id.rl_prize);
            rlExp = (RelativeLayout) itemView.findViewById(R.id.rl_exp);
        }
    }
}
