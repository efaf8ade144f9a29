/*
 * Shows a private chat as a list of messages, choosing an incoming or a sent layout per message,
 * with avatar, text, time and a choose marker for multi-select. Binding goes through the
 * DiffBaseAdapter hooks: a full bind runs setView, and a partial bind applies only the fields
 * carried in a Bundle under DIFF_MESSAGE_* keys. isMore switches the click handlers between normal
 * mode, where a long press or an avatar tap reports an action, and selection mode, where taps
 * toggle the marker and report select or unselect. Times are formatted by isToday, isYestday,
 * getMonthAndDay and getHourAndMin, using the device's default calendar and time zone.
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
import android.youma.com.ben.PrivateMessageListBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrivateMessageAdapter extends DiffBaseAdapter<PrivateMessageAdapter.ViewHolder> {
    /**
     * Held by reference; myListSize and both bind paths read it directly.
     */
    private List<PrivateMessageListBean> mList;
    private IOnItemClick listener;
    private boolean isShowChoose = false;
    /**
     * View type codes: getMyItemViewType returns them and myOnCreateViewHolder matches on them to
     * pick the layout.
     */
    private static final int ITEM_TYPE_SEND = 1;
    private static final int ITEM_TYPE_COME = 2;
    /**
     * Selection-mode flag that the click handlers read at the moment of the click.
     */
    private boolean isMore = false;

    public PrivateMessageAdapter(Activity activity, List<PrivateMessageListBean> data, IOnItemClick listener) {
        mActivity = activity;
        mList = data;
        this.listener = listener;
    }

    /**
     * Builds a new list holding each bean's Clone() result, so adding, removing or reordering
     * entries in the returned list leaves mList unchanged.
     */
    public List<PrivateMessageListBean> getData() {
        List<PrivateMessageListBean> list = new ArrayList<>();
        for (PrivateMessageListBean item : mList) {
            PrivateMessageListBean itemNew = (PrivateMessageListBean) item.Clone();
            list.add(itemNew);
        }
        return list;
    }

    /**
     * Only stores the flag. Handlers read it when clicked, so rows already bound follow the new
     * mode without a rebind. Marker visibility comes from each bean's isShowChoosse, not from this
     * flag.
     */
    public void setisMore(boolean more) {
        isMore = more;
    }

    @Override
    protected boolean hasHead() {
        return false;
    }

    /**
     * Tells DiffBaseAdapter to use a foot; hasHead returns false, so no head is used.
     */
    @Override
    protected boolean hasFoot() {
        return true;
    }

    @Override
    protected void myOnBindViewHolder(ViewHolder holder, int position) {
        holder.setView(position, mList.get(position));
    }

    /**
     * Empty payloads mean a full bind through onBindViewHolder. Otherwise only the first payload
     * is read, as a Bundle, and only the keys present are applied, so any field missing from the
     * Bundle keeps what the last bind set.
     */
    @Override
    protected void myOnBindViewHolder(ViewHolder holder, int position, List payloads) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            Bundle bundle = (Bundle) payloads.get(0);
            if (bundle.containsKey("DIFF_MESSAGE_DETAIL_CONTENT")) {
                holder.tvMessage.setText(bundle.getString("DIFF_MESSAGE_DETAIL_CONTENT"));
            }
            if (bundle.containsKey("DIFF_MESSAGE_DETAIL_DATE")) {
                long date = bundle.getLong("DIFF_MESSAGE_DETAIL_DATE");
                // Uses the same three-way choice as setView: a message from today at 9:05 shows
                // "09:05", and one from yesterday gets the 昨天 prefix followed by a space.
                if (isToday(date)) {
                    holder.tvTime.setText(getHourAndMin(date));
                } else if (isYestday(date)) {
                    holder.tvTime.setText("昨天 " + getHourAndMin(date));
                } else {
                    holder.tvTime.setText(getMonthAndDay(date) + " " + getHourAndMin(date));
                }
            }
            // The new avatar URL is loaded with the same 512 by 512 arguments as the full bind.
            if (bundle.containsKey("DIFF_MESSAGE_DETAIL_REFIMAGE")) {
                ImagePipelineConfigUtils.setImgForAut(holder.ivHead, Uri.parse(bundle.getString("DIFF_MESSAGE_DETAIL_REFIMAGE")), 512, 512);
            }
            if (bundle.containsKey("DIFF_MESSAGE_ISSELECT")) {
                holder.tvChoose.setSelected(bundle.getBoolean("DIFF_MESSAGE_ISSELECT"));
            }
            if (bundle.containsKey("DIFF_MESSAGE_ISSHOW")) {
                // Shows the marker when the flag is true and removes it from layout with GONE when
                // false.
                holder.tvChoose.setVisibility(bundle.getBoolean("DIFF_MESSAGE_ISSHOW") ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    protected int getMyItemViewType(int position) {
        // A getFromto of PRIVATE_MESSAGE_FROM selects the incoming layout, and any other value
        // selects the sent layout.
        return mList.get(position).getFromto() == AllCode.PRIVATE_MESSAGE_FROM ? ITEM_TYPE_COME : ITEM_TYPE_SEND;
    }

    @Override
    protected ViewHolder myOnCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates from mActivity, which the constructor sets.
        return viewType == ITEM_TYPE_COME ? new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_come, parent, false)) :
                new ViewHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_message_send, parent, false));
    }

    @Override
    protected int myListSize() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivHead;
        TextView tvTime;
        TextView tvMessage;
        TextView tvChoose;

        public ViewHolder(View itemView) {
            super(itemView);
            tvChoose = (TextView) itemView.findViewById(R.id.tv_choose);
            tvMessage = (TextView) itemView.findViewById(R.id.tv_private_message);
            ivHead = (SimpleDraweeView) itemView.findViewById(R.id.iv_head);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * Every handler is replaced on each bind because holders are recycled. Handlers report
         * getAdapterPosition at click time, not the bound position, so a row that moved after
         * binding reports its current index. listener is called without a null check, so a null
         * listener throws on these taps.
         */
        public void setView(final int position, final PrivateMessageListBean bean) {

            tvMessage.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Outside selection mode, a long press reports MESSAGE_ITEM_CKICK_TYPE_MORE
                        // and returns false, so it is not consumed. In selection mode it returns
                        // true and nothing is reported.
                        if (!isMore) {
                            listener.onItemClick(getAdapterPosition(), AllCode.MESSAGE_ITEM_CKICK_TYPE_MORE, bean);
                            return false;
                        }
                        return true;
                    }
                });
            tvMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isMore) {
                        tvChoose.setSelected(!tvChoose.isSelected());
                        // Toggles first, then reports MESSAGE_ITEM_CKICK_TYPE_SELECT if the row is
                        // now selected or MESSAGE_ITEM_CKICK_TYPE_UNSELECT if it is deselected.
                        listener.onItemClick(getAdapterPosition(), tvChoose.isSelected() ? AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT : AllCode.MESSAGE_ITEM_CKICK_TYPE_UNSELECT, bean);
                    }
                }
            });
            // A tap on the marker itself toggles and reports in either mode, whatever isMore is.
            tvChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    tvChoose.setSelected(!tvChoose.isSelected());
                    listener.onItemClick(getAdapterPosition(), tvChoose.isSelected() ? AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT : AllCode.MESSAGE_ITEM_CKICK_TYPE_UNSELECT, bean);
                }
            });
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!isMore) {
                        // Outside selection mode, an avatar tap reports MESSAGE_ITEM_CLICK_TYPE_HEAD.
                        // In selection mode it toggles like a message tap.
                        listener.onItemClick(getAdapterPosition(), AllCode.MESSAGE_ITEM_CLICK_TYPE_HEAD, bean);
                    } else {
                        tvChoose.setSelected(!tvChoose.isSelected());
                        listener.onItemClick(getAdapterPosition(), tvChoose.isSelected() ? AllCode.MESSAGE_ITEM_CKICK_TYPE_SELECT : AllCode.MESSAGE_ITEM_CKICK_TYPE_UNSELECT, bean);
                    }
                }
            });
            // Visibility and selection are restored from the bean on every bind, so a recycled
            // holder never keeps the previous row's marker.
            tvChoose.setVisibility(bean.isShowChoosse() ? View.VISIBLE : View.GONE);
            ImagePipelineConfigUtils.setImgForAut(ivHead, Uri.parse(bean.getRefImage()), 512, 512);
            tvChoose.setSelected(bean.isSelect());
            tvMessage.setText(bean.getContent());
            // Example: a message from 3 March at 14:30, shown on a day that is neither that day
            // nor the next, reads "3月3日 14:30".
            if (isToday(bean.getDate())) {
                tvTime.setText(getHourAndMin(bean.getDate()));
            } else if (isYestday(bean.getDate())) {
                tvTime.setText("昨天" + getHourAndMin(bean.getDate()));
            } else {
                tvTime.setText(getMonthAndDay(bean.getDate()) + " " + getHourAndMin(bean.getDate()));
            }
        }
    }

    /**
     * Compares year and day of year in the default time zone; 23:59 yesterday and 00:01 today fall
     * on different days of the year, so only the second counts as today.
     */
    public boolean isToday(long time) {
        Calendar target = Calendar.getInstance();
        target.setTime(new Date(time));
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        return (now.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * The target must fall on the calendar day before today, including across a year boundary.
     */
    public boolean isYestday(long time) {
        Calendar target = Calendar.getInstance();
        target.setTime(new Date(time));
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        now.add(Calendar.DAY_OF_YEAR, -1);
        return (now.get(Calendar.YEAR) == target.get(Calendar.YEAR) &&
                now.get(Calendar.DAY_OF_YEAR) == target.get(Calendar.DAY_OF_YEAR));
    }

    /**
     * Calendar.MONTH counts from 0, hence the +1; 7 March gives "3月7日".
     */
    public String getMonthAndDay(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    /**
     * Pads single digits with a leading zero: 9:05 gives "09:05", and 14:30 stays "14:30".
     */
    public String getHourAndMin(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int min = calendar.get(Calendar.MINUTE);
        return (hour < 10 ? ("0" + hour) : hour) + ":" + (min < 10 ? ("0" + min) : min);
    }
}
