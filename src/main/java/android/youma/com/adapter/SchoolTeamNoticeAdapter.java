/*
 * Shows school team notices in a RecyclerView, one row per bean in a list the adapter holds by
 * reference rather than copies. Each bind picks between a cover image and a divider line by
 * whether the notice has a cover, then fills title, description and creation date. A tap on the
 * row root goes to the IOnItemClick with code 1. clearData empties the list and redraws, while
 * addlist and setSchoolTeamNoticeBeanList change the data without a redraw, so callers must call a
 * notify method afterwards.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamNoticeBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.DateUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamNoticeAdapter extends RecyclerView.Adapter<SchoolTeamNoticeAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Same object the caller passed in, so clearData and addlist change the caller's list as well;
     * it must be non-null before the RecyclerView asks for a count.
     */
    private List<SchoolTeamNoticeBean> mSchoolTeamNoticeBeanList;
    private IOnItemClick mIOnItemClick;

    /**
     * Clears the shared list in place, so any other holder of this list also sees it empty;
     * notifyDataSetChanged then drops every row.
     */
    public void clearData() {
        mSchoolTeamNoticeBeanList.clear();
        notifyDataSetChanged();
    }

    public List<SchoolTeamNoticeBean> getSchoolTeamNoticeBeanList() {
        return mSchoolTeamNoticeBeanList;
    }

    /**
     * Replaces the reference only; no notify call follows, so the caller triggers the redraw.
     */
    public void setSchoolTeamNoticeBeanList(List<SchoolTeamNoticeBean> schoolTeamNoticeBeanList) {
        mSchoolTeamNoticeBeanList = schoolTeamNoticeBeanList;
    }
    /**
     * Appends to the current list without a notify call; the caller must signal the inserted range
     * or a full change before the rows appear.
     */
    public void addlist(List<SchoolTeamNoticeBean> list) {
        mSchoolTeamNoticeBeanList.addAll(list);
    }

    public SchoolTeamNoticeAdapter(Context context, List<SchoolTeamNoticeBean> mSchoolTeamNoticeBeanList,
                                   IOnItemClick mIOnItemClick) {
        mContext = context;
        this.mSchoolTeamNoticeBeanList = mSchoolTeamNoticeBeanList;
        this.mIOnItemClick = mIOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the row itself, while the
        // parent still supplies layout params.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_school_team_notice, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(SchoolTeamNoticeAdapter.ViewHolder holder, final int position) {
        // TextUtils.isEmpty is true for null or "", so a notice without a cover hides the image
        // with GONE, keeping no space, and shows the divider. Any non-empty cover shows the image
        // and hides the divider. Both branches set both views because a recycled holder may carry
        // the other state.
        if (TextUtils.isEmpty(mSchoolTeamNoticeBeanList.get(position).getNoticeCover())) {
            holder.mSimpleDraweeView.setVisibility(View.GONE);
            holder.vLine.setVisibility(View.VISIBLE);
        } else {
            holder.mSimpleDraweeView.setVisibility(View.VISIBLE);
            holder.vLine.setVisibility(View.GONE);
            holder.mSimpleDraweeView.setImageURI(mSchoolTeamNoticeBeanList.get(position).getNoticeCover());
        }
        holder.tvTitle.setText(mSchoolTeamNoticeBeanList.get(position).getNoticeTitle());
        holder.tvContent.setText(mSchoolTeamNoticeBeanList.get(position).getNoticeDesc());
        // Passes the creation date and the pattern yyyy-MM-dd to DateUtils.getTime and shows what
        // it returns.
        holder.tvTime.setText(DateUtils.getTime(mSchoolTeamNoticeBeanList.get(position).getCreateDate(),"yyyy-MM-dd"));
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a null listener makes taps do
                // nothing; position is the one captured when this row was bound.
                if(mIOnItemClick!=null) {
                    mIOnItemClick.onItemClick(position, 1, mSchoolTeamNoticeBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSchoolTeamNoticeBeanList.size();
    }

    /**
     * Finds each child view once per inflated row so later binds reuse the references.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTitle;
        private TextView tvContent;
        private TextView tvTime;
        private LinearLayout llRoot;
        private View vLine;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            llRoot=(LinearLayout)itemView.findViewById(R.id.roo_view);
            vLine =itemView.findViewById(R.id.v_line);
        }
    }
}
