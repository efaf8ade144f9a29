/*
 * Shows a list of matches in a RecyclerView, one row per MatchListBean, built on DiffBaseAdapter,
 * which asks hasHead and hasFoot about extra rows and calls the my* hooks. A full bind fills every
 * view of a row from its bean. A partial bind reads a Bundle payload and updates only the views
 * whose DIFF_MATCH_* keys it carries. Both paths use the same state-label table and the same
 * getDateString formatting. getData hands out a new list built from each item's Clone() result
 * rather than mList itself.
 */
package android.youma.com.adapter;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MatchListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @Explain 赛事列表适配器
 */
public class MatchListAdapter extends DiffBaseAdapter<MatchListAdapter.ViewHolder> {

    /**
     * The only view type here; getMyItemViewType returns it for every position.
     */
    private static final int TYPE_NORMAL = 1;


    /**
     * The constructor replaces this empty list with the caller's list and keeps it by reference
     * without copying it, so it reads the caller's later changes.
     */
    private List<MatchListBean> mList = new ArrayList<>();
    /**
     * Receives row clicks set up in ViewHolder.setView; a null listener is stored as is and fails
     * only when a row is tapped.
     */
    private IOnItemClick listener;
    /**
     * Taken once from the constructor's hasMore argument and returned by hasFoot; nothing in this
     * class changes it afterwards.
     */
    private boolean hasFoot = false;


    /**
     * mActivity is declared in the base class; this adapter inflates rows and reads colours with
     * it.
     */
    public MatchListAdapter(Activity context, List<MatchListBean> data, boolean hasMore, IOnItemClick listener) {
        this.mActivity = context;
        this.mList = data;
        this.listener = listener;
        this.hasFoot = hasMore;
    }

    /**
     * Calls Clone() on each item in order and casts the result back, so an empty mList gives an
     * empty list. The list returned is a new one, never mList.
     */
    public List<MatchListBean> getData() {
        List<MatchListBean> list = new ArrayList<>();
        for (MatchListBean item : mList) {
            MatchListBean newBean = (MatchListBean) item.Clone();
            list.add(newBean);
        }
        return list;
    }

    @Override
    protected void myOnBindViewHolder(ViewHolder holder, int position) {
        holder.setView(position - 1, mList.get(position));
    }

