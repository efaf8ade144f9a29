/*
 * Feeds a ViewPager with banner images that loop without end. getCount reports Integer.MAX_VALUE
 * whenever there is data, and instantiateItem folds each page position back onto a list index with
 * modulo. Each page inflates its own view, loads that bean's picture url and reports a click with
 * the folded index. Returning POSITION_NONE makes notifyDataSetChanged rebuild the pages, and
 * onApapterDes empties and drops the list.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述:活动的banner ViewPagerAdapter
 */
public class MotionBannerAdapter extends PagerAdapter {
    Context mContext;
    List<BannerResurtBen> mdatas = new ArrayList<>();
    private IOnItemClick mIOnItemClick;

    public MotionBannerAdapter(Context context, List<BannerResurtBen> datas) {
        mContext = context;
        this.mdatas = datas;
    }

    public IOnItemClick getIOnItemClick() {
        return mIOnItemClick;
    }

    public void setIOnItemClick(IOnItemClick IOnItemClick) {
        mIOnItemClick = IOnItemClick;
    }

    public List<BannerResurtBen> getMdatas() {
        return mdatas;
    }

    public void setMdatas(List<BannerResurtBen> mdatas) {
        this.mdatas = mdatas;
    }

    @Override
    public int getCount() {
        // 有数据时返回极大值以实现无限循环
        final int trueSize = (mdatas != null && mdatas.size() != 0) ? mdatas.size() : 0;
        // Any non-empty list, even a single banner, reports Integer.MAX_VALUE pages; an empty or
        // null list reports none.
        return trueSize == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.item_events_banner, container, false);
        // Modulo folds the huge page index onto the list; for example, with 3 banners, page 7
        // shows index 1.
        final int truePosition = position % mdatas.size();

        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_banner);
        ImagePipelineConfigUtils.setImgForAut(imageView,Uri.parse(mdatas.get(truePosition).getPicUrl()),512,512);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click listener is optional and is checked at tap time, so setIOnItemClick
                // can be called after pages exist.
                if (null != mIOnItemClick) {
                    mIOnItemClick.onItemClick(truePosition, 1, mdatas.get(truePosition));
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so a
        // list swapped in through setMdatas shows up.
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

    /**
     * 销毁adapter时清空数据
     */
    public void onApapterDes() {
        // clear() empties the same list object the constructor or setMdatas received. With mdatas
        // null afterwards, getCount returns 0.
        if (mdatas != null) {
            mdatas.clear();
            mdatas = null;
        }
    }
}
