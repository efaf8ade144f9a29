/*
 * Shows the ranking list for one match group, one row per MatchResultBean, built on
 * DiffBaseAdapter with no header and a footer that is always requested. The group bean controls
 * two things. It decides whether row 0 uses the separate TYPE_MY layout, and it sets how a score
 * string is shown, either as HH:MM:SS or with a km suffix. A full bind in ViewHolder.setView
 * rebuilds the rank badge, score, avatar and nick. A payload bind applies only the
 * DIFF_MATCH_RESULT_* keys found in the first Bundle. Both paths repeat the same rank table and
 * score formatting, so they must change together.
 */
package android.youma.com.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MatchGoupListBean;
import android.youma.com.ben.MatchResultBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事结果（排名）列表适配器
 */
public class MatchResultAdapter extends DiffBaseAdapter<MatchResultAdapter.ViewHolder> {

    /**
     * View type for the user's own row, which getMyItemViewType gives only to row 0 and only when
     * the group says the user has joined.
     */
    private static int TYPE_MY = 0;
    private static int TYPE_NORMAL = 1;

    /**
     * Kept by reference from the constructor, so it reads the caller's later changes to the list.
     */
    private List<MatchResultBean> mList;
    private List<MatchResultBean> myScoreList;
    /**
     * The same object as mActivity; rows are inflated with it.
     */
    private Context mContext;
    private IOnItemClick listener;
    /**
     * Group-level data. getIsJoin picks the row-0 layout and getValueType picks the score format.
     * setView reaches it as MatchResultAdapter.this.bean because its own parameter has the same
     * name.
     */
    private MatchGoupListBean bean;


    /**
     * context must be an Activity, or the cast below throws ClassCastException.
     */
    public MatchResultAdapter(Context context, List<MatchResultBean> data, List<MatchResultBean> myscore, IOnItemClick listener, MatchGoupListBean bean) {
        this.mContext = context;
        // The base class inflates the footer with mActivity.
        this.mActivity = (Activity) context;
        this.mList = data;
        this.myScoreList = myscore;
        this.listener = listener;
        this.bean = bean;
    }


    @Override
    protected void myOnBindViewHolder(ViewHolder holder, int position) {
        // With no header row, the position is used directly as the index into mList.
        holder.setView(mList.get(position));
    }

    /**
     * Calls Clone() on each item in order and casts the result back; the returned list is always a
     * new one, empty when mList is empty.
     */
    public List<MatchResultBean> getData() {
        List<MatchResultBean> list = new ArrayList<>();
        for (MatchResultBean item : mList) {
            MatchResultBean newBean = (MatchResultBean) item.Clone();
            list.add(newBean);
        }
        return list;
    }

