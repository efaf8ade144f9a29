/*
 * Shows one course's directory and a list of other courses inside a swipe-to-refresh list.
 * onActivityCreated builds the outer course list, attaches a header holding the directory list, a
 * web view and a more button, and then calls getData; swipe refresh and setCourse call getData
 * again. getData starts two independent requests keyed by the current id, and each callback
 * replaces its adapter's data and the header views that depend on it. Tapping a course opens its
 * detail screen, the more button opens a popup over the full directory, and setAlbumsProfile
 * renders text in the header's web view.
 */
package android.youma.com.ui.fragment.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.StarTeachDireAdapter;
import android.youma.com.adapter.StarTeachListAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.ben.StarTeachDireBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.video.starVideo.StarTeachDetailActivity;
import android.youma.com.ui.pop.StarTeachListPopuWindow;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarTeachListFragment extends BaseFragment implements IOnItemClick,View.OnClickListener{

    RecyclerView rvOther;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LinearLayout llRoot;

    RecyclerView mRecyclerView;
    WebView mWebView;
    FrameLayout flMore;
    View bottomLine;
    TextView tvOtherVideo;

    StarTeachListPopuWindow mStarTeachListPopuWindow;

    StarTeachListAdapter mStarTeachListAdapter;
    StarTeachDireAdapter mStarTeachDireAdapter;

    /**
     * Full directory from the last successful response; the more button and its popup read this
     * list.
     */
    private List<StarTeachDireBean> mStarTeachDireBeanList = new ArrayList<>();
    /**
     * The part of the directory shown in the header, which is at most its first four entries.
     */
    private List<StarTeachDireBean> mStarTeachDireLocalList = new ArrayList<>();
    /**
     * Replaced by each successful course response and handed to the adapter through
     * setStarTeachBeanList.
     */
    private List<StarTeachBean> mStarTeachBeanList = new ArrayList<>();
    private View headerView;

    private String id;
    private String name;
    private String albumsProfile;

    /**
     * Returns a new fragment, not this one, with id and name stored in its arguments for
     * onActivityCreated to read.
     */
    public StarTeachListFragment createInstance(String id,String name){
        StarTeachListFragment starTeachListFragment = new StarTeachListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("name",name);
        starTeachListFragment.setArguments(bundle);
        return starTeachListFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only on the first call; later calls return the same view kept in the inherited
        // field, so widgets found from it stay the same objects.
        if(view==null) {
            view = inflater.inflate(R.layout.fragment_satrteach_list, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rvOther = (RecyclerView) findview(R.id.recycleview_other);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        llRoot = (LinearLayout) findview(R.id.root_view);

        // Requires arguments holding "id" and "name", as createInstance or setCourse store them;
        // getData sends this id with both requests.
        id = getArguments().getString("id");
        name = getArguments().getString("name");
        mStarTeachListAdapter = new StarTeachListAdapter(mActivity,mStarTeachBeanList,this);
        rvOther.setLayoutManager(new LinearLayoutManager(mActivity));
        rvOther.setAdapter(mStarTeachListAdapter);
        // The header is inflated only once and attached to each new adapter; later calls re-find
        // its children from that same header instance.
        if(headerView==null) {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_star_video_dire, rvOther, false);
        }
        mStarTeachListAdapter.setHeaderView(headerView);

        mRecyclerView = (RecyclerView)headerView. findViewById(R.id.recycleview);
        flMore =(FrameLayout) headerView.findViewById(R.id.fl_more);
        mWebView = (WebView) headerView.findViewById(R.id.webView);
        bottomLine = headerView.findViewById(R.id.view_bottom_line);
        tvOtherVideo = (TextView) headerView.findViewById(R.id.tv_other_video);

        flMore.setOnClickListener(this);

        mStarTeachDireAdapter = new StarTeachDireAdapter(mActivity,mStarTeachDireBeanList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mStarTeachDireAdapter);

        // Loads once on creation, and both requests use the id just read.
        getData();

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });


    }

    /**
     * Shows another course: it is kept in the arguments for a recreated fragment, and its
     * directory and other courses are loaded.
     */
    public void setCourse(String id, String name) {
        getArguments().putString("id", id);
        getArguments().putString("name", name);
        this.id = id;
        this.name = name;
        getData();
    }

    private void getData(){

        APIServiceImp.starTeachMore(id, new Callback<ResponseD<StarTeachBean>>() {
            @Override
            public void onResponse(Call<ResponseD<StarTeachBean>> call, Response<ResponseD<StarTeachBean>> response) {
                // The spinner is stopped on any response, successful or not, so either request may
                // end it first.
                mSwipeRefreshLayout.setRefreshing(false);
                if(response.body()!=null&&response.body().isSuccess()){
                    // Only a successful body reaches here; a null body or a failure flag leaves
                    // the list and header views as they were.
                    mStarTeachBeanList  = response.body().getData();
                    // A null or empty result hides the divider and the "other video" label. The
                    // adapter is handed an empty list in that case.
                    if(mStarTeachBeanList==null||mStarTeachBeanList.size() ==0){
                        bottomLine.setVisibility(View.GONE);
                        tvOtherVideo.setVisibility(View.GONE);
                        mStarTeachListAdapter.setStarTeachBeanList(new ArrayList<StarTeachBean>());
                        mStarTeachListAdapter.notifyDataSetChanged();
                    }else{
                        bottomLine.setVisibility(View.VISIBLE);
                        tvOtherVideo.setVisibility(View.VISIBLE);
                        mStarTeachListAdapter.setStarTeachBeanList(mStarTeachBeanList);
                        mStarTeachListAdapter.notifyDataSetChanged();
                    }


                }
            }

            @Override
            public void onFailure(Call<ResponseD<StarTeachBean>> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

        APIServiceImp.starTeachDire(id, new Callback<ResponseD<StarTeachDireBean>>() {
            @Override
            public void onResponse(Call<ResponseD<StarTeachDireBean>> call, Response<ResponseD<StarTeachDireBean>> response) {
                // Unlike the course request, this callback clears the spinner only for a
                // successful body and otherwise leaves that to the course callback.
                if(response.body()!=null&&response.body().isSuccess()){
                    mSwipeRefreshLayout.setRefreshing(false);
                    mStarTeachDireBeanList  = response.body().getData();
                    // Dropping the popup makes the next more click build one from this new list.
                    mStarTeachListPopuWindow = null;
                    // A null or empty directory skips the update, so the header keeps its previous
                    // entries and more-button state.
                    if(mStarTeachDireBeanList!=null&&mStarTeachDireBeanList.size()!=0) {

                        // With 7 entries, for example, the header shows entries 0 to 3 and the
                        // more button appears; with 4 or fewer, all are shown and the button is
                        // hidden.
                        if (mStarTeachDireBeanList.size() > 4) {
                            // subList returns a view backed by the full list, so both lists share
                            // the same entries.
                            mStarTeachDireLocalList = mStarTeachDireBeanList.subList(0, 4);
                            flMore.setVisibility(View.VISIBLE);
                        } else {
                            flMore.setVisibility(View.GONE);
                            mStarTeachDireLocalList = mStarTeachDireBeanList;
                        }


                        mStarTeachDireAdapter.setStarTeachDireBeanList(mStarTeachDireLocalList);
                        mStarTeachDireAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseD<StarTeachDireBean>> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        // Only the clicked object is used; the cast requires the adapter to report a
        // StarTeachBean, which the detail screen receives under the "BEAN" extra.
        Intent intent = new Intent(mActivity,StarTeachDetailActivity.class);
        intent.putExtra("BEAN",(StarTeachBean)o);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.fl_more:

                // Five or more matches the header's cut at four, so the button acts only when
                // entries are hidden.
                if(mStarTeachDireBeanList!=null&&mStarTeachDireBeanList.size()>=5) {
                    // The popup is built with the list current at the first click after each
                    // load, and reused until the list is replaced.
                    if(mStarTeachListPopuWindow==null) {
                        mStarTeachListPopuWindow = new StarTeachListPopuWindow(mActivity, mStarTeachDireBeanList,name);
                    }
                    mStarTeachListPopuWindow.showPopWin(mActivity);
                }
                break;
        }
    }

    public String getAlbumsProfile() {
        return albumsProfile;
    }

    public void setAlbumsProfile(String albumsProfile) {
        this.albumsProfile = albumsProfile;
        // Before onActivityCreated the web view is null, so the text is only stored, and
        // getAlbumsProfile returns it.
        if(mWebView!=null){
            // Markup inside albumsProfile is rendered as HTML, not shown as text.
            mWebView.loadDataWithBaseURL("about:blank", "<html><body>"+albumsProfile+"</html></body>",
                    "text/html", "utf-8", null);
        }
    }
}
