/*
 * Lists motion records in a RecyclerView, with an edit mode in which rows show a check box and
 * taps toggle each bean's checked flag instead of opening it. Rows are always drawn from the
 * beans' flags, and select_all flips every flag and then redraws. The first row carries a
 * seven-day header, and an 更早 header marks the first row older than seven days, which gives a
 * single boundary when the list is sorted newest first. Type 1 records show stage, participant
 * count and grade image; other types show a play count.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MotionRecordBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class MotionRecordAdapter extends RecyclerView.Adapter<MotionRecordAdapter.ViewHolder> {

    /**
     * Held by reference. The setter does not notify, and getItemCount throws if the list is null.
     */
    private List<MotionRecordBean> mMotionRecordBeanList;

    private Context mContext;
    /**
     * Which way the next select_all goes: true means it unchecks all. Rows are drawn from each
     * bean's own checked flag.
     */
    private boolean isAll = false;
    /**
     * setEdit does not redraw, so the check boxes appear or hide only on the next bind.
     */
    private boolean isEdit = false;//是否正处于编辑状态
    private IOnItemClick mIOnItemClick;

    public MotionRecordAdapter(Context context, List<MotionRecordBean> list, IOnItemClick mIOnItemClick) {
        this.mContext = context;
        this.mMotionRecordBeanList = list;
        this.mIOnItemClick = mIOnItemClick;
    }


    public List<MotionRecordBean> getMotionRecordBeanList() {
        return mMotionRecordBeanList;
    }

    public void setMotionRecordBeanList(List<MotionRecordBean> motionRecordBeanList) {
        this.mMotionRecordBeanList = motionRecordBeanList;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    /**
     * Alternates on isAll, not on the rows' current flags: the first call checks every bean, the
     * next unchecks every bean, and so on. For example, after two of five rows are checked by
     * hand, the first call checks all five.
     */
    public void select_all() {
        if (!isAll) {
            isAll = true;
            if (mMotionRecordBeanList != null && mMotionRecordBeanList.size() > 0) {
                for (int i = 0; i < mMotionRecordBeanList.size(); i++) {
                    mMotionRecordBeanList.get(i).setChecked(true);
                }
            }
        } else {
            isAll = false;
            if (mMotionRecordBeanList != null && mMotionRecordBeanList.size() > 0) {
                for (int i = 0; i < mMotionRecordBeanList.size(); i++) {
                    mMotionRecordBeanList.get(i).setChecked(false);
                }
            }

        }
        // A full redraw, so every visible check box picks up the new flags.
        notifyDataSetChanged();
    }

    @Override
    public MotionRecordAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new MotionRecordAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_motion_record, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MotionRecordAdapter.ViewHolder holder, final int position) {
        // The row follows the bean; select_all writes its flag into every bean.
        holder.cbCheck.setChecked(mMotionRecordBeanList.get(position).isChecked());
        holder.llRecord.setSelected(mMotionRecordBeanList.get(position).isChecked());

        if (isEdit) {
            holder.flCheck.setVisibility(View.VISIBLE);
        } else {
            holder.flCheck.setVisibility(View.GONE);
        }

        if (position == 0) {
            holder.tvTime.setVisibility(View.VISIBLE);
            // 7 * 24 * 3600 * 1000 is 604,800,000 ms, which still fits in an int, so the int
            // product does not overflow before it is compared with the long times.
            if (mMotionRecordBeanList.get(position).getCreateDate() >= System.currentTimeMillis() - 7 * 24 * 3600 * 1000) {
                holder.tvTime.setText("七天内");
            } else {
                holder.tvTime.setText("更早");
            }
        } else {
            // A later row shows 更早 only when the previous row is within seven days and this one is
            // not. For example, records 2, 5, 9 and 12 days old get a header only above the 9-day
            // row.
            long dateOne = mMotionRecordBeanList.get(position - 1).getCreateDate();//上一项的日期
            long dateTwo = mMotionRecordBeanList.get(position).getCreateDate();//当前项的日期
            if (dateOne >= System.currentTimeMillis() - 7 * 24 * 3600 * 1000 && dateTwo < System.currentTimeMillis() - 7 * 24 * 3600 * 1000) {
                holder.tvTime.setText("更早");
                holder.tvTime.setVisibility(View.VISIBLE);
            } else {
                holder.tvTime.setVisibility(View.GONE);
            }
        }


        ImagePipelineConfigUtils.setImgForAut(holder.mSimpleDraweeView, Uri.parse(mMotionRecordBeanList.get(position).getCoverImageUrl()), 512, 512);
        holder.tvTitle.setText(mMotionRecordBeanList.get(position).getTitle());
        // Type 1 shows stage name, participant count and grade image; any other type shows plays
        // and hides the degree block.
        if (mMotionRecordBeanList.get(position).getType() == 1) {
            holder.tvTimes.setText(mMotionRecordBeanList.get(position).getStageName());
            holder.tvDegree.setText(mMotionRecordBeanList.get(position).getNumberMan() + "人参与");
            ImagePipelineConfigUtils.setImgForAut(holder.ivDegree, Uri.parse(mMotionRecordBeanList.get(position).getGradeImageUrl()), 512, 512);
            holder.llDegree.setVisibility(View.VISIBLE);
        } else {
            // Counts from 1,000 to 9,999 are divided by 1,000 and shown as 千, 10,000 and up are
            // divided by 10,000 and shown as 万, and smaller counts show as they are.
            if (mMotionRecordBeanList.get(position).getPlays() >= 1000 && mMotionRecordBeanList.get(position).getPlays() < 10000) {
                holder.tvTimes.setText((mMotionRecordBeanList.get(position).getPlays() / 1000) + "千次播放");

            } else if (mMotionRecordBeanList.get(position).getPlays() >= 10000) {
                holder.tvTimes.setText((mMotionRecordBeanList.get(position).getPlays() / 10000) + "万次播放");

            } else {
                holder.tvTimes.setText(mMotionRecordBeanList.get(position).getPlays() + "次播放");
            }
            holder.llDegree.setVisibility(View.GONE);
        }

        holder.llRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIOnItemClick && !isEdit) {
                    // Outside edit mode the bean's type doubles as the action code, and the
                    // position is the one captured when the row was bound.
                    mIOnItemClick.onItemClick(position, mMotionRecordBeanList.get(position).getType(), mMotionRecordBeanList.get(position));
                }

                if (isEdit) {
                    // The views are set from the negated flag first and the bean is flipped after,
                    // so view and bean end up agreeing. The bound position is checked against the
                    // current item count before the bean is touched.
                    holder.cbCheck.setChecked(!mMotionRecordBeanList.get(position).isChecked());
                    holder.llRecord.setSelected(!mMotionRecordBeanList.get(position).isChecked());
                    if (position < getItemCount()) {
                        mMotionRecordBeanList.get(position).setChecked(!mMotionRecordBeanList.get(position).isChecked());
                    }
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMotionRecordBeanList.size();
    }

    /**
     * Looks up each row view once, so binding does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private TextView tvTime;
        private TextView tvTitle;
        private SimpleDraweeView ivDegree;
        private TextView tvDegree;
        private TextView tvTimes;
        private AppCompatCheckBox cbCheck;
        private FrameLayout flCheck;
        private LinearLayout llRecord;
        private LinearLayout llDegree;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            this.tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            this.tvDegree = (TextView) itemView.findViewById(R.id.tv_degree);
            this.tvTimes = (TextView) itemView.findViewById(R.id.tv_times);
            this.ivDegree = (SimpleDraweeView) itemView.findViewById(R.id.iv_degree);
            this.cbCheck = (AppCompatCheckBox) itemView.findViewById(R.id.cb_check);
            this.flCheck = (FrameLayout) itemView.findViewById(R.id.fl_check);
            this.llRecord = (LinearLayout) itemView.findViewById(R.id.ll_record);
            this.llDegree = (LinearLayout) itemView.findViewById(R.id.ll_degree);
        }
    }
}
