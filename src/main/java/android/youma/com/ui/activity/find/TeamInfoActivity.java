/*
 * Shows a team's information on two swipeable pages, one for its activities and one for its
 * photos, chosen with a two-button radio group above the pager. The team id comes from the "BEAN"
 * extra and is handed to both pages. The radio group moves the pager and the pager checks the
 * radio button, so selection and page follow each other in both directions.
 */
package android.youma.com.ui.activity.find;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ui.fragment.find.TeamInfoActivityFragment;
import android.youma.com.util.AllCode;

/**
 * TeamInfoActivity
 */
public class TeamInfoActivity extends BaseActivity implements View.OnClickListener{
    private RadioGroup          rgSelect;
    private ViewPager           vpInfo;
    /**
     * Filled once in onCreate; the pager adapter hands out these same instances rather than
     * creating new ones.
     */
    Fragment[]                  mFragments = new Fragment[2];
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean() ;
    /**
     * Stays null when the extra or the bean is missing, and both pages are still created with it.
     */
    String                      groupId ;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_info);
    }

    @Override
    protected void initView() {
        setTitleTextView("团队信息");
        setLeftButOnClickLister(this);
        rgSelect = (RadioGroup)findview(R.id.select_group_view);
        vpInfo = (ViewPager)findview(R.id.viewpager_info);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().hasExtra("BEAN")){
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN") ;
            if (mOfficialTeamBean != null){
                groupId = mOfficialTeamBean.getId() ;
            }
        }
        // Index 0 is the activity page and index 1 the photo page; the radio handler and the page
        // listener below rely on this order.
        mFragments[0] = new TeamInfoActivityFragment().createInstance(AllCode.teamMsgTypeActivity,groupId);
        mFragments[1] = new TeamInfoActivityFragment().createInstance(AllCode.teamMsgTypePhoto,groupId);
        // getCount is the array length, so the pager has exactly two pages.
        vpInfo.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mFragments[i];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        rgSelect.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                // The two button ids map to pages 0 and 1; any other id leaves the page unchanged.
                switch (i){
                    case R.id.tv_team_activity:
                        vpInfo.setCurrentItem(0);
                        break;
                    case R.id.tv_team_photo:
                        vpInfo.setCurrentItem(1);
                        break;
                }
            }
        });
        vpInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // A swipe checks the matching button, so the tabs keep up with pages reached by
                // swiping.
                switch (i){
                    case 0:
                        rgSelect.check(R.id.tv_team_activity);
                        break;
                    case 1:
                        rgSelect.check(R.id.tv_team_photo);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            default:
                break;
        }
    }
}
