/*
 * Binds a list of daily sign-in items to a RecyclerView, drawing each day as a circle with a
 * label, an optional prize image and up to six connecting line segments. onBindViewHolder first
 * decides which segments are visible from the day number and the list size. It then marks a
 * segment selected when both days it joins are signed, so a run of signed days shows as one
 * highlighted path. Neighbours are found by list position: ±1 for horizontal links and ±7 for the
 * vertical links at days 7/8, 14/15, 21/22 and 28/29. The list is held by reference and shared
 * with whoever passed it in, and prize taps go to the IOnItemClick given at construction.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SignStateBean;
import android.youma.com.listeners.IOnItemClick;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class SignStateAdapter extends RecyclerView.Adapter<SignStateAdapter.ViewHolder> {


    /**
     * Held by reference, not copied: addlist writes into the caller's list and every bind reads
     * from it.
     */
    private List<SignStateBean> mSignStateBeanList;
    private Context mContext;
    /**
     * May be null; the prize click handler checks it before calling.
     */
    private IOnItemClick mIOnItemClick;

    public List<SignStateBean> getSignStateBeanList() {
        return mSignStateBeanList;
    }

    /**
     * Replaces the backing list without notifying the adapter, so the caller must call a notify
     * method for RecyclerView to redraw.
     */
    public void setSignStateBeanList(List<SignStateBean> signStateBeanList) {
        mSignStateBeanList = signStateBeanList;
    }

    /**
     * Appends in place to the current list, which must not be null, and does not notify; callers
     * refresh afterwards.
     */
    public void addlist(List<SignStateBean> list) {
        mSignStateBeanList.addAll(list);

    }

    public SignStateAdapter(Context context, List<SignStateBean> SignStateBeanList, IOnItemClick iOnItemClick) {
        mContext = context;
        mSignStateBeanList = SignStateBeanList;
        mIOnItemClick = iOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false because RecyclerView attaches the item view itself;
        // passing parent still lets the layout's params apply.
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_sign_state,
                parent, false));


        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //右竖线
        if (mSignStateBeanList.get(position).getIntDay() == 7 || mSignStateBeanList.get(position).getIntDay() == 21) {

            // The right down segment shows only on days 7 and 21 and the right up segment only on
            // days 8 and 22, so each pair shares one vertical link on the right edge.
            holder.ivVLineRightDown.setVisibility(View.VISIBLE);
        } else {
            holder.ivVLineRightDown.setVisibility(View.INVISIBLE);
        }
        //右竖线
        if (mSignStateBeanList.get(position).getIntDay() == 8 || mSignStateBeanList.get(position).getIntDay() == 22) {

            holder.ivVLineRightUp.setVisibility(View.VISIBLE);
        } else {
            holder.ivVLineRightUp.setVisibility(View.INVISIBLE);
        }


        //左竖线
        if (mSignStateBeanList.get(position).getIntDay() == 14 || (mSignStateBeanList.get(position).getIntDay() == 28 && mSignStateBeanList.size() > 28)) {

            // Day 28 gets the left down segment only when a day 29 can exist, that is when the
            // list holds more than 28 items; days 15 and 29 get the matching up segment.
            holder.ivVLineLeftDown.setVisibility(View.VISIBLE);
        } else {
            holder.ivVLineLeftDown.setVisibility(View.INVISIBLE);
        }

        //左竖线
        if (mSignStateBeanList.get(position).getIntDay() == 15 || mSignStateBeanList.get(position).getIntDay() == 29) {

            holder.ivVLineLeftUp.setVisibility(View.VISIBLE);
        } else {
            holder.ivVLineLeftUp.setVisibility(View.INVISIBLE);
        }


        //左横线
        if (mSignStateBeanList.get(position).getIntDay() == 1 || (mSignStateBeanList.size() == 28 && mSignStateBeanList.get(position).getIntDay() == 28)) {
            // The left horizontal segment is hidden at day 1 and, in a 28-item list, at day 28,
            // which is then its last day; with 30 items day 28 keeps it.
            holder.ivHLineLeft.setVisibility(View.INVISIBLE);
        } else {
            holder.ivHLineLeft.setVisibility(View.VISIBLE);
        }


        //右横线
        if (mSignStateBeanList.get(position).getIntDay() > 28 && mSignStateBeanList.get(position).getIntDay() == mSignStateBeanList.size()) {
            // The right horizontal segment is hidden only for the last day of a list longer than
            // 28; for example with 30 items day 30 hides it, while a 28-item list keeps day 28's
            // right segment visible.
            holder.ivHLineRight.setVisibility(View.INVISIBLE);
        } else {
            holder.ivHLineRight.setVisibility(View.VISIBLE);
        }

        // The circle's selected state mirrors whether this day is signed.
        holder.ivCircle.setSelected(mSignStateBeanList.get(position).isSign());
        // A signed day with a reward shows a plus sign and the reward in red, so exp "5" shows
        // "+5"; otherwise the gray day number is shown, also for signed days with no exp.
        if (mSignStateBeanList.get(position).isSign() && !TextUtils.isEmpty(mSignStateBeanList.get(position).getExp())) {
            holder.tvDay.setText("+" + mSignStateBeanList.get(position).getExp());
            holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.text_color_red));
        } else {
            holder.tvDay.setText(mSignStateBeanList.get(position).getIntDay() + "");
            holder.tvDay.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
        }


        // Each segment is selected only if this day and the day at its other end are both signed.
        // The offsets assume position ±1 is the horizontal neighbour and ±7 is the day across the
        // vertical link. For day 7 at position 6 to link to day 8, day 8 must sit at position 13,
        // as when the second row is stored in reverse.
        switch (mSignStateBeanList.get(position).getIntDay()) {
            case 1:
                // Day 1 reads the next item without a bounds check, so the list needs at least two
                // items.
                if (mSignStateBeanList.get(position + 1).isSign() && mSignStateBeanList.get(position).isSign()) {

                    holder.ivHLineRight.setSelected(true);
                } else {
                    holder.ivHLineRight.setSelected(false);
                }
                break;
            case 7:
            case 21:

                if (mSignStateBeanList.get(position - 1).isSign() && mSignStateBeanList.get(position).isSign()) {
                    holder.ivHLineLeft.setSelected(true);
                } else {
                    holder.ivHLineLeft.setSelected(false);
                }

                // The right horizontal and the down vertical form one link, so both take the state
                // of the item seven positions later, which must exist since this index is not
                // checked.
                if (mSignStateBeanList.get(position + 7).isSign() && mSignStateBeanList.get(position).isSign()) {

                    holder.ivHLineRight.setSelected(true);
                    holder.ivVLineRightDown.setSelected(true);
                } else {
                    holder.ivHLineRight.setSelected(false);
                    holder.ivVLineRightDown.setSelected(false);
                }
                break;
            case 8:
            case 22:

                if (mSignStateBeanList.get(position - 1).isSign() && mSignStateBeanList.get(position).isSign()) {
                    holder.ivHLineLeft.setSelected(true);
                } else {
                    holder.ivHLineLeft.setSelected(false);
                }

                // Mirrors days 7 and 21: the item seven positions earlier is the other end of the
                // vertical link.
                if (mSignStateBeanList.get(position - 7).isSign() && mSignStateBeanList.get(position).isSign()) {

                    holder.ivHLineRight.setSelected(true);
                    holder.ivVLineRightUp.setSelected(true);
                } else {
                    holder.ivHLineRight.setSelected(false);
                    holder.ivVLineRightUp.setSelected(false);
                }
                break;
            case 14:
            case 28:

                // day 28 may be the last item of a 28-day list
                if (mSignStateBeanList.size() > position + 1) {
                    if (mSignStateBeanList.get(position + 1).isSign() && mSignStateBeanList.get(position).isSign()) {

                        holder.ivHLineRight.setSelected(true);
                    } else {
                        holder.ivHLineRight.setSelected(false);
                    }
                }

                // The left vertical link reaches seven positions ahead, which a 28-item list lacks
                // for day 28, so the size is checked before reading.
                if (mSignStateBeanList.size() > position + 7) {
                    if (mSignStateBeanList.get(position + 7).isSign() && mSignStateBeanList.get(position).isSign()) {

                        holder.ivHLineLeft.setSelected(true);
                        holder.ivVLineLeftDown.setSelected(true);
                    } else {
                        holder.ivHLineLeft.setSelected(false);
                        holder.ivVLineLeftDown.setSelected(false);
                    }
                }


                break;
            case 15:
            case 29:
                // Day 29 can be the last item, so the next item is read only if it exists.
                if (mSignStateBeanList.size() > position + 1) {
                    if (mSignStateBeanList.get(position + 1).isSign() && mSignStateBeanList.get(position).isSign()) {

                        holder.ivHLineRight.setSelected(true);
                    } else {
                        holder.ivHLineRight.setSelected(false);
                    }
                }


                // The item seven positions back closes the left vertical link with day 14 or 28.
                if (mSignStateBeanList.get(position - 7).isSign() && mSignStateBeanList.get(position).isSign()) {

                    holder.ivHLineLeft.setSelected(true);
                    holder.ivVLineLeftUp.setSelected(true);
                } else {
                    holder.ivHLineLeft.setSelected(false);
                    holder.ivVLineLeftUp.setSelected(false);
                }
                break;
            default:
                // Any other day links left to the previous item and right to the next one; the
                // right side is size-checked because the last day of a long list, such as day 30
                // of 30, lands here.
                if (mSignStateBeanList.get(position - 1).isSign() && mSignStateBeanList.get(position).isSign()) {
                    holder.ivHLineLeft.setSelected(true);
                } else {
                    holder.ivHLineLeft.setSelected(false);
                }

                if (mSignStateBeanList.size() > position + 1) {
                    if (mSignStateBeanList.get(position + 1).isSign() && mSignStateBeanList.get(position).isSign()) {

                        holder.ivHLineRight.setSelected(true);
                    } else {
                        holder.ivHLineRight.setSelected(false);
                    }
                }

                break;


        }

        // Items without an image URL hide the prize view with GONE so it takes no space.
        if (TextUtils.isEmpty(mSignStateBeanList.get(position).getImgUrl())) {
            holder.sdImgPrize.setVisibility(View.GONE);
        } else {
            holder.sdImgPrize.setVisibility(View.VISIBLE);
            holder.sdImgPrize.setImageURI(mSignStateBeanList.get(position).getImgUrl());
        }
        // A fresh listener is set on every bind, replacing the one from the view's previous item,
        // and it reports type 1 with the position captured at bind time.
        holder.sdImgPrize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 1, mSignStateBeanList.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mSignStateBeanList.size();
    }

    /**
     * Looks up the label, prize image, circle and six line views once per inflated item so binds
     * avoid repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvDay;
        private SimpleDraweeView sdImgPrize; // 礼品图片
        private ImageView ivHLineLeft;
        private ImageView ivHLineRight;
        private ImageView ivCircle;
        private ImageView ivVLineRightUp;
        private ImageView ivVLineRightDown;
        private ImageView ivVLineLeftUp;
        private ImageView ivVLineLeftDown;

        public ViewHolder(View itemView) {
            super(itemView);
            tvDay = (TextView) itemView.findViewById(R.id.tv_day);
            sdImgPrize = (SimpleDraweeView) itemView.findViewById(R.id.iv_img_prize);
            ivHLineLeft = (ImageView) itemView.findViewById(R.id.iv_line_h_left);
            ivHLineRight = (ImageView) itemView.findViewById(R.id.iv_line_h_right);
            ivCircle = (ImageView) itemView.findViewById(R.id.iv_circle);
            ivVLineRightUp = (ImageView) itemView.findViewById(R.id.iv_line_v_right_up);
            ivVLineRightDown = (ImageView) itemView.findViewById(R.id.iv_line_v_right_down);
            ivVLineLeftUp = (ImageView) itemView.findViewById(R.id.iv_line_v_left_up);
            ivVLineLeftDown = (ImageView) itemView.findViewById(R.id.iv_line_v_left_down);

        }
    }
}
