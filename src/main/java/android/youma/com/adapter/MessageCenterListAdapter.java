/*
 * Backs a RecyclerView of message rows. A full bind draws every field of a row from its
 * MessageCenterListBean through ViewHolder.setView; a bind with payloads redraws only the fields
 * found in the first payload Bundle. Both paths pick the time label the same way through isToday,
 * isYestday, getHourAndMin and getMonthAndDay. The row content, the swipe-menu buttons and the
 * choose box all report taps through the IOnItemClick given to the constructor, and isMore decides
 * whether a content tap selects the row or opens it. setData keeps the caller's list by reference,
 * while getData hands back clones of its beans.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 类描述：  消息列表
 */
public class MessageCenterListAdapter extends RecyclerView.Adapter<MessageCenterListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * setData swaps this list without calling any notify method, so the RecyclerView shows the new
     * rows only after the caller notifies the adapter.
     */
    private List<MessageCenterListBean> mList = new ArrayList<>();
    private IOnItemClick listener;
    /**
     * When true, type "2" messages show the fixed public-group label and icon instead of the
     * bean's own name and image.
     */
    private boolean isFromPublic = false;
    /**
     * Selection mode: when true, a tap on the row content toggles the choose box instead of
     * opening the message.
     */
    private boolean isMore = false;

    public MessageCenterListAdapter(Context context, boolean isFromPublic, IOnItemClick listener) {
        this.mContext = context;
        this.listener = listener;
        this.isFromPublic = isFromPublic;
    }

    public void setData(List<MessageCenterListBean> data) {
        this.mList = data;
    }

    public List<MessageCenterListBean> getData() {
        // Builds a new list of Clone() results, so callers can change the copies without touching
        // the beans this adapter draws from. An empty source gives an empty list.
        List<MessageCenterListBean> list = new ArrayList<>();
        for (MessageCenterListBean item : mList) {
            // Clone() is cast back to the bean type, so it must return a MessageCenterListBean or
            // a ClassCastException follows.
            MessageCenterListBean itemNew = (MessageCenterListBean) item.Clone();
            list.add(itemNew);
        }
        return list;
    }

    public void setMore(boolean more) {
        isMore = more;
    }

    @Override
    public MessageCenterListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_message, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MessageCenterListAdapter.ViewHolder holder, int position) {
        holder.setView(position, mList.get(position));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the first payload is read, and
        // it must be a Bundle or the cast throws.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            // Each key is applied only when it is present and non-empty, so fields the Bundle
            // leaves out keep what the last bind drew. The content key uses the DIF_ prefix as
            // written.
            if (!TextUtils.isEmpty(bundle.getString("DIFF_MESSAGE_NAME"))) {
                holder.tvName.setText(bundle.getString("DIFF_MESSAGE_NAME"));
            }
            if (!TextUtils.isEmpty(bundle.getString("DIF_MESSAGE_CONTENT"))) {
                holder.tvContent.setText(bundle.getString("DIF_MESSAGE_CONTENT"));
            }
            // -1 marks an absent date. A present one goes through the same today, yesterday or
            // month-day choice as setView; for example, a time today at 9:05 shows "09:05".
            if (bundle.getLong("DIFF_MESSAGE_DATE", -1) != -1) {
                long date = bundle.getLong("DIFF_MESSAGE_DATE", -1);
                if (isToday(date)) {
                    holder.tvTime.setText(getHourAndMin(date));
                } else if (isYestday(date)) {
                    holder.tvTime.setText("昨天");
                } else {
                    holder.tvTime.setText(getMonthAndDay(date));
                }
            }
            if (!TextUtils.isEmpty(bundle.getString("DIFF_MESSAGE_HEAD"))) {
                ImagePipelineConfigUtils.setImgForAut(holder.ivHead, Uri.parse(bundle.getString("DIFF_MESSAGE_HEAD")), 512, 512);
            }
            // -1 means absent; MESSAGE_HAS_READ hides the unread dot and any other value shows it.
            if (bundle.getInt("DIFF_MESSAGE_ISREAD", -1) != -1) {
                holder.redPoint.setVisibility(bundle.getInt("DIFF_MESSAGE_ISREAD") == AllCode.MESSAGE_HAS_READ ? View.GONE : View.VISIBLE);
            }
            // containsKey is needed for the booleans because getBoolean returns false for a
            // missing key, which could not be told apart from a real false.
            if (bundle.containsKey("DIFF_MESSAGE_ISSELECT")) {
                holder.tvChoose.setSelected(bundle.getBoolean("DIFF_MESSAGE_ISSELECT"));
            }
            if (bundle.containsKey("DIFF_MESSAGE_ISSHOW")) {
                holder.tvChoose.setVisibility(bundle.getBoolean("DIFF_MESSAGE_ISSHOW") ? View.VISIBLE : View.GONE);
                // Showing or hiding the choose box also closes any open swipe menu, and swiping is
                // disabled while the box is shown, as setView does from isShowChoosse.
                holder.swipeMenuLayout.smoothClose();
                holder.swipeMenuLayout.setSwipeEnable(!bundle.getBoolean("DIFF_MESSAGE_ISSHOW"));

            }
        }

    }

    @Override
    public int getItemCount() {
        // Throws if setData was given null.
        return mList.size();
    }

    /**
     * An inner class, so its click listeners can read the adapter's listener, isFromPublic and
     * isMore. isMore is read when the tap happens, not when the row is bound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        SwipeMenuLayout swipeMenuLayout;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        TextView tvSwipMore;
        TextView tvSwipDelete;
        TextView tvChoose;
        SimpleDraweeView ivHead;
        View redPoint;
        View vDivider;
        LinearLayout llContent;

        public ViewHolder(View itemView) {
            super(itemView);

            swipeMenuLayout = (SwipeMenuLayout) itemView.findViewById(R.id.swipe_menu);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            ivHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            redPoint = itemView.findViewById(R.id.v_red);
            tvSwipMore = (TextView) itemView.findViewById(R.id.tv_more);
            tvSwipDelete = (TextView) itemView.findViewById(R.id.tv_delete);
            tvChoose = (TextView) itemView.findViewById(R.id.tv_choose);
            llContent = (LinearLayout) itemView.findViewById(R.id.ll_content);
            vDivider = itemView.findViewById(R.id.v_divider);
        }

        /**
         * Listeners capture the position and bean at bind time, so a click reports what the row
         * showed when it was last bound; a select reports the row's current place, since DiffUtil
         * moves rows without binding them again. The action codes passed are 1 more, 2 delete,
         * 3 open, 4 selected and 5 deselected.
         */
        public void setView(final int position, final MessageCenterListBean bean) {

            // The choose box and swiping are exclusive: while the box shows, the swipe menu cannot
            // be dragged open.
            tvChoose.setVisibility(bean.isShowChoosse() ? View.VISIBLE : View.GONE);
            swipeMenuLayout.setSwipeEnable(!bean.isShowChoosse());
            // Any isRead value other than MESSAGE_HAS_READ shows the unread dot.
            redPoint.setVisibility(bean.getIsRead() == AllCode.MESSAGE_HAS_READ ? View.GONE : View.VISIBLE);
            tvChoose.setSelected(bean.isSelect());
            tvContent.setText(bean.getContent());
            // The divider is hidden only on the last row; for example, with 5 items, position 4
            // has none.
            vDivider.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);

            // msgType picks the label and avatar. Types 1, 6, 5 and 4 use fixed labels and
            // drawables, type 2 depends on isFromPublic, and 7 and 18 use the bean's own name and
            // image url. Any other type sets no name or head here.
            switch (bean.getMsgType()) {
                case "1":
                    tvName.setText("赛事");
                    ivHead.setActualImageResource(R.drawable.ic_message_match);
                    break;
                case "6":
                    tvName.setText("北辰健身");
                    ivHead.setActualImageResource(R.drawable.ic_message_prirevio);
                    break;
                case "2":
                    if (isFromPublic) {
                        tvName.setText("大众团");
                        ivHead.setActualImageResource(R.drawable.ic_message_public);

                    } else {
                        tvName.setText(bean.getName());
                        ImagePipelineConfigUtils.setImgForAut(ivHead, Uri.parse(bean.getImage()),512,512);

                    }
                    break;
                case "5":
                    tvName.setText("互动");
                    ivHead.setActualImageResource(R.drawable.ic_message_interaction);
                    break;
                case "4":
                    tvName.setText("系统通知");
                    ivHead.setActualImageResource(R.drawable.ic_message_system);

                    break;
                // Case "7" has no body and falls through to "18".
                case "7":

                case "18":

                    tvName.setText(bean.getName());
                    ImagePipelineConfigUtils.setImgForAut(ivHead, Uri.parse(bean.getImage()),512,512);
                    break;
            }
            // The date is milliseconds passed to new Date. Today shows HH:mm, yesterday shows 昨天,
            // and anything older shows month and day, such as 3月7日.
            if (isToday(bean.getDate())) {
                tvTime.setText(getHourAndMin(bean.getDate()));
            } else if (isYestday(bean.getDate())) {
                tvTime.setText("昨天");
            } else {
                tvTime.setText(getMonthAndDay(bean.getDate()));
            }

            // Listeners are set again on every bind, replacing those from whatever row this
            // recycled holder showed before.
            tvSwipDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, AllCode.MESSAGE_ITEM_CKICK_TYPE_DELETE, bean);
                }
            });

            // The view's selected state is flipped first, so the code sent is for the new state:
            // MESSAGE_ITEM_CKICK_TYPE_SELECT after selecting and MESSAGE_ITEM_CKICK_TYPE_UNSELECT
            // after deselecting.
            tvChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvChoose.setSelected(!tvChoose.isSelected());
                    if (tvChoose.isSelected()) {
                        listener.onItemClick(getAdapterPosition(), AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT, bean);
                    } else {
                        listener.onItemClick(getAdapterPosition(), AllCode.MESSAGE_ITEM_CKICK_TYPE_UNSELECT, bean);
                    }
                }
            });

            // Reports the position captured at bind time, like the delete button.
            tvSwipMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(position, AllCode.MESSAGE_ITEM_CKICK_TYPE_MORE, bean);

                }
            });

            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In selection mode, a content tap acts like a tap on the choose box.
                    // Otherwise it opens the message with the bind-time position.
                    if (isMore) {
                        tvChoose.setSelected(!tvChoose.isSelected());
                        if (tvChoose.isSelected()) {
                            listener.onItemClick(getAdapterPosition(), AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT, bean);
                        } else {
                            listener.onItemClick(getAdapterPosition(), AllCode.MESSAGE_ITEM_CKICK_TYPE_UNSELECT, bean);

                        }
                    } else {
                        listener.onItemClick(position, AllCode.MESSAGE_ITEM_CKICK_TYPE_DETAIL, bean);
                    }
                }
            });

        }


    }

    /**
     * 判断是否为今天
     *
     * @param date
     * @return
     */
    public boolean isToday(long date) {
        // Compares calendar year and day of year in the default time zone, so any two times on the
        // same local date match whatever their hours.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        int year_1 = calendar.get(Calendar.YEAR);
        int day_1 = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTime(new Date());
        int year_2 = calendar.get(Calendar.YEAR);
        int day_2 = calendar.get(Calendar.DAY_OF_YEAR);
        return year_1 == year_2 && day_1 == day_2;
    }

    /**
     * 是否为昨天
     *
     * @param date
     * @return
     */
    public boolean isYestday(long date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        int year_1 = calendar.get(Calendar.YEAR);
        int day_1 = calendar.get(Calendar.DAY_OF_YEAR);

        calendar.setTime(new Date());
        // Calendar.add rolls across year ends: on 1 January the day before is the last day of the
        // prior year, and the year check then matches it.
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        int year_2 = calendar.get(Calendar.YEAR);
        int day_2 = calendar.get(Calendar.DAY_OF_YEAR);

        return year_1 == year_2 && day_1 == day_2;

    }

    public String getMonthAndDay(long date) {
        String result = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        // Calendar.MONTH counts from 0, so 1 is added; for example, index 2 on the 7th gives 3月7日.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        result = month + "月" + day + "日";
        return result;
    }

    public String getHourAndMin(long date) {
        String result = "";
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(date));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        // Pads hour and minute to two digits, so 9 hours and 5 minutes give "09:05". Both branches
        // of each ternary become text through the concatenation.
        result = (hour < 10 ? "0" + hour : hour) + ":" + (min < 10 ? "0" + min : min);
        return result;
    }
}
