/*
 * Pages through player enrollment records, building one page per MatchEnrollInfoBean2 with name,
 * gender, age, email and masked phone and id numbers. Each page view is created in
 * instantiateItem, added to the container and returned as the page key. isViewFromObject therefore
 * compares by identity, and destroyItem removes that same view.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MatchEnrollInfoBean2;

import java.util.List;

/**
 * Description: 选手报名信息PagerAdapter
 */
public class MyEnrollPagerAdapter extends PagerAdapter {
    private Context mContext;
    private List<MatchEnrollInfoBean2> mList;

    public MyEnrollPagerAdapter(Context contet, List<MatchEnrollInfoBean2> data) {
        this.mList = data;
        this.mContext = contet;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without attaching so it can be added explicitly at the end, after all fields
        // are filled.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_pager_mt_enroll, container, false);
        TextView tvName, tvAge, tvEmail, tvPhone, tvSex, tvIdCard;
        View point;
        tvName = view.findViewById(R.id.tv_name);
        tvAge = view.findViewById(R.id.tv_age);
        tvEmail = view.findViewById(R.id.tv_mail);
        tvPhone = view.findViewById(R.id.tv_phone);
        tvIdCard = view.findViewById(R.id.tv_idcard);
        tvSex = view.findViewById(R.id.tv_sex);
        point = view.findViewById(R.id.v_point);
        MatchEnrollInfoBean2 result = mList.get(position);
        tvName.setText(result.getName());
        // Gender "1" shows 男; any other value shows 女.
        tvSex.setText(result.getGender().equals("1") ? "男" : "女");
        // Age 0 is treated as unknown: the separator dot is hidden and the age text is blanked.
        if (result.getAge() == 0) {
            point.setVisibility(View.GONE);
            tvAge.setText("");
        } else {
            point.setVisibility(View.VISIBLE);
            tvAge.setText(result.getAge() + "");
        }
        // mask digits 3..6 of the mobile number
        String mobile = result.getMobile();
        // Requires at least seven characters; e.g. "12345678901" becomes "123****8901".
        String phone = mobile.substring(0, 3) + "****" + mobile.substring(7);
        tvPhone.setText(phone);
        if (!TextUtils.isEmpty(result.getIdentity())) {
            // mask characters 6..13 of the id card number
            String identity = result.getIdentity();
            // Requires at least fourteen characters; an 18-character number keeps its first six
            // and last four characters.
            String idCard = identity.substring(0, 6) + "********" + identity.substring(14);
            tvIdCard.setText(idCard);
        } else {
            // A missing id line, like a missing email below, is hidden rather than shown blank.
            tvIdCard.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(result.getEmail())) {
            tvEmail.setText(result.getEmail());
        } else {
            tvEmail.setVisibility(View.GONE);
        }
        // instantiateItem is responsible for adding the page, since the pager does not attach the
        // returned view itself.
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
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
