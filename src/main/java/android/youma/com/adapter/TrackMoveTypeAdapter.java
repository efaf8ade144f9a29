/*
 * Pages sports target beans in a ViewPager, building each page's text from the bean's type and
 * target values and forwarding taps on the target line to an optional listener with code 0.
 * Because getItemPosition returns POSITION_NONE, every notifyDataSetChanged destroys and rebuilds
 * all pages, which is how changed bean values reach pages already created.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.ConvertToUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TrackMoveTypeAdapter extends PagerAdapter {
    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    private IOnItemClick mIOnItemClick;

    List<SportsTargetsBean> mdatas = new ArrayList<>();
    Context mContext;


    public TrackMoveTypeAdapter(Context context, List<SportsTargetsBean> mdatas) {
        mContext = context;
        this.mdatas = mdatas;
    }

    public List<SportsTargetsBean> getMdatas() {
        return mdatas;
    }

    public void setMdatas(List<SportsTargetsBean> mdatas) {
        this.mdatas = mdatas;
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager treat every existing page as removed on notify, so pages
        // are recreated from current data instead of keeping stale text.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Inflated without a parent; the page is attached by container.addView at the end.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_track_move_type, null, false);
        TextView tvType = (TextView) view.findViewById(R.id.tv_type);
        TextView tvNum = (TextView) view.findViewById(R.id.tv_num);
        TextView tvTarget = (TextView) view.findViewById(R.id.tv_target);
        TextView tvGrade = (TextView) view.findViewById(R.id.tv_grade);

        // Today's value goes through ConvertToUtils.toFloat and pattern #0.00, so 3.5 prints as
        // 3.50 and 0.126 as 0.13.
        tvNum.setText(new DecimalFormat("#0.00").format(ConvertToUtils.toFloat(mdatas.get(position).getTodayValue())) + "");

        // Types 4 and 5 get a fixed layout built from the time window, term goal, single-run
        // minimum and times achieved; type 4 uses the first run label and 5 the second.
        if (mdatas.get(position).getType() == 4 || mdatas.get(position).getType() == 5) {
            tvType.setText((mdatas.get(position).getType() == 4 ? "晨跑 " : "长跑 ") + mdatas.get(position).getStartTime() + " - " + mdatas.get(position).getEndTime());
            tvGrade.setText("学期目标" + mdatas.get(position).getTermTask() + "公里");
            tvTarget.setText("单次最低 " + mdatas.get(position).getTargetValue() + "公里 | 已达标 " + mdatas.get(position).getFinishTime() + "次");
        } else {
            tvType.setText(mdatas.get(position).getTypeStr());
            // Target values 0 and -1 are special: 0 shows the prompt to set a target and -1 the
            // no-target label; any other value is printed with a unit.
            if (mdatas.get(position).getTargetValue() == 0) {
                tvTarget.setText("设定目标 >");
            } else if (mdatas.get(position).getTargetValue() == -1) {
                tvTarget.setText("不设目标 >");
            } else {
                // around 0 picks the outdoor label and any other value indoor; movementType 1
                // picks kilometres and any other value minutes.
                String around = mdatas.get(position).getAround() == 0 ? "室外" : "室内";
                String units = mdatas.get(position).getMovementType() == 1 ? "公里" : "分钟";
                // Only type 1 puts the place label in front, e.g. around 0, movementType 1 and
                // target 5 give the outdoor label, then a target of 5 kilometres.
                if (mdatas.get(position).getType() == 1) {
                    tvTarget.setText(around + " - 目标" + mdatas.get(position).getTargetValue() + units + " >");
                } else {
                    tvTarget.setText("目标" + mdatas.get(position).getTargetValue() + units + " >");
                }
            }
        }
        tvTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(position, 0, mdatas.get(position));
                }
            }
        });
        // The added view itself is returned as the page key, which isViewFromObject matches by
        // identity.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

}
