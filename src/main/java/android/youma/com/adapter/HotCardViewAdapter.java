package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.FeatruedHotBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 精选 - 热门分类卡片
 * Cards in a looping ViewPager: a huge page count, each page mapped onto the list by modulo, so
 * the fragment can start at size * 100 + index. A tap reports the real index with the card's own
 * type as the click type (1 is the star-teaching card).
 */
public class HotCardViewAdapter extends PagerAdapter {
    private Context mContext;
    private List<FeatruedHotBean> mdatas = new ArrayList<>();
    private IOnItemClick<FeatruedHotBean> mIOnItemClick;

    public HotCardViewAdapter(Context context, List<FeatruedHotBean> datas) {
        this.mContext = context;
        this.mdatas = datas;
    }

    public void setIOnItemClick(IOnItemClick<FeatruedHotBean> IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<FeatruedHotBean> getMdatas() {
        return mdatas;
    }

    public void setMdatas(List<FeatruedHotBean> mdatas) {
        this.mdatas = mdatas;
    }

    @Override
    public int getCount() {
        return (mdatas == null || mdatas.size() == 0) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_hot_card, container, false);
        final int truePosition = position % mdatas.size();
        final FeatruedHotBean bean = mdatas.get(truePosition);
        SimpleDraweeView ivCard = (SimpleDraweeView) view.findViewById(R.id.iv_card);
        TextView tvName = (TextView) view.findViewById(R.id.tv_name);
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            ImagePipelineConfigUtils.setImgForAut(ivCard, Uri.parse(bean.getImageUrl()), 512, 512);
        }
        tvName.setText(bean.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(truePosition, bean.getType(), bean);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Rebuild every page after notifyDataSetChanged, so a list swapped through setMdatas shows.
        return POSITION_NONE;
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
