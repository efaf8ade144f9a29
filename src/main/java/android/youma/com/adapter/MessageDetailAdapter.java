/*
 * Binds a list of MessageDetailListBean message records to RecyclerView rows of six layouts:
 * match, interaction, activity, topic, follow and plain text. getMyItemViewType picks a layout
 * from each bean's numeric msgType and refId, and myOnCreateViewHolder inflates the holder for
 * that layout. A full bind goes through the holder's setView, while the payload bind reads a
 * Bundle of DIFF_MESSAGE_DETAIL_* keys and updates only the fields it names. Every holder is an
 * inner class, so all of them share the adapter's listener, mActivity and the date-formatting
 * helpers at the end of the class.
 */
package android.youma.com.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MessageDetailListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 消息adapter
 */
public class MessageDetailAdapter extends DiffBaseAdapter<MessageDetailAdapter.ViewHolder> {
    /**
     * Source of truth for every position handed to the my* methods. The constructor replaces it
     * with the caller's own list, not a copy, so the caller and the adapter see the same list
     * object.
     */
    private List<MessageDetailListBean> mList = new ArrayList<>();
    /**
     * Receives each row click as (position, type constant, bean). It is never null-checked, so a
     * click with a null listener throws.
     */
    private IOnItemClick listener;

    /**
     * Row layout types returned by getMyItemViewType and switched on in myOnCreateViewHolder and
     * the payload bind. They are also the type argument the click listener receives.
     */
    public static final int ITEM_TYPE_MATCH = 1;
    public static final int ITEM_TYPE_INTERACTION = 2;
    public static final int ITEM_TYPE_ACTIVITY = 3;
    public static final int ITEM_TYPE_TOPIC = 4;
    public static final int ITEM_TYPE_FOLLOW = 5;
    public static final int ITEM_TYPE_TEXT = 6;

    /**
     * mActivity is not declared here and is assigned as inherited state. It later inflates layouts
     * and reads colour resources. Passing a null list makes myListSize throw on first use.
     */
    public MessageDetailAdapter(Activity context, List<MessageDetailListBean> list, IOnItemClick listener) {
        mActivity = context;
        this.listener = listener;
        mList = list;
    }

    /**
     * Builds a new ArrayList holding the Clone() result of each bean, in the same order. Adding to
     * or removing from the returned list leaves mList untouched.
     */
    public List<MessageDetailListBean> getList() {
        List<MessageDetailListBean> list = new ArrayList<>();
        for (MessageDetailListBean bean : mList) {
            // The loop variable is reassigned to the clone, so the original element is never added
            // to the new list.
            bean = (MessageDetailListBean) bean.Clone();
            list.add(bean);
        }
        return list;
    }

    /**
     * Full bind. The bean at the same index in mList goes to the holder's own setView, so adapter
     * positions equal mList indexes here.
     */
    @Override
    protected void myOnBindViewHolder(ViewHolder holder, int position) {
        // Dispatches virtually to the concrete holder type that myOnCreateViewHolder chose for
        // this position's view type.
        holder.setView(position, mList.get(position));
    }

