package android.youma.com.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.ben.BannerResurtBen;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 赛事/校队顶部 banner 的 ViewPagerAdapter
 * Loops like the other banner adapters: a huge page count, each page mapped onto the list by
 * modulo. A tap on a banner with an http(s) jump URL opens it in GeneralWebActivity.
 */
public class MatchBannePagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<BannerResurtBen> mdatas = new ArrayList<>();

    public MatchBannePagerAdapter(Context context, List<BannerResurtBen> datas) {
        this.mContext = context;
        this.mdatas = datas;
    }

    @Override
    public int getCount() {
        // An empty or null list gives no pages; otherwise the pager can be swiped without end and
        // the auto-scroll in the hosting fragment keeps moving forward.
        return (mdatas == null || mdatas.size() == 0) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_events_banner, container, false);
        // With 3 banners, page 7 shows banner 1.
        final int truePosition = position % mdatas.size();
        final BannerResurtBen ben = mdatas.get(truePosition);
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_banner);
        if (!TextUtils.isEmpty(ben.getPicUrl())) {
            ImagePipelineConfigUtils.setImgForAut(imageView, Uri.parse(ben.getPicUrl()), 512, 512);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only web addresses open a page; a banner without one does nothing.
                if (!TextUtils.isEmpty(ben.getJumpUrl()) && ben.getJumpUrl().startsWith("http")) {
                    Intent intent = new Intent(mContext, GeneralWebActivity.class);
                    intent.putExtra("WEB_URL", ben.getJumpUrl());
                    intent.putExtra("WEB_TITLE", ben.getBanner());
                    mContext.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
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
