/*
 * Shows filter tags as a single-choice list in which each bean's check flag drives a tick and the
 * tag's selected state. A tap rewrites the check flags across the whole list, reports the tapped
 * item to the listener and then redraws every row. The check flags in the beans are the only
 * selection state, shared with whoever owns the list.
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
import android.youma.com.ben.SchoolTeamFilterBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class SchoolStudentFilterAdapter extends RecyclerView.Adapter<SchoolStudentFilterAdapter.ViewHolder> {
    private Context mContext;
    private List<SchoolTeamFilterBean> mSchoolTeamFilterBeanList;
    private IOnItemClick mIOnItemClick;

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public SchoolStudentFilterAdapter(Context context, List<SchoolTeamFilterBean> schoolTeamFilterBeanList) {
        mContext = context;
        mSchoolTeamFilterBeanList = schoolTeamFilterBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_student_filter, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Tick visibility and the tag's selected state both mirror the same flag, so the two
        // always agree after a bind.
        if (mSchoolTeamFilterBeanList.get(position).isCheck()) {
            holder.tvGou.setVisibility(View.VISIBLE);
        } else {
            holder.tvGou.setVisibility(View.GONE);
        }
        holder.tvTag.setSelected(mSchoolTeamFilterBeanList.get(position).isCheck());
        holder.tvTag.setText(mSchoolTeamFilterBeanList.get(position).getName());
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole selection update sits inside this check, so with no listener a tap
                // leaves the flags and the display unchanged.
                if (mIOnItemClick != null) {
                    for (SchoolTeamFilterBean schoolTeamFilterBean : mSchoolTeamFilterBeanList) {
                        // Matches by name rather than by position. Every bean whose name equals
                        // the tapped one becomes checked: if two tags share a name, both show
                        // ticks.
                        if (schoolTeamFilterBean.getName().equals(mSchoolTeamFilterBeanList.get(position).getName())) {
                            schoolTeamFilterBean.setCheck(true);
                        } else {
                            schoolTeamFilterBean.setCheck(false);
                        }
                    }
                    // The listener runs after the flags are updated, so it sees the new selection
                    // in the list.
                    mIOnItemClick.onItemClick(position, 1, mSchoolTeamFilterBeanList.get(position));
                    // A full redraw is needed because the previously checked row, wherever it is,
                    // must lose its tick too.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSchoolTeamFilterBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTag;
        private TextView tvGou;
        private RelativeLayout rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
            tvGou = (TextView) itemView.findViewById(R.id.tv_gou);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
        }
    }
}
