/*
 * Lists college beans by name with a checkbox per row. A tap does nothing without a listener; with
 * one it marks that row and reports the bind-time position, action 1 and the bean. Only the tapped
 * row's box changes, so a row checked earlier stays checked until it is rebound.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamCollegeBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.List;

public class SchoolTeamCollegeAdapter extends RecyclerView.Adapter<SchoolTeamCollegeAdapter.ViewHolder> {
    private Context mContext;
    private List<SchoolTeamCollegeBean> mSchoolTeamCollegeBeanList;
    /**
     * Given only through the constructor; there is no setter, so it stays fixed for the adapter's
     * life.
     */
    private IOnItemClick mIOnItemClick;

    public SchoolTeamCollegeAdapter(Context mContext, List<SchoolTeamCollegeBean> schoolTeamCollegeBeanList, IOnItemClick IOnItemClick) {
        this.mContext = mContext;
        this.mSchoolTeamCollegeBeanList = schoolTeamCollegeBeanList;
        this.mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_team_college, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.tvTitle.setText(mSchoolTeamCollegeBeanList.get(position).getName());
        // Cleared here because holders are recycled and would otherwise show a check left from
        // another row.
        holder.cbCheck.setChecked(false);
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // The check is set before the listener runs. Each bind clears it.
                    holder.cbCheck.setChecked(true);
                    mIOnItemClick.onItemClick(position, 1, mSchoolTeamCollegeBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list passed in; changes to it show up once the caller notifies the adapter.
        return mSchoolTeamCollegeBeanList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout rlRoot;
        private TextView tvTitle;
        private AppCompatCheckBox cbCheck;
        public ViewHolder(View itemView) {
            super(itemView);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.root_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_name);
            cbCheck = (AppCompatCheckBox) itemView.findViewById(R.id.cb_check);
        }
    }
}
