/*
 * Shows a paged step-count ranking in a list whose header holds the signed-in user's own entry,
 * today's local step count and a progress ring toward the step target. Setup runs once from
 * onActivityCreated: initView wires the header, then getMyStepDetail fills the header and
 * loadData(1, true) fills the list. Pull-to-refresh and the user-data broadcast run that same pair
 * again. Paging shares mPageNum between the load-more listener and the response handler, which
 * drops appended pages that have gone stale. Row taps open a profile, toggle a like locally before
 * sending it, or open the like list for the user's own row, while broadcasts update today's steps,
 * the target and the ring.
 */
package android.youma.com.ui.fragment.track;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.StepCountRankAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.StepCountRankBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.track.StepLoveListActivity;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.MagicProgressCircle;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepCountRankFragment extends BaseFragment implements IOnItemClick<StepCountRankBean>, View.OnClickListener {
    StepCountRankAdapter mStepCountRankAdapter;
    private StepCountRankBean mStepCountRankBean;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Backing list handed to the adapter; it is cleared and refilled on page-1 reloads and
     * appended on later pages. Rows are addressed by list position here, while adapter positions
     * are one higher because of the header view.
     */
    private List<StepCountRankBean> mStepCountRankBeanList = new ArrayList<>();
    RecyclerViewWithFooter mRecyclerView;
    /**
     * Ranking kind from the "type" argument; it is sent with every list and detail request and
     * passed to the adapter and the like-list screen, and only value 2 drives the step-open
     * visibility handling.
     */
    private int indexType;
    /**
     * Last page requested; the load-more listener increments it before loading, and responses
     * reset it to 1 on clean loads or step it back when a page comes back empty.
     */
    private int mPageNum = 1;
    private View headerView;
    /**
     * Keeps initView to a single run, even if onActivityCreated is called again with the cached
     * view.
     */
    private boolean first = true;
    private SimpleDraweeView mSdHead;
    private TextView tvRank, tvName, tvData, tvIntro, tvLoveNum, tvStep, tvStepTarget,tvDistance;
    private ImageView ivLove;
    MagicProgressCircle mMagicProgressCircle;
    private LinearLayout llMyStep;
    /**
     * Daily step goal read from MyConfig at setup and replaced by the ACTION_STEP_TARGET
     * broadcast; zero means no ring animation runs.
     */
    private int stepTarget;

    public StepCountRankFragment() {
    }

    /**
     * Builds a fresh fragment carrying the ranking type as the "type" argument, which
     * onActivityCreated reads on its first run.
     */
    public StepCountRankFragment createInstance(int type) {
        StepCountRankFragment stepCountRankFragment = new StepCountRankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        stepCountRankFragment.setArguments(bundle);
        return stepCountRankFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in the inherited field and returned again on later calls, so
        // recreating the view reuses the existing hierarchy and its state.
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_step_count_rank, container, false);
        }
        return this.view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (first) {
            this.indexType = getArguments().getInt("type");
            initView();
            first = false;
        }
    }

    private void initView() {
        this.mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        this.mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        this.mStepCountRankAdapter = new StepCountRankAdapter(this.mActivity, this.mStepCountRankBeanList, this);
        this.mStepCountRankAdapter.setType(this.indexType);
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(this.mActivity));
        this.mRecyclerView.setAdapter(this.mStepCountRankAdapter);

        // The header is created once and registered with the adapter, which shows it above the
        // ranking rows; that is why item notifications elsewhere add 1 to list positions.
        if (this.headerView == null) {
            this.headerView = LayoutInflater.from(this.mActivity).inflate(R.layout.include_header_step_rank, this.mRecyclerView, false);
            this.mStepCountRankAdapter.setHeaderView(this.headerView);
        }


        this.mSdHead = (SimpleDraweeView) this.headerView.findViewById(R.id.iv_img_circle);
        this.tvRank = (TextView) this.headerView.findViewById(R.id.tv_rank);
        this.tvName = (TextView) this.headerView.findViewById(R.id.tv_name);
        this.tvData = (TextView) this.headerView.findViewById(R.id.tv_data);
        this.tvIntro = (TextView) this.headerView.findViewById(R.id.tv_introduction);
        this.tvLoveNum = (TextView) this.headerView.findViewById(R.id.tv_love_num);
        this.ivLove = (ImageView) this.headerView.findViewById(R.id.iv_love);
        this.mMagicProgressCircle = (MagicProgressCircle) this.headerView.findViewById(R.id.mc_circle);
        this.tvStep = (TextView) this.headerView.findViewById(R.id.tv_step);
        // A missing or unreadable font asset only logs the exception, and the step counter keeps
        // its default typeface.
        try {
            Typeface fontFace = Typeface.createFromAsset(this.mActivity.getAssets(), "font/COMMERCB.TTF");
            this.tvStep.setTypeface(fontFace);
        } catch (Exception e) {
            e.printStackTrace();
        }

        this.tvStepTarget = (TextView) this.headerView.findViewById(R.id.tv_step_target);
        this.tvDistance= (TextView) this.headerView.findViewById(R.id.tv_distance);
        this.llMyStep = (LinearLayout) this.headerView.findViewById(R.id.ll_my_step);
        this.ivLove.setOnClickListener(this);
        this.tvStepTarget.setOnClickListener(this);
        this.tvLoveNum.setOnClickListener(this);


        // Load-more bumps the page before requesting it, so the stale-page check in loadData sees
        // the page it is waiting for; e.g. with mPageNum at 1, reaching the end requests page 2
        // with clean false.
        this.mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                StepCountRankFragment.this.mPageNum++;
                StepCountRankFragment.this.loadData(StepCountRankFragment.this.mPageNum, false);
            }
        });

        // Pull-to-refresh resets the footer's loading state, reloads the header entry and requests
        // page 1 with clean set, so the list is replaced rather than appended.
        this.mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                StepCountRankFragment.this.mRecyclerView.setLoading();
                StepCountRankFragment.this.getMyStepDetail();
                StepCountRankFragment.this.loadData(1, true);
            }
        });
        // The loading dialog is dismissed by getMyStepDetail's callbacks, while the swipe spinner
        // is stopped by loadData's callbacks, so the two indicators end independently.
        this.showLoad("加载中...");
        getMyStepDetail();
        this.mSwipeRefreshLayout.setRefreshing(true);
        this.loadData(1, true);

        stepTarget = MyConfig.getInstance().getStepTarget();
        tvStepTarget.setText("目标 " + stepTarget + "步");

        // Today's count from the local database fills both the big counter and the header text;
        // the header text is overwritten with the server's stepped value once getMyStepDetail
        // succeeds.
        tvStep.setText(SqlHelper.getStepCountForTime(StringUtils.getTodayDate()) + "");
        tvData.setText(SqlHelper.getStepCountForTime(StringUtils.getTodayDate()) + "步");

        startAnimator();

    }

    /**
     * Animates the ring from 0 to today's local steps divided by the target, capped at 1, over
     * 1000 ms times that fraction; e.g. 6000 steps against a target of 8000 gives 0.75 and a 750
     * ms animation, while 12000 steps stays at 1.0 and 1000 ms.
     */
    private void startAnimator() {
        // A zero target means no goal is set, so no animation runs and the ring keeps its current
        // value.
        if (stepTarget != 0) {
            float percent = (SqlHelper.getStepCountForTime(StringUtils.getTodayDate()) * 1.0f) / (stepTarget * 1.0f);
            if (percent > 1) {
                percent = 1;
            }

            AnimatorSet animatorSet = new AnimatorSet();

            // ObjectAnimator drives the ring through a "percent" property by reflection, so
            // MagicProgressCircle needs a matching float setter for the animation to have any
            // effect.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mMagicProgressCircle, "percent", 0, percent);

            animatorSet.playTogether(objectAnimator);

            animatorSet.setDuration((long) (1000 * percent));

            animatorSet.setInterpolator(new AccelerateInterpolator());

            animatorSet.start();

        }
    }

    /**
     * Fetches one ranking page. With clean set, the list is replaced and paging restarts at 1;
     * otherwise the page is appended, unless a page-1 reload has overtaken it. The refresh spinner
     * is stopped on every other path, including exceptions thrown while reading the body.
     */
    public void loadData(int pageNum, boolean clean) {
        APIServiceImp.getStepRankList(pageNum, page_size, indexType, new Callback<ResponseT<ResurtT<StepCountRankBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<StepCountRankBean>>> call, Response<ResponseT<ResurtT<StepCountRankBean>>> response) {
                // A non-clean response whose page no longer matches mPageNum is discarded, e.g.
                // page 3 arriving after a refresh has reset mPageNum to 1; clean responses are
                // always applied.
                if (!clean && pageNum != StepCountRankFragment.this.mPageNum) {
                    return;
                }
                try {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        ResurtT<StepCountRankBean> data = response.body().getData();
                        // A total of zero leaves the list untouched, so a refresh that finds an
                        // empty ranking keeps the previous rows.
                        if (data.getTotal() != 0) {
                            if (clean) {
                                StepCountRankFragment.this.mPageNum = 1;
                                StepCountRankFragment.this.mStepCountRankBeanList.clear();
                                StepCountRankFragment.this.mStepCountRankAdapter.clearData();
                            }
                            StepCountRankFragment.this.mStepCountRankBeanList.addAll(data.getResult());

                            // An empty page means the end was passed: mPageNum is stepped back so
                            // the next load-more asks for the same page again, and the footer
                            // shows its end text.
                            if (data.getResult().size() == 0) {
                                StepCountRankFragment.this.mPageNum = StepCountRankFragment.this.mPageNum - 1;
                                StepCountRankFragment.this.mRecyclerView.setEnd(StepCountRankFragment.this.getString(R.string.rv_with_footer_empty));
                            } else {
                                StepCountRankFragment.this.mStepCountRankAdapter.setStepCountRankBeanList(StepCountRankFragment.this.mStepCountRankBeanList);
                            }
                            StepCountRankFragment.this.mStepCountRankAdapter.notifyDataSetChanged();
                        }
                    }
                    StepCountRankFragment.this.mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    StepCountRankFragment.this.mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<StepCountRankBean>>> call, Throwable t) {
                t.printStackTrace();
                StepCountRankFragment.this.mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Item type 0 opens the tapped member's profile; any other type toggles the like on another
     * member's row, or opens the like list when the row belongs to the signed-in user.
     */
    @Override
    public void onItemClick(int position, int type, StepCountRankBean stepCountRankBean) {
        if (type == 0) {
            Intent intent = new Intent(this.mActivity, PersonProfileActivity2.class);
            intent.putExtra("USERID_KEY", stepCountRankBean.getMemberId());
            startActivity(intent);
        } else if (!MyApplication.getInstances().getUserid().equals(stepCountRankBean.getMemberId())) {
            stepRankLike(position);
        } else {
            Intent intentL = new Intent(mActivity, StepLoveListActivity.class);
            intentL.putExtra("type", indexType);
            startActivity(intentL);
        }
    }

    /**
     * Updates the row before sending the request: the count string is parsed with a fallback of 0,
     * then decremented (not below 0) when unliking or incremented when liking, and isLike flips
     * between "1" and "0". For example, a liked row showing "5" becomes "4" with isLike "0". The
     * adapter is notified at position + 1 to skip the header, with a "ZAN" or "ZAN_NO" payload for
     * a partial rebind. The server result is not applied back to the row.
     */
    private void stepRankLike(int position) {
        if ("1".equals(this.mStepCountRankBeanList.get(position).getIsLike())) {
            int count = ConvertToUtils.toInt(this.mStepCountRankBeanList.get(position).getLikeCount(), 0);
            if (count != 0) {
                this.mStepCountRankBeanList.get(position).setLikeCount(count - 1 + "");
            }
            this.mStepCountRankBeanList.get(position).setIsLike("0");
            this.mStepCountRankAdapter.notifyItemChanged(position + 1, "ZAN_NO");
        } else {
            int count = ConvertToUtils.toInt(this.mStepCountRankBeanList.get(position).getLikeCount(), 0);
            this.mStepCountRankBeanList.get(position).setLikeCount(count + 1 + "");
            this.mStepCountRankBeanList.get(position).setIsLike("1");
            this.mStepCountRankAdapter.notifyItemChanged(position + 1, "ZAN");
        }
        APIServiceImp.stepRankLike(this.mStepCountRankBeanList.get(position).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isRealSuccess()) {
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Fetches the signed-in user's own entry for the current ranking type and fills the header,
     * dismissing the loading dialog first on both success and failure. A non-null result is also
     * kept in mStepCountRankBean for getStepCountRankBean.
     */
    private void getMyStepDetail() {
        APIServiceImp.getMyStepDetail(this.indexType, new Callback<ResponseT<StepCountRankBean>>() {
            @Override
            public void onResponse(Call<ResponseT<StepCountRankBean>> call, Response<ResponseT<StepCountRankBean>> response) {
                StepCountRankFragment.this.dismissload();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    StepCountRankBean stepCountRankBean = response.body().getData();
                    if (stepCountRankBean != null) {
                        StepCountRankFragment.this.mStepCountRankBean = stepCountRankBean;
                        StepCountRankFragment.this.tvRank.setText(stepCountRankBean.getRank());
                        StepCountRankFragment.this.mSdHead.setImageURI(stepCountRankBean.getPhotoUrl());
                        StepCountRankFragment.this.tvName.setText(stepCountRankBean.getNickName());
                        StepCountRankFragment.this.tvData.setText(stepCountRankBean.getStepped() + "步");
                        StepCountRankFragment.this.tvLoveNum.setText(stepCountRankBean.getLikeCount());
                        StepCountRankFragment.this.tvIntro.setText("消耗" + stepCountRankBean.getCalories() + "大卡");
                        // The like counter shows as selected whenever the count string is anything
                        // other than "0".
                        StepCountRankFragment.this.tvLoveNum.setSelected(!"0".equals(stepCountRankBean.getLikeCount()));
                        StepCountRankFragment.this.tvDistance.setText(stepCountRankBean.getDistance()+"m");
                        // Only the type-2 ranking reflects the step-open flag: 1 shows the user's
                        // step block and other values hide it, and the flag is rebroadcast as
                        // ACTION_STEP_OPEN.
                        if (StepCountRankFragment.this.indexType == 2) {

                            if (stepCountRankBean.getStepOpen() == 1) {
                                StepCountRankFragment.this.llMyStep.setVisibility(View.VISIBLE);
                            } else {
                                StepCountRankFragment.this.llMyStep.setVisibility(View.GONE);
                            }

                            Intent intent = new Intent("ACTION_STEP_OPEN");
                            intent.putExtra("STEP_OPEN", stepCountRankBean.getStepOpen());
                            StepCountRankFragment.this.mActivity.sendBroadcast(intent);
                        }

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<StepCountRankBean>> call, Throwable t) {
                t.printStackTrace();
                StepCountRankFragment.this.dismissload();
            }
        });
    }

    /**
     * Both the like icon and the like count open the like list for this ranking type; the target
     * text is registered too, but it has no case here, so its taps do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_love_num:
            case R.id.iv_love:
                Intent intentL = new Intent(mActivity, StepLoveListActivity.class);
                intentL.putExtra("type", indexType);
                startActivity(intentL);
                break;
        }
    }

    /**
     * Broadcast actions handled in onReceive below; each of the four has a matching case there.
     */
    @Override
    public String[] filterActions() {
        return new String[]{"UP_STEP_ACTION", Intent.ACTION_DATE_CHANGED, "ACTION_UP_UERDATA","ACTION_STEP_TARGET"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "UP_STEP_ACTION":
                if (tvStep!=null) {
                    int count = intent.getIntExtra("STEP_COUNT_KEY", -1);
                    // A step update only raises the counter and never lowers it: with 4200 shown,
                    // 4100 is ignored and 4300 is displayed. A missing extra defaults to -1, which
                    // is below any non-negative shown count.
                    if (count > StringUtils.toInt(tvStep.getText().toString())) {
                        tvStep.setText(count + "");
                    }
                }

                break;
            // On a date change the counter resets to 0, so the next step update can raise it again
            // from the new day's count.
            case Intent.ACTION_DATE_CHANGED:
                if (tvStep!=null) {
                    tvStep.setText("0");
                }
                break;
            // User data changed: a step-open value of 1, which is also the default when the extra
            // is absent, shows the user's block and reloads it; any other value hides it. The
            // ranking is reloaded from page 1 in both cases.
            case "ACTION_UP_UERDATA":
                int stepOpen = intent.getIntExtra("STEP_OPEN", 1);
                if (stepOpen == 1) {
                    this.showLoad("加载中...");
                    this.llMyStep.setVisibility(View.VISIBLE);
                    this.getMyStepDetail();
                } else {
                    this.llMyStep.setVisibility(View.GONE);
                }

                this.mSwipeRefreshLayout.setRefreshing(true);
                this.loadData(1, true);
                break;
            // A new target replaces the shown goal and replays the ring animation; a missing extra
            // sets the target to 0, which leaves the ring unanimated.
            case "ACTION_STEP_TARGET":
                stepTarget = intent.getIntExtra("TARGET_STEP", 0);
                tvStepTarget.setText("目标 " + stepTarget + "步");
                startAnimator();
                break;
        }

    }


    /**
     * Returns the last entry stored by getMyStepDetail, or null before its first successful
     * non-null response.
     */
    public StepCountRankBean getStepCountRankBean() {
        return this.mStepCountRankBean;
    }


}
