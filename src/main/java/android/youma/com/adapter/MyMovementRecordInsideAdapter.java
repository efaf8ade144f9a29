/*
 * Lists exercise records with a cover image, date, duration, distance and pace, and can add a
 * scored-distance line and a status tag. The type field picks the mode. Values 4 and 5 show the
 * scored distance, a status tag chosen by the record's state, and a top view on every row except
 * the first; other values hide the distance line and tag. When a click callback is set, a tap on a
 * row passes it the position, code 2 and the record.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MovementRecordBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.MovenmentUtils;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.text.DecimalFormat;
import java.util.List;

public class MyMovementRecordInsideAdapter extends RecyclerView.Adapter<MyMovementRecordInsideAdapter.ViewHolder> {
    private Context mContext;
    private List<MovementRecordBean> mMovementRecordBeanList;
    private IOnItemClick mIOnItemClick;
    /**
     * Read on every bind, so set it before binding. Rows already on screen keep their current look
     * until they are rebound.
     */
    private int type;//为4或5时显示成绩与状态

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Empties the held list in place and redraws, so the caller's list reference is emptied too.
     */
    public void clearData() {
        mMovementRecordBeanList.clear();
        notifyDataSetChanged();
    }

    public List<MovementRecordBean> getMovementRecordBeanList() {
        return mMovementRecordBeanList;
    }

    public void setMovementRecordBeanList(List<MovementRecordBean> movementRecordBeanList) {
        mMovementRecordBeanList = movementRecordBeanList;
    }

    public MyMovementRecordInsideAdapter(Context context, List<MovementRecordBean> MovementRecordBeanList, IOnItemClick IOnItemClick) {
        mContext = context;
        mMovementRecordBeanList = MovementRecordBeanList;
        mIOnItemClick = IOnItemClick;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_movement_record_inside, parent, false));
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Only the exact string "1" selects the record's own cover image. Any other value,
        // including null, falls back to the bundled inside-record drawable.
        if ("1".equals(mMovementRecordBeanList.get(position).getOutside()))
            holder.mSimpleDraweeView.setImageURI(mMovementRecordBeanList.get(position).getCoverImage());
        else
            holder.mSimpleDraweeView.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_movenment_record_inside, mContext));
        if (type == 5 || 4 == type) {
            holder.tvContent.setVisibility(View.VISIBLE);
            // The distance is formatted with two decimals between a fixed prefix and unit. For
            // example, 3.456 becomes "3.46" and 5 becomes "5.00".
            holder.tvContent.setText("已计入成绩" + new DecimalFormat("#0.00").format(mMovementRecordBeanList.get(position).getDistance()) + "公里");
            // State 1 hides the tag and its view. States 2 and 5 share one text, state 4 has its
            // own, and every other state gets the fallback text.
            switch (mMovementRecordBeanList.get(position).getState()) {
                case 1:
                    holder.tvStatus.setVisibility(View.GONE);
                    holder.vStatus.setVisibility(View.GONE);
                    break;
                case 5:
                case 2:
                    holder.tvStatus.setText("未达标");
                    holder.vStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.tvStatus.setText("申诉中");
                    holder.vStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    break;
                default:
                    holder.tvStatus.setText("异常");
                    holder.vStatus.setVisibility(View.VISIBLE);
                    holder.tvStatus.setVisibility(View.VISIBLE);
                    break;
            }
            // The top view is hidden on the first row only, and only in this scored mode.
            if (position == 0)
                holder.vTop.setVisibility(View.GONE);
            else
                holder.vTop.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setVisibility(View.GONE);
            holder.tvStatus.setVisibility(View.GONE);
            holder.vStatus.setVisibility(View.GONE);
        }
        // The typeface is loaded from the assets file on every bind, then applied to the distance
        // and unit text.
        Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "font/COMMERCB.TTF");
        holder.tvInstance.setTypeface(typeface);
        holder.tvUnit.setTypeface(typeface);
        holder.tvDate.setText(DateUtils.getTime(mMovementRecordBeanList.get(position).getSynDate(), "yyyy.MM.dd"));
        // Total time is scaled by 1000 as a long, so large values stay in long arithmetic; for
        // example, 3725 becomes 3725000 before formatting.
        holder.tvTime.setText(StringUtils.getTimeForSS(mMovementRecordBeanList.get(position).getTotalTime() * 1000L, "HH:mm:ss"));
        holder.tvInstance.setText(mMovementRecordBeanList.get(position).getKilometre());
        // The speed text joins the two helper results in this order, both computed from the same
        // speed value.
        holder.tvSpeed.setText(MovenmentUtils.getSpeedOfM(mMovementRecordBeanList.get(position).getSpeed()) + MovenmentUtils.getSpeedofS(mMovementRecordBeanList.get(position).getSpeed()));
        // The position is captured at bind time, so the callback gets the index from the row's
        // latest bind.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 2, mMovementRecordBeanList.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return mMovementRecordBeanList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private SimpleDraweeView mSimpleDraweeView;
        private View vStatus;
        private View vTop;
        private TextView tvDate;
        private TextView tvInstance;
        private TextView tvTime;
        private TextView tvSpeed;
        private TextView tvContent;
        private TextView tvStatus;
        private TextView tvUnit;
        private LinearLayout llRoot;

        public ViewHolder(View itemView) {
            super(itemView);
            mSimpleDraweeView = (SimpleDraweeView) itemView.findViewById(R.id.iv_img);
            vStatus = itemView.findViewById(R.id.v_status);
            vTop = itemView.findViewById(R.id.v_top);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            tvInstance = (TextView) itemView.findViewById(R.id.tv_instance);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvSpeed = (TextView) itemView.findViewById(R.id.tv_speed);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            tvUnit = (TextView) itemView.findViewById(R.id.tv_unit);
            llRoot = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }
    }
}