    @Override
    protected void myOnBindViewHolder(ViewHolder holder, int position, List payloads) {
        // No payload means a full rebind, which goes through onBindViewHolder at the adapter
        // position: one past the list index when a header row comes first.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, hasHead() ? position + 1 : position);
        } else {
            // Only the first payload is read, and it must be a Bundle or the cast throws; any
            // further payloads queued for the same row are ignored.
            Bundle diffBundle = (Bundle) payloads.get(0);
            if (diffBundle.containsKey("DIFF_MATCH_COVER")) {
                // 封面
                ImagePipelineConfigUtils.setImgForAut(holder.ivCover, Uri.parse(diffBundle.getString("DIFF_MATCH_COVER")), 512, 512);
            }
            if (diffBundle.containsKey("DIFF_MATCH_NAME")) {
                // 名字
                holder.tvMatchTitle.setText(diffBundle.getString("DIFF_MATCH_NAME"));
            }
            // The date line is rebuilt only when both the begin and end keys are present. A bundle
            // with just one of them leaves the old text. Both values are epoch-millisecond longs.
            if (diffBundle.containsKey("DIFF_MATCH_BEGIN_DATE")
                    && diffBundle.containsKey("DIFF_MATCH_END_DATE")) {
                holder.tvMatchDate.setText(getDateString(diffBundle.getLong("DIFF_MATCH_BEGIN_DATE")) + " - " + getDateString(diffBundle.getLong("DIFF_MATCH_END_DATE")));
            }
            // Writes the same count text as setView, the number followed by 人 已报名.
            if (diffBundle.containsKey("DIFF_MATCH_ATTENDANCE")) {
                // 参与人数
                holder.tvMatchInCount.setText(diffBundle.getInt("DIFF_MATCH_ATTENDANCE") + "人 已报名");
            }
            // Repeats the state table in setView, so the two must change together. A state not
            // listed leaves the label and colours as they were.
            if (diffBundle.containsKey("DIFF_MATCH_STATE")) {
                // 设置赛事状态
                switch (diffBundle.getInt("DIFF_MATCH_STATE")) {
                    case AllCode.MATCH_STATE_SIGN_ING:
                        holder.tvMatchState.setText("报名中");
                        holder.tvMatchState.setSelected(false);
                        holder.tvMatchState.setEnabled(false);
                        holder.tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                        holder.tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                        break;
                    case AllCode.MATCH_STATE_SIGN_BEGIN:
                        holder.tvMatchState.setText("即将报名");
                        holder.tvMatchState.setSelected(true);
                        holder.tvMatchState.setEnabled(false);
                        holder.tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
                        holder.tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
                        break;
                    case AllCode.MATCH_STATE_IN_PROGRESS:
                        holder.tvMatchState.setText("进行中");
                        holder.tvMatchState.setSelected(false);
                        holder.tvMatchState.setEnabled(false);
                        holder.tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                        holder.tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                        break;
                    case AllCode.MATCH_STATE_TO_BEGIN:
                        holder.tvMatchState.setText("即将开始");
                        holder.tvMatchState.setSelected(true);
                        holder.tvMatchState.setEnabled(false);
                        holder.tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
                        holder.tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
                        break;
                    case AllCode.MATCH_STATE_END:
                        holder.tvMatchState.setText("已结束");
                        holder.tvMatchState.setEnabled(true);
                        holder.tvMatchState.setSelected(false);
                        holder.tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_end));
                        holder.tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_end));
                        break;
                }
                // This check sits inside the state block, so a play type is applied only when the
                // same bundle also carries DIFF_MATCH_STATE. The raw string "0" gives 线上, and any
                // other value, including a null string, gives 线下.
                if (diffBundle.containsKey("DIFF_MATCH_PLAY_TYPE")) {
                    // 设置线上线下
                    holder.tvMatchType.setText("0".equals(diffBundle.getString("DIFF_MATCH_PLAY_TYPE")) ? "线上" : "线下");
                }
            }
        }
    }

    @Override
    protected boolean hasHead() {
        // True once the base class holds a header view; the payload bind uses this to turn a list
        // index back into an adapter position.
        return headView == null ? false : true;
    }

    @Override
    protected boolean hasFoot() {
        // Returns the hasMore flag given to the constructor.
        return hasFoot;
    }

    @Override
    protected int getMyItemViewType(int position) {
        return TYPE_NORMAL;
    }

    @Override
    protected ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent for its layout params but not attached, because RecyclerView
        // attaches row views itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_match_list, parent, false));
        return holder;
    }

    @Override
    protected int myListSize() {
        // Counts the items in mList only; no header or footer is added to the count here.
        return mList.size();
    }

    /**
     * Holds the six row views, looked up once per inflated row; setView refills all of them on
     * every full bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivCover;
        TextView tvMatchTitle, tvMatchDate, tvMatchState, tvMatchInCount, tvMatchType;

        public ViewHolder(View itemView) {
            super(itemView);
            ivCover = (SimpleDraweeView) itemView.findViewById(R.id.iv_cover);
            tvMatchTitle = (TextView) itemView.findViewById(R.id.tv_match_title);
            tvMatchDate = (TextView) itemView.findViewById(R.id.tv_match_date);
            tvMatchState = (TextView) itemView.findViewById(R.id.tv_match_state);
            tvMatchInCount = (TextView) itemView.findViewById(R.id.tv_match_in_count);
            tvMatchType = (TextView) itemView.findViewById(R.id.tv_match_type);
        }

        /**
         * Each bind replaces the click listener, so a tap reports the position and bean from the
         * latest bind, with 0 as the second argument.
         */
        public void setView(final int position, final MatchListBean bean) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, 0, bean);
                }
            });
            // getPlayType() must be non-null here. Any value other than MATCH_PLAY_TYPE_ONLINE shows
            // 线下.
            tvMatchType.setText(bean.getPlayType().equals(AllCode.MATCH_PLAY_TYPE_ONLINE) ? "线上" : "线下");
            tvMatchInCount.setText(bean.getJoinNum() + "人 已报名");
            tvMatchTitle.setText(bean.getMatchName());
            // The cover goes to ImagePipelineConfigUtils with 512 by 512 as its size arguments;
            // Uri.parse throws on a null cover string.
            ImagePipelineConfigUtils.setImgForAut(ivCover, Uri.parse(bean.getMatchCover()), 512, 512);
            // Begin and end are epoch-millisecond times, each formatted by getDateString and
            // joined with " - ".
            tvMatchDate.setText(getDateString(bean.getMatchBeginTime()) + " - " + getDateString(bean.getMatchEndTime()));

            // 设置赛事状态
            switch (bean.getMatchState()) {
                // MATCH_STATE_SIGN_BEGIN and MATCH_STATE_TO_BEGIN draw the label selected, and only
                // MATCH_STATE_END enables it. The count text takes the same colour as the label.
                // With no default branch, any other state keeps the label and colours the reused
                // view last had.
                case AllCode.MATCH_STATE_SIGN_ING:
                    tvMatchState.setText("报名中");
                    tvMatchState.setSelected(false);
                    tvMatchState.setEnabled(false);
                    tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                    tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                    break;
                case AllCode.MATCH_STATE_SIGN_BEGIN:
                    tvMatchState.setText("即将报名");
                    tvMatchState.setSelected(true);
                    tvMatchState.setEnabled(false);
                    tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
                    tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
                    break;
                case AllCode.MATCH_STATE_IN_PROGRESS:
                    tvMatchState.setText("进行中");
                    tvMatchState.setSelected(false);
                    tvMatchState.setEnabled(false);
                    tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                    tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                    break;
                case AllCode.MATCH_STATE_TO_BEGIN:
                    tvMatchState.setText("即将开始");
                    tvMatchState.setSelected(true);
                    tvMatchState.setEnabled(false);
                    tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
                    tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
                    break;
                case AllCode.MATCH_STATE_END:
                    tvMatchState.setText("已结束");
                    tvMatchState.setEnabled(true);
                    tvMatchState.setSelected(false);
                    tvMatchState.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_end));
                    tvMatchInCount.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_end));
                    break;
            }
        }
    }

    /**
     * Formats the timestamp as zero-padded year, month and day in the default time zone, then
     * swaps every dash for a slash. A new SimpleDateFormat is built on each call, so no instance
     * of that thread-unsafe class is shared.
     */
    public String getDateString(long timeStamp) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(timeStamp)).replace("-", "/");
    }

}