    @Override
    protected void myOnBindViewHolder(ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            // With no header, the adapter position equals the list index and is passed through
            // unchanged.
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read, and it must be a Bundle; any other payloads queued
            // for the row are ignored.
            Bundle diffBundle = (Bundle) payloads.get(0);
            if (diffBundle.containsKey("DIFF_MATCH_RESULT_NUM")) {
                int num = diffBundle.getInt("DIFF_MATCH_RESULT_NUM");
                // A rank of 0 changes nothing. MATCH_RESULT_FORBIDEN shows 无效, the top three hide
                // the number for a medal image, and any other value is shown as text.
                if (num != 0) {
                    switch (num) {
                        case AllCode.MATCH_RESULT_FORBIDEN:
                            holder.tvMatchRank.setVisibility(View.VISIBLE);
                            holder.ivMatchTop.setVisibility(View.GONE);
                            holder.tvMatchRank.setText("无效");
                            break;
                        case AllCode.MATCH_RESULT_TOP:
                            holder.tvMatchRank.setVisibility(View.GONE);
                            holder.ivMatchTop.setVisibility(View.VISIBLE);
                            holder.ivMatchTop.setBackgroundResource(R.drawable.ic_match_result_top_1);
                            break;
                        case AllCode.MATCH_RESULT_SECOND:
                            holder.tvMatchRank.setVisibility(View.GONE);
                            holder.ivMatchTop.setVisibility(View.VISIBLE);
                            holder.ivMatchTop.setBackgroundResource(R.drawable.ic_match_result_top_2);
                            break;
                        case AllCode.MATCH_RESULT_THIRST:
                            holder.tvMatchRank.setVisibility(View.GONE);
                            holder.ivMatchTop.setVisibility(View.VISIBLE);
                            holder.ivMatchTop.setBackgroundResource(R.drawable.ic_match_result_top_3);
                            break;
                        default:
                            holder.tvMatchRank.setVisibility(View.VISIBLE);
                            holder.ivMatchTop.setVisibility(View.GONE);
                            holder.tvMatchRank.setText(num + "");
                            break;
                    }
                }
            }
            if (diffBundle.containsKey("DIFF_MATCH_RESULT_NICK")) {
                // 名字
                holder.tvName.setText(diffBundle.getString("DIFF_MATCH_RESULT_NICK"));
            }
            if (diffBundle.containsKey("DIFF_MATCH_RESULT_PHOTO")) {
                // 头像
                ImagePipelineConfigUtils.setImgForAut(holder.ivHead, Uri.parse(diffBundle.getString("DIFF_MATCH_RESULT_PHOTO")), 512, 512);
            }
            if (diffBundle.containsKey("DIFF_MATCH_RESULT_SCORE")) {
                String score = diffBundle.getString("DIFF_MATCH_RESULT_SCORE");
                // MATCH_RESULT_TYPE_DISTANCE is shown as HH:MM:SS and MATCH_RESULT_TYPE_TIME as
                // kilometres. Any other type leaves the score text unchanged.
                if (bean.getValueType() == AllCode.MATCH_RESULT_TYPE_DISTANCE) {
                    // Unlike setView, this path does no empty check, so an empty or non-numeric
                    // score makes Integer.valueOf throw NumberFormatException. Example: 3725 gives
                    // hour 1, minute (3725 - 3600) / 60 = 2 and second 5, shown as 01:02:05.
                    int second = Integer.valueOf(score);
                    int hour = second / 3600;
                    String hourStr = "";
                    // Each part is zero-padded to two digits. Ten hours or more print in full, so
                    // 360000 seconds shows as 100:00:00.
                    if (hour >= 10) {
                        hourStr = hour + "";
                    } else {
                        hourStr = "0" + hour;
                    }
                    int min = (second - hour * 3600) / 60;
                    String minStr = "";
                    if (min >= 10) {
                        minStr = min + "";
                    } else {
                        minStr = "0" + min;
                    }
                    second = second - hour * 3600 - min * 60;
                    String s = "";
                    if (second >= 10) {
                        s = second + "";
                    } else {
                        s = "0" + second;
                    }
                    holder.tvScore.setText(hourStr + ":" + minStr + ":" + s);
                } else if (bean.getValueType() == AllCode.MATCH_RESULT_TYPE_TIME) {
                    holder.tvScore.setText(score + "km");
                }
            }
        }
    }


    @Override
    protected boolean hasHead() {
        // Always false, so positions are never shifted for a header in this adapter.
        return false;
    }

    @Override
    protected boolean hasFoot() {
        // Always true, whatever the size of the list.
        return true;
    }

    @Override
    protected int getMyItemViewType(int position) {
        // Only row 0, and only when getIsJoin() is MATCH_HAS_JOIN, uses TYPE_MY. Every other row is
        // TYPE_NORMAL.
        return bean.getIsJoin() == AllCode.MATCH_HAS_JOIN && position == 0 ? TYPE_MY : TYPE_NORMAL;
    }

    @Override
    protected ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        // TYPE_MY inflates item_match_result_my and any other type inflates item_match_result. One
        // ViewHolder class reads the same five ids from either layout, so both layouts need all of
        // them.
        if (viewType == TYPE_MY) {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_match_result_my, parent, false));
        } else {
            holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_match_result, parent, false));
        }
        return holder;
    }

    @Override
    protected int myListSize() {
        // Counts the items in mList only.
        return mList.size();
    }

    /**
     * Holds the rank text, medal image, avatar, name and score views; setView writes each of them
     * on every full bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMatchRank, tvScore, tvName;
        ImageView ivMatchTop;
        SimpleDraweeView ivHead;

        public ViewHolder(View itemView) {
            super(itemView);
            tvMatchRank = (TextView) itemView.findViewById(R.id.tv_match_rank);
            ivMatchTop = (ImageView) itemView.findViewById(R.id.iv_match_top);
            ivHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_match_score);
        }

        /**
         * An empty or null score shows 未完赛, skips the rank switch and clears the score text.
         */
        public void setView(MatchResultBean bean) {
            // 成绩名次

            if (TextUtils.isEmpty(bean.getScore())) {
                tvMatchRank.setVisibility(View.VISIBLE);
                ivMatchTop.setVisibility(View.GONE);
                tvMatchRank.setText("未完赛");
                tvScore.setText("");
            } else {
                // Here 0 is shown as plain text, unlike the payload path, which ignores it. Medals
                // for the top three are set as the image's background.
                switch (bean.getNum()) {
                    case AllCode.MATCH_RESULT_FORBIDEN:
                        tvMatchRank.setVisibility(View.VISIBLE);
                        ivMatchTop.setVisibility(View.GONE);
                        tvMatchRank.setText("无效");
                        break;
                    case AllCode.MATCH_RESULT_TOP:
                        tvMatchRank.setVisibility(View.GONE);
                        ivMatchTop.setVisibility(View.VISIBLE);
                        ivMatchTop.setBackgroundResource(R.drawable.ic_match_result_top_1);
                        break;
                    case AllCode.MATCH_RESULT_SECOND:
                        tvMatchRank.setVisibility(View.GONE);
                        ivMatchTop.setVisibility(View.VISIBLE);
                        ivMatchTop.setBackgroundResource(R.drawable.ic_match_result_top_2);
                        break;
                    case AllCode.MATCH_RESULT_THIRST:
                        tvMatchRank.setVisibility(View.GONE);
                        ivMatchTop.setVisibility(View.VISIBLE);
                        ivMatchTop.setBackgroundResource(R.drawable.ic_match_result_top_3);
                        break;
                    default:
                        tvMatchRank.setVisibility(View.VISIBLE);
                        ivMatchTop.setVisibility(View.GONE);
                        tvMatchRank.setText(bean.getNum() + "");
                        break;
                }
                // MATCH_RESULT_TYPE_DISTANCE expects the score as whole seconds, and a non-numeric
                // score makes Integer.valueOf throw. Other types leave tvScore untouched.
                if (MatchResultAdapter.this.bean.getValueType() == AllCode.MATCH_RESULT_TYPE_DISTANCE) {
                    // 计时
                    int sec = Integer.valueOf(bean.getScore());
                    // Splits sec into whole hours, the remaining minutes and the leftover seconds,
                    // each zero-padded below 10; for example, 59 seconds becomes 00:00:59.
                    int h = sec / 3600;
                    String hour = "";
                    if (h >= 10) {
                        hour = h + "";
                    } else {
                        hour = "0" + h;
                    }
                    int m = (sec - h * 3600) / 60;
                    String min = "";
                    if (m >= 10) {
                        min = m + "";
                    } else {
                        min = "0" + m;
                    }
                    sec = sec - h * 3600 - m * 60;
                    String s = "";
                    if (sec >= 10) {
                        s = sec + "";
                    } else {
                        s = "0" + sec;
                    }
                    tvScore.setText(hour + ":" + min + ":" + s);
                } else if (MatchResultAdapter.this.bean.getValueType() == AllCode.MATCH_RESULT_TYPE_TIME) {
                    // 计里程
                    tvScore.setText(bean.getScore() + "km");
                }
            }

            // The avatar and nick are set on every full bind, whatever the score. Uri.parse throws
            // if the photo URL is null.
            ImagePipelineConfigUtils.setImgForAut(ivHead, Uri.parse(bean.getPhotoUrl()), 512, 512);
            tvName.setText(bean.getNick());
        }
    }
}
