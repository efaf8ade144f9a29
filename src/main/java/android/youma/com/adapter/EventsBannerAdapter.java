/*
 * Feeds banner images to a ViewPager as an endless carousel. getCount reports Integer.MAX_VALUE
 * whenever there is data, and instantiateItem maps each page index back into the list with a
 * modulo, so swiping keeps cycling through the same images. Each page is inflated fresh, added to
 * the container, and removed again in destroyItem. getItemPosition returns POSITION_NONE, so
 * notifyDataSetChanged makes the pager rebuild every page and pick up a list replaced through
 * setMdatas. After onApapterDes clears and drops the list, getCount reports zero.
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

public class EventsBannerAdapter extends PagerAdapter {
    Context        mContext;
    private IOnItemClick    mIOnItemClick;
    List<BannerResurtBen>mdatas = new ArrayList<>();

    public EventsBannerAdapter(Context context,List<BannerResurtBen> datas) {
        this.mContext   = context;
        this.mdatas     = datas;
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
        int trueSize = 0;
        if(mdatas != null && mdatas.size() != 0) {
            trueSize = mdatas.size();
        }
        // A null or empty list gives 0 pages. Three banners give Integer.MAX_VALUE pages.
        return  trueSize==0?0:Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
       View view = LayoutInflater.from(mContext.getApplicationContext()).inflate(R.layout.item_events_banner,container,false);
        // Page 7 with 3 banners maps to 7 % 3 = 1, the second banner.
        final int truePosition = position%mdatas.size();
        SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.iv_banner);
        ImagePipelineConfigUtils.setImgForAut(imageView, Uri.parse(mdatas.get(truePosition).getPicUrl()),512,512);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null!=mIOnItemClick){
                    // The listener receives the real list index, not the pager index, together
                    // with the fixed action code 1 and the banner bean.
                    mIOnItemClick.onItemClick(truePosition,1,mdatas.get(truePosition));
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

    public void onApapterDes(){
        if (null!=mdatas){
            // The list was stored by reference in the constructor or setMdatas, so clear() also
            // empties the caller's list.
            mdatas.clear();
            mdatas=null;
        }
    }

}
