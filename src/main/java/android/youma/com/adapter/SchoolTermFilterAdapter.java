/*
 * Lists term filter options with a check mark on the selected one and keeps a single selection
 * among them. Each bean's check flag is the state. Binding reads it to show or hide the mark, and
 * a tap rewrites the flags across the whole list, tells the listener, then redraws every row.
 * Without a listener set through setIOnItemClick, taps change nothing.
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
import android.youma.com.ben.SchoolTermFilterBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class SchoolTermFilterAdapter extends RecyclerView.Adapter<SchoolTermFilterAdapter.ViewHolder> {

    private Context mContext;
    private List<SchoolTermFilterBean> mSchoolTermFilterBeanList;

    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public SchoolTermFilterAdapter(Context context, List<SchoolTermFilterBean> schoolTermFilterBeanList) {
        mContext = context;
        mSchoolTermFilterBeanList = schoolTermFilterBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_term_filter, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set visibility so a recycled holder never keeps the mark from its previous
        // row.
        if(mSchoolTermFilterBeanList.get(position).isCheck()){
            holder.ivGou.setVisibility(View.VISIBLE);
        }else{
            holder.ivGou.setVisibility(View.GONE);
        }
        holder.tvTag.setText(mSchoolTermFilterBeanList.get(position).getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection only changes when a listener exists, so the flags stay as they are
                // until one is set.
                if (mIOnItemClick != null) {
                    // Matches by name, not by position: if two options are both named X, tapping
                    // either checks both.
                    for(SchoolTermFilterBean schoolTermFilterBean : mSchoolTermFilterBeanList){
                        if(schoolTermFilterBean.getName().equals(mSchoolTermFilterBeanList.get(position).getName())){
                            schoolTermFilterBean.setCheck(true);
                        }else{
                            schoolTermFilterBean.setCheck(false);
                        }
                    }
                    mIOnItemClick.onItemClick(position, 1, mSchoolTermFilterBeanList.get(position));
                    // A full refresh is needed because the previously checked row, wherever it
                    // sits in the list, must hide its mark.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSchoolTermFilterBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;
        private ImageView ivGou;
        private RelativeLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            ivGou = (ImageView) itemView.findViewById(R.id.tv_gou);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
        }
    }
}
