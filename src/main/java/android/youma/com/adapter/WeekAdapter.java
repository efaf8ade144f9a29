/*
 * Lists weeks as rows labelled by week number and marks the current week. setmCurWeekIndex records
 * the current week and then refreshes every row. Each ViewHolder does its own binding in setView,
 * comparing the entry's numeric infoId with the current index. A tap sends the listener the row
 * position, type 0 and the week number as an Integer.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.WeekBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class WeekAdapter extends RecyclerView.Adapter<WeekAdapter.ViewHolder> {
    private Context mContext;
    private List<WeekBean.WeekListBean> mList;
    private IOnItemClick mListener;
    /**
     * The week number to mark, compared with each entry's infoId. It starts at 0, so no row is
     * marked until setmCurWeekIndex is called, unless some infoId parses to 0.
     */
    private int mCurWeekIndex;

    public WeekAdapter(Context context,List<WeekBean.WeekListBean> data,IOnItemClick listener){
        mContext=context;
        mList=data;
        mListener=listener;
    }
    public List<WeekBean.WeekListBean> getmList() {
        return mList;
    }

    public void setmList(List<WeekBean.WeekListBean> mList) {
        this.mList = mList;
    }

    public void setmCurWeekIndex(int weekIndex){
        mCurWeekIndex=weekIndex;
        this.notifyDataSetChanged();
    }
    @Override
    public WeekAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder=new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_class,parent,false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(WeekAdapter.ViewHolder holder, int position) {
        holder.setView(position,mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
            tvClassName=itemView.findViewById(R.id.tv_class_name);
            tvIsSelect=itemView.findViewById(R.id.tv_is_select);
        }
        TextView tvClassName;
        TextView tvIsSelect;
        public void setView(final int position, final WeekBean.WeekListBean bean){
            // infoId is parsed with Integer.valueOf, which throws NumberFormatException for
            // non-numeric text. The unboxed values are compared, so "3" matches index 3.
            if (Integer.valueOf(bean.getInfoId()) ==mCurWeekIndex){
                tvIsSelect.setVisibility(View.VISIBLE);
            }else {
                tvIsSelect.setVisibility(View.GONE);
            }
            // The label wraps the id in Chinese week text, so infoId "3" shows as "第3周".
            tvClassName.setText("第"+bean.getInfoId()+"周");
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check here, so the adapter needs a non-null listener from
                    // its constructor.
                    mListener.onItemClick(position,0,Integer.valueOf(bean.getInfoId()));
                }
            });
        }
    }
}
