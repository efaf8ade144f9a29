/*
 * Shows school team beans as rows with a cover image, a school badge, a school name and a line of
 * today's and total distance, with an optional header view occupying adapter position 0. When a
 * header is set, getItemViewType reports TYPE_HEADER for position 0, getItemCount adds one, and
 * getRealPosition shifts each layout position down by one to index the data list. Taps go to the
 * listener given to the constructor.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SchoolTeamBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SchoolTeamListAdapter extends RecyclerView.Adapter<SchoolTeamListAdapter.ViewHolder> {
    private Context mContext;
    private List<SchoolTeamBean> mSchoolTeamBeanList;
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;
    /**
     * An action code for the listener, not a view type, even though it shares the value 1 with
     * TYPE_NORMAL.
     */
    public static final int LIST_TYPE = 1;
    private IOnItemClick mIOnItemClick;
    /**
     * Empties the held list in place, so the list object the caller passed in is emptied too, then
     * redraws every row.
     */
    public void clearData(){
        mSchoolTeamBeanList.clear();
        notifyDataSetChanged();
    }
    public void removeHeader(){
        mHeaderView=null;
        notifyDataSetChanged();
    }

    public void setHeaderView(View mHeaderView) {
        this.mHeaderView = mHeaderView;
        // Only position 0 is announced as inserted; the data rows keep their indices because
        // getRealPosition now subtracts one.
        notifyItemInserted(0);
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void addlist(List<SchoolTeamBean> list){
        // Appends without notifying; the caller must trigger a notify for the new rows to appear.
        mSchoolTeamBeanList.addAll(list);
    }

    public List<SchoolTeamBean> getSchoolTeamBeanList() {
        return mSchoolTeamBeanList;
    }

    public void setSchoolTeamBeanList(List<SchoolTeamBean> schoolTeamBeanList) {
        mSchoolTeamBeanList = schoolTeamBeanList;
    }

    public SchoolTeamListAdapter(Context context, List<SchoolTeamBean> schoolTeamBeanList, IOnItemClick IOnItemClick) {
        this.mContext = context;
        this.mSchoolTeamBeanList = schoolTeamBeanList;
        this.mIOnItemClick = IOnItemClick;
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) {
            return TYPE_NORMAL;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return TYPE_HEADER;
        }
        return TYPE_NORMAL;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            // The header view is wrapped as is; ViewHolder's lookups then search inside it, and
            // onBindViewHolder returns before using those fields for this type.
            return new ViewHolder(mHeaderView);
        }
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_school_team, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            return;
        }
        // Example: with a header and five teams, getItemCount is 6 and layout position 3 maps to
        // data index 2; without a header it stays 3.
        final int pos = getRealPosition(holder);
        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mSchoolTeamBeanList.get(pos).getCoverImage()), 512, 512);
        ImagePipelineConfigUtils.setImgForAut(holder.sdSchool, Uri.parse(mSchoolTeamBeanList.get(pos).getSchoolBadge()), 512, 512);
        holder.tvTitle.setText(mSchoolTeamBeanList.get(pos).getSchoolName());
        // Each distance is concatenated into a font tag colored #33CC9A, and Html.fromHtml turns
        // the markup into styled text.
        String result = "今日运动<font color = \"#33CC9A\">" + mSchoolTeamBeanList.get(pos).getDayDistance() + "</font>公里,累计运动<font color = \"#33CC9A\">" + mSchoolTeamBeanList.get(pos).getSumDistance() + "</font>公里";
        holder.tvDisc.setText(Html.fromHtml(result));
        holder.rlRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    // Reports the data index, not the adapter position, with action LIST_TYPE.
                    mIOnItemClick.onItemClick(pos, LIST_TYPE, mSchoolTeamBeanList.get(pos));
                }
            }
        });
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        return mHeaderView == null ? mSchoolTeamBeanList.size() : mSchoolTeamBeanList.size() + 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private SimpleDraweeView sdSchool;
        private RelativeLayout rlRoot;
        private TextView tvTitle;
        private TextView tvDisc;
        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            sdSchool = (SimpleDraweeView) itemView.findViewById(R.id.sd_school);
            rlRoot = (RelativeLayout) itemView.findViewById(R.id.root_view);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvDisc = (TextView) itemView.findViewById(R.id.tv_school_disc);
        }
    }
}