    /**
     * Partial bind. With no payloads the row is rebound completely. Otherwise the first payload
     * must be a Bundle; a different type fails the cast. Each key present overwrites one view, and
     * views without a key keep what they already show.
     */
    @Override
    protected void myOnBindViewHolder(ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            // This is RecyclerView's two-argument onBindViewHolder, not myOnBindViewHolder
            // directly.
            onBindViewHolder(holder, position);
        } else {
            // Only the first payload is read. Any later payloads queued for the same row are
            // ignored.
            Bundle arg = (Bundle) payloads.get(0);
            // Shared across every case. Each branch reassigns it before use, so the zero is never
            // formatted.
            long time = 0;
            // The type is recomputed from the bean now at this position. It must match the
            // holder's class, or the cast in the case body fails.
            switch (getItemViewType(position)) {
                case ITEM_TYPE_MATCH:
                    MatchViewHolder matchViewHolder = (MatchViewHolder) holder;
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFNAME")) {
                        String title = arg.getString("DIFF_MESSAGE_DETAIL_REFNAME");
                        matchViewHolder.tvMatchName.setText(title);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_CONTENT")) {
                        String content = arg.getString("DIFF_MESSAGE_DETAIL_CONTENT");
                        matchViewHolder.tvContent.setText(content);
                    }
                    // Same three-way time label as setView. Today shows "HH:mm", yesterday shows
                    // "昨天 HH:mm", and any other day shows "M月D日 HH:mm".
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_DATE")) {
                        time = arg.getLong("DIFF_MESSAGE_DETAIL_DATE");
                        if (isToday(time)) {
                            matchViewHolder.tvTime.setText(getHourAndMin(time));
                        } else if (isYestday(time)) {
                            matchViewHolder.tvTime.setText("昨天 " + getHourAndMin(time));
                        } else {
                            matchViewHolder.tvTime.setText(getMonthAndDay(time) + " " + getHourAndMin(time));
                        }
                    }
                    // The time range is rewritten only when both begin and end keys are present. A
                    // payload holding just one of them leaves the old range on screen.
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFBEGINDATE") && arg.containsKey("DIFF_MESSAGE_DETAIL_REFENDDATE")) {
                        matchViewHolder.tvMatchTime.setText("比赛时间:" + getDate(arg.getLong("DIFF_MESSAGE_DETAIL_REFBEGINDATE")) + " - " + getDate(arg.getLong("DIFF_MESSAGE_DETAIL_REFENDDATE")));
                    }
                    // The new cover URL is reloaded through the image utility at the 512×512 size
                    // that setView also uses.
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFIMAGE")) {
                        Uri uri;
                        String imgUrl = arg.getString("DIFF_MESSAGE_DETAIL_REFIMAGE");
                        uri = Uri.parse(imgUrl);
                        ImagePipelineConfigUtils.setImgForAut(matchViewHolder.ivCover, uri, 512, 512);
                    }
                    break;
                case ITEM_TYPE_INTERACTION:
                    InteractionViewHolder interactionViewHolder = (InteractionViewHolder) holder;
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_NICK")) {
                        String nick = arg.getString("DIFF_MESSAGE_DETAIL_NICK");
                        interactionViewHolder.tvNick.setText(nick);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_CONTENT")) {
                        String content = arg.getString("DIFF_MESSAGE_DETAIL_CONTENT");
                        interactionViewHolder.tvContent.setText(content);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFIMAGE")) {
                        Uri uri;
                        String imgUrl = arg.getString("DIFF_MESSAGE_DETAIL_REFIMAGE");
                        uri = Uri.parse(imgUrl);
                        ImagePipelineConfigUtils.setImgForAut(interactionViewHolder.ivCover, uri, 512, 512);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFNAME")) {
                        String title = arg.getString("DIFF_MESSAGE_DETAIL_REFNAME");
                        interactionViewHolder.tvIntetactionContent.setText(title);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_DATE")) {
                        time = arg.getLong("DIFF_MESSAGE_DETAIL_DATE");
                        if (isToday(time)) {
                            interactionViewHolder.tvTime.setText(getHourAndMin(time));
                        } else if (isYestday(time)) {
                            interactionViewHolder.tvTime.setText("昨天 " + getHourAndMin(time));
                        } else {
                            interactionViewHolder.tvTime.setText(getMonthAndDay(time) + " " + getHourAndMin(time));
                        }
                    }

                    break;
                // Activity rows take the same key set as match rows. The range prefix here is
                // "时间:" instead of "比赛时间:".
                case ITEM_TYPE_ACTIVITY:
                    ActivityViewHolder activityViewHolder = (ActivityViewHolder) holder;
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_DATE")) {
                        time = arg.getLong("DIFF_MESSAGE_DETAIL_DATE");
                        if (isToday(time)) {
                            activityViewHolder.tvTime.setText(getHourAndMin(time));
                        } else if (isYestday(time)) {
                            activityViewHolder.tvTime.setText("昨天 " + getHourAndMin(time));
                        } else {
                            activityViewHolder.tvTime.setText(getMonthAndDay(time) + " " + getHourAndMin(time));
                        }
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_CONTENT")) {
                        String content = arg.getString("DIFF_MESSAGE_DETAIL_CONTENT");
                        activityViewHolder.tvContent.setText(content);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFNAME")) {
                        String title = arg.getString("DIFF_MESSAGE_DETAIL_REFNAME");
                        activityViewHolder.tvActivityName.setText(title);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFBEGINDATE") && arg.containsKey("DIFF_MESSAGE_DETAIL_REFENDDATE")) {
                        activityViewHolder.tvActivityTime.setText("时间:" + getDate(arg.getLong("DIFF_MESSAGE_DETAIL_REFBEGINDATE")) + " - " + getDate(arg.getLong("DIFF_MESSAGE_DETAIL_REFENDDATE")));
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFIMAGE")) {
                        Uri uri;
                        String imgUrl = arg.getString("DIFF_MESSAGE_DETAIL_REFIMAGE");
                        uri = Uri.parse(imgUrl);
                        ImagePipelineConfigUtils.setImgForAut(activityViewHolder.ivCover, uri, 512, 512);
                    }
                    break;
                case ITEM_TYPE_TOPIC:
                    TopicViewHolder topicViewHolder = (TopicViewHolder) holder;
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFNAME")) {
                        String title = arg.getString("DIFF_MESSAGE_DETAIL_REFNAME");
                        topicViewHolder.tvTopicTitle.setText(title);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_CONTENT")) {
                        String content = arg.getString("DIFF_MESSAGE_DETAIL_CONTENT");
                        topicViewHolder.tvContent.setText(content);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_DATE")) {
                        time = arg.getLong("DIFF_MESSAGE_DETAIL_DATE");
                        if (isToday(time)) {
                            topicViewHolder.tvTime.setText(getHourAndMin(time));
                        } else if (isYestday(time)) {
                            topicViewHolder.tvTime.setText("昨天 " + getHourAndMin(time));
                        } else {
                            topicViewHolder.tvTime.setText(getMonthAndDay(time) + " " + getHourAndMin(time));
                        }
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_REFIMAGE")) {
                        Uri uri;
                        String imgUrl = arg.getString("DIFF_MESSAGE_DETAIL_REFIMAGE");
                        uri = Uri.parse(imgUrl);
                        ImagePipelineConfigUtils.setImgForAut(topicViewHolder.ivCover, uri, 512, 512);
                    }
                    break;

                // Follow rows have no cover or title view, so only the nick, content and date keys
                // apply.
                case ITEM_TYPE_FOLLOW:
                    FollowViewHolder followViewHolder = (FollowViewHolder) holder;
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_NICK")) {
                        String nick = arg.getString("DIFF_MESSAGE_DETAIL_NICK");
                        followViewHolder.tvNick.setText(nick);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_CONTENT")) {
                        String content = arg.getString("DIFF_MESSAGE_DETAIL_CONTENT");
                        followViewHolder.tvContent.setText(content);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_DATE")) {
                        time = arg.getLong("DIFF_MESSAGE_DETAIL_DATE");
                        if (isToday(time)) {
                            followViewHolder.tvTime.setText(getHourAndMin(time));
                        } else if (isYestday(time)) {
                            followViewHolder.tvTime.setText("昨天 " + getHourAndMin(time));
                        } else {
                            followViewHolder.tvTime.setText(getMonthAndDay(time) + " " + getHourAndMin(time));
                        }
                    }
                    break;
                // Text rows react only to the content and date keys. Any other key in the Bundle
                // is ignored.
                case ITEM_TYPE_TEXT:
                    TextViewHolder textViewHolder = (TextViewHolder) holder;
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_CONTENT")) {
                        String content = arg.getString("DIFF_MESSAGE_DETAIL_CONTENT");
                        textViewHolder.tvContent.setText(content);
                    }
                    if (arg.containsKey("DIFF_MESSAGE_DETAIL_DATE")) {
                        time = arg.getLong("DIFF_MESSAGE_DETAIL_DATE");
                        if (isToday(time)) {
                            textViewHolder.tvTime.setText(getHourAndMin(time));
                        } else if (isYestday(time)) {
                            textViewHolder.tvTime.setText("昨天 " + getHourAndMin(time));
                        } else {
                            textViewHolder.tvTime.setText(getMonthAndDay(time) + " " + getHourAndMin(time));
                        }
                    }
                    break;

                // An unknown type applies nothing from the payload.
                default:
                    break;
            }
        }
    }

    /**
     * A constant false, identical for every instance.
     */
    @Override
    protected boolean hasHead() {
        return false;
    }

    /**
     * A constant true. This is the only structural difference from hasHead.
     */
    @Override
    protected boolean hasFoot() {
        return true;
    }

    /**
     * Example: msgType "6" with an empty refId reaches case 6, skips the return, falls into
     * default and yields ITEM_TYPE_TEXT. msgType "20" with a non-empty refId yields
     * ITEM_TYPE_MATCH. A msgType that is not numeric makes Integer.valueOf throw
     * NumberFormatException.
     */
    @Override
    protected int getMyItemViewType(int position) {
        // maps the message type sent by the server to a row layout
        switch (Integer.valueOf(mList.get(position).getMsgType())) {
            case 1:
            case 20:
            case 21:
                // A match message with no refId has no referenced match to show, so it uses the
                // plain text row.
                if (!TextUtils.isEmpty(mList.get(position).getRefId()))
                    return ITEM_TYPE_MATCH;
                return ITEM_TYPE_TEXT;
            case 3:
            case 9:
            case 11:
                return ITEM_TYPE_ACTIVITY;
            case 14:
            case 16:
            case 17:
                return ITEM_TYPE_INTERACTION;
            case 15:
                return ITEM_TYPE_FOLLOW;
            // There is deliberately no break or return after the if: a topic message without refId
            // falls through to default.
            case 6:
                if (!TextUtils.isEmpty(mList.get(position).getRefId()))
                    return ITEM_TYPE_TOPIC;
            // Every code not listed above, including unknown ones, gets the plain text layout.
            default:
                return ITEM_TYPE_TEXT;
        }
    }

    /**
     * Each view type inflates its own layout without attaching it to the parent; RecyclerView
     * attaches it. The default branch guards against a type value outside the six constants.
     */
    @Override
    protected ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder;
        switch (viewType) {
            case ITEM_TYPE_MATCH:
                holder = new MatchViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_match, parent, false));
                break;
            case ITEM_TYPE_FOLLOW:
                holder = new FollowViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_follow, parent, false));
                break;
            case ITEM_TYPE_INTERACTION:
                holder = new InteractionViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_interaction, parent, false));
                break;
            case ITEM_TYPE_TOPIC:
                // Topic rows use the item_message_prirevio layout, whose ids must include
                // tv_topic_title and iv_cover.
                holder = new TopicViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_prirevio, parent, false));
                break;
            case ITEM_TYPE_ACTIVITY:
                holder = new ActivityViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_activity, parent, false));
                break;
            case ITEM_TYPE_TEXT:
                holder = new TextViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_system, parent, false));
                break;
            // Same layout and holder as ITEM_TYPE_TEXT.
            default:
                holder = new TextViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_system, parent, false));
        }
        return holder;
    }

    /**
     * Counts only the beans in mList. This count bounds the positions passed to the my* methods.
     */
    @Override
    protected int myListSize() {
        return mList.size();
    }

    /**
     * Non-static abstract base for all six holders. Being inner, each subclass reads the adapter's
     * listener and helpers directly. setView is the single hook the full bind uses.
     */
    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Implementations must overwrite every view they own on each call, because a holder is
         * reused for other beans.
         */
        public abstract void setView(int position, MessageDetailListBean bean);
    }

    /**
     * 比赛消息viewholder
     */
    public class MatchViewHolder extends ViewHolder {
        /**
         * The views are looked up once in the constructor and kept for reuse. The ids must exist
         * in item_message_match, or the fields stay null.
         */
        TextView tvTime, tvContent, tvMatchName, tvMatchTime;
        SimpleDraweeView ivCover;
        /**
         * Holds the content colour from the inflated layout, so a recycled row can be switched
         * back from the highlight colour.
         */
        ColorStateList defaultContentColor;

        public MatchViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvMatchName = itemView.findViewById(R.id.tv_match_name);
            // This is read before any setTextColor call, so it always holds the layout's own
            // colour.
            defaultContentColor = tvContent.getTextColors();
            tvMatchTime = itemView.findViewById(R.id.tv_match_time);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void setView(int position, final MessageDetailListBean bean) {
            // getDate() is taken as epoch milliseconds, as every helper below expects.
            if (isToday(bean.getDate())) {
                tvTime.setText(getHourAndMin(bean.getDate()));
            } else if (isYestday(bean.getDate())) {
                tvTime.setText("昨天 " + getHourAndMin(bean.getDate()));
            } else {
                tvTime.setText(getMonthAndDay(bean.getDate()) + " " + getHourAndMin(bean.getDate()));
            }
            // Content containing "即将开始" is drawn in the match_state_text_begin colour. The else
            // branch is required: without it, a recycled row would keep the highlight. A null
            // content throws here.
            if (bean.getContent().contains("即将开始"))
                tvContent.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_begin));
            else
                tvContent.setTextColor(defaultContentColor);
            tvContent.setText(bean.getContent());
            tvMatchName.setText(bean.getRefName());
            // The range joins the two dates with "-" and no spaces, for example
            // "比赛时间:<begin>-<end>" in the getDate format.
            tvMatchTime.setText("比赛时间:" + getDate(bean.getRefBeginDate()) + "-" + getDate(bean.getRefEndDate()));
            ImagePipelineConfigUtils.setImgForAut(ivCover, Uri.parse(bean.getRefImage()), 512, 512);

            // The listener is replaced on every bind. The position and bean captured here are what
            // a later click reports, even if the row moves without being rebound.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, ITEM_TYPE_MATCH, bean);
                }
            });
        }
    }

    /**
     * 互动消息
     */
    public class InteractionViewHolder extends ViewHolder {
        /**
         * Interaction rows show the sender's nick and message beside a referenced item's name and
         * cover. tvIntetactionContent holds the item name.
         */
        TextView tvTime, tvNick, tvContent, tvIntetactionContent;
        SimpleDraweeView ivCover;

        public InteractionViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvNick = itemView.findViewById(R.id.tv_nick);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvIntetactionContent = itemView.findViewById(R.id.tv_interaction_content);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void setView(int position, final MessageDetailListBean bean) {
            if (isToday(bean.getDate())) {
                tvTime.setText(getHourAndMin(bean.getDate()));
            } else if (isYestday(bean.getDate())) {
                tvTime.setText("昨天 " + getHourAndMin(bean.getDate()));
            } else {
                tvTime.setText(getMonthAndDay(bean.getDate()) + " " + getHourAndMin(bean.getDate()));
            }
            // An empty nickname clears the field.
            if (!TextUtils.isEmpty(bean.getNickname())) {
                tvNick.setText(bean.getNickname());
            } else {
                tvNick.setText("");
            }
            // msgType 17 lets the content wrap over several lines, while 14 and 16 are clipped to
            // one. Both branches set the flag because the holder is reused across these types.
            if (17 == Integer.valueOf(bean.getMsgType())) {
                tvContent.setSingleLine(false);
            } else {
                tvContent.setSingleLine(true);
            }
            tvContent.setText(bean.getContent());
            tvIntetactionContent.setText(bean.getRefName());
            ImagePipelineConfigUtils.setImgForAut(ivCover, Uri.parse(bean.getRefImage()), 512, 512);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, ITEM_TYPE_INTERACTION, bean);
                }
            });
        }
    }

    /**
     * 活动消息
     */
    public class ActivityViewHolder extends ViewHolder {
        /**
         * Same structure as the match holder but without the content colour rule. The time range
         * is prefixed with "时间:".
         */
        TextView tvTime, tvContent, tvActivityName, tvActivityTime;
        SimpleDraweeView ivCover;

        public ActivityViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvActivityName = itemView.findViewById(R.id.tv_activity_name);
            tvActivityTime = itemView.findViewById(R.id.tv_activity_time);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void setView(int position, final MessageDetailListBean bean) {
            if (isToday(bean.getDate())) {
                tvTime.setText(getHourAndMin(bean.getDate()));
            } else if (isYestday(bean.getDate())) {
                tvTime.setText("昨天 " + getHourAndMin(bean.getDate()));
            } else {
                tvTime.setText(getMonthAndDay(bean.getDate()) + " " + getHourAndMin(bean.getDate()));
            }
            tvContent.setText(bean.getContent());
            tvActivityName.setText(bean.getRefName());
            // Example: a begin day of March 7 and an end day of March 9 in the same year give
            // "时间:<year>.3.7-<year>.3.9".
            tvActivityTime.setText("时间:" + getDate(bean.getRefBeginDate()) + "-" + getDate(bean.getRefEndDate()));
            ImagePipelineConfigUtils.setImgForAut(ivCover, Uri.parse(bean.getRefImage()), 512, 512);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, ITEM_TYPE_ACTIVITY, bean);
                }
            });
        }
    }

    /**
     * 优码消息
     */
    public class TopicViewHolder extends ViewHolder {
        /**
         * Shows only title, content, time and cover, and has no date range.
         */
        TextView tvTime, tvContent, tvTopicTitle;
        SimpleDraweeView ivCover;

        public TopicViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTopicTitle = itemView.findViewById(R.id.tv_topic_title);
            ivCover = itemView.findViewById(R.id.iv_cover);
        }

        @Override
        public void setView(int position, final MessageDetailListBean bean) {
            if (isToday(bean.getDate())) {
                tvTime.setText(getHourAndMin(bean.getDate()));
            } else if (isYestday(bean.getDate())) {
                tvTime.setText("昨天 " + getHourAndMin(bean.getDate()));
            } else {
                tvTime.setText(getMonthAndDay(bean.getDate()) + " " + getHourAndMin(bean.getDate()));
            }
            tvContent.setText(bean.getContent());
            tvTopicTitle.setText(bean.getRefName());
            // The cover is loaded even when refImage is empty, since getMyItemViewType only checks
            // refId before choosing this holder.
            ImagePipelineConfigUtils.setImgForAut(ivCover, Uri.parse(bean.getRefImage()), 512, 512);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, ITEM_TYPE_TOPIC, bean);
                }
            });
        }
    }

    /**
     * 粉丝消息
     */
    public class FollowViewHolder extends ViewHolder {
        /**
         * There is no cover view, so neither setView nor the payload bind touches an image here.
         */
        TextView tvTime, tvNick, tvContent;

        public FollowViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvNick = itemView.findViewById(R.id.tv_nick);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void setView(int position, final MessageDetailListBean bean) {
            if (isToday(bean.getDate())) {
                tvTime.setText(getHourAndMin(bean.getDate()));
            } else if (isYestday(bean.getDate())) {
                tvTime.setText("昨天 " + getHourAndMin(bean.getDate()));
            } else {
                tvTime.setText(getMonthAndDay(bean.getDate()) + " " + getHourAndMin(bean.getDate()));
            }
            // Unlike the interaction holder, a null or empty nickname is passed straight to
            // setText.
            tvNick.setText(bean.getNickname());
            tvContent.setText(bean.getContent());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicks on follow rows report ITEM_TYPE_TEXT rather than ITEM_TYPE_FOLLOW, so
                    // a listener switching on the type handles them as text rows.
                    listener.onItemClick(position, ITEM_TYPE_TEXT, bean);
                }
            });
        }
    }

    /**
     * 系统提醒
     */
    public class TextViewHolder extends ViewHolder {
        /**
         * Used for ITEM_TYPE_TEXT and for any unmatched view type.
         */
        TextView tvTime, tvContent;

        public TextViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_message_time);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

        @Override
        public void setView(int position, final MessageDetailListBean bean) {
            if (isToday(bean.getDate())) {
                tvTime.setText(getHourAndMin(bean.getDate()));
            } else if (isYestday(bean.getDate())) {
                tvTime.setText("昨天 " + getHourAndMin(bean.getDate()));
            } else {
                tvTime.setText(getMonthAndDay(bean.getDate()) + " " + getHourAndMin(bean.getDate()));
            }
            tvContent.setText(bean.getContent());

            // Only the content text is clickable here. Every other holder puts its listener on the
            // whole itemView.
            tvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(position, ITEM_TYPE_TEXT, bean);
                }
            });
        }
    }

    /**
     * Compares calendar year and day-of-year of the given epoch-millisecond time against the
     * current clock. Calendar.getInstance uses the device's default time zone, so "today" follows
     * local midnight.
     */
    public boolean isToday(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        Calendar now = Calendar.getInstance();
        // Both year and day-of-year must match. Day-of-year alone would also match the same date
        // in another year.
        now.setTime(new Date());
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Moves the given time forward one day and then applies the same today test. A time from the
     * current day therefore returns false.
     */
    public boolean isYestday(long time) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(time));
        // the day after the given time is today, also across a year boundary
        c.add(Calendar.DAY_OF_YEAR, 1);
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return now.get(Calendar.YEAR) == c.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1. Example: a March 7 time has MONTH 2 and DATE 7,
     * giving "3月7日". The values are not zero-padded.
     */
    public String getMonthAndDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // Evaluation runs left to right, so MONTH + 1 is added as integers before the string "月"
        // is appended.
        return calendar.get(Calendar.MONTH) + 1 + "月" + calendar.get(Calendar.DATE) + "日";
    }

    /**
     * Builds a 24-hour "HH:mm" label with both parts zero-padded. Example: 9 hours and 5 minutes
     * give "09:05", and 14 hours and 30 minutes give "14:30".
     */
    public String getHourAndMin(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // The ternaries mix String and int, so each branch is boxed and joined by string
        // concatenation.
        return (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
    }

    /**
     * Formats as "year.month.day" without padding, with the month shifted from 0-based. Example:
     * March 7 gives "<year>.3.7".
     */
    public String getDate(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // The month term sits in parentheses so that it is added as a number before concatenation.
        // Without them, the text would carry the raw month index followed by "1".
        return calendar.get(Calendar.YEAR) + "." + (calendar.get(Calendar.MONTH) + 1) + "." + calendar.get(Calendar.DATE);
    }
}
