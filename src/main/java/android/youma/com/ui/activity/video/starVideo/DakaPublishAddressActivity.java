/*
 * Finds the device's place once and lists nearby points of interest, so the user can pick one as
 * the post's location. The pick goes back to DakaPublishActivity as ADDRESS_NAME, ADDRESS_LAT and
 * ADDRESS_LON. initView starts a single location fix, whose result sets the place name, city and
 * coordinates and runs the first POI search for that name. Typing runs new searches in the same
 * city. Each result rebuilds the list, adding a current-location row when the search box is empty
 * or on the first search.
 */
package android.youma.com.ui.activity.video.starVideo;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.PublishAddressAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.listeners.IOnItemClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态发布选取位置
 */

public class DakaPublishAddressActivity extends BaseActivity implements IOnItemClick<PoiItem>, View.OnClickListener
    , AMapLocationListener, PoiSearch.OnPoiSearchListener {
    private EditText etAddressSearch;
    private RecyclerView rvAddress;
    private TextView tvCancel;
    private ImageView ivClose;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    private PoiSearch poiSearch;
    private double mCurrentLat = 0.0; // 纬度
    private double mCurrentLon = 0.0;//经度

    /*当前位置*/
    private String mAddress = "";
    /**
     * City that limits every search; null until the location fix arrives.
     */
    private String myCity;//当前定位城市

    PublishAddressAdapter mPublishAddressAdapter;

    /**
     * Replaced by each search's POI list, not filled in place, apart from the current-location row
     * added at index 0.
     */
    private List<PoiItem> mPoiItemList = new ArrayList<>();//当前附近列表

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_daka_address);
    }

    @Override
    protected void initView() {
        initClient();
        etAddressSearch = (EditText) findview(R.id.et_search_key);
        rvAddress = (RecyclerView) findview(R.id.rv_address);
        rlNoAddress = (RelativeLayout) findview(R.id.rl_no_address);
        rlNoFindAddress = (RelativeLayout) findview(R.id.rl_no_find_address);
        ivClose = (ImageView) findview(R.id.iv_close);
        tvCancel = (TextView) findview(R.id.tv_cancel);

        ivClose.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rlNoAddress.setOnClickListener(this);

        // Dismissed by the first POI result or by a failed location fix.
        showLoad("位置搜寻中...");
        mPublishAddressAdapter = new PublishAddressAdapter(mActivity, mPoiItemList, this);
        //布局管理器
        LinearLayoutManager activityLayoutManager = new LinearLayoutManager(this);
        activityLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.setLayoutManager(activityLayoutManager);
        rvAddress.setAdapter(mPublishAddressAdapter);
        etAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                saveEditTextAndCloseIMM();
                // Returning false lets the editor's default action still run after the keyboard is
                // closed.
                return false;
            }
        });
        etAddressSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the box brings back the no-location option and searches the located
                // place again; any text hides that option and searches the text.
                if (TextUtils.isEmpty(s)) {
                    rlNoAddress.setVisibility(View.VISIBLE);
                    doSearch(mAddress);
                } else {
                    rlNoAddress.setVisibility(View.GONE);
                    doSearch(etAddressSearch.getText().toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void doSearch(String key) {
        // No type filter and limited to the located city; only the first page of ten is asked for.
        // Each call makes a new PoiSearch with this activity as its listener.
        PoiSearch.Query query = new PoiSearch.Query(key, "", myCity);
        query.setPageSize(10);
        query.setPageNum(1);
        poiSearch = new PoiSearch(mActivity, query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int errorCode) {
        // A null result leaves the field null; the adapter keeps its earlier data, since it is
        // only updated in the branch below.
        mPoiItemList = poiResult != null ? poiResult.getPois() : null;
        dismissload();
        if (poiResult != null && poiResult.getPois() != null) {
            // firstSearch is true only for the search started by the location fix. That result,
            // and any result while the box is empty, gets a current-location row at index 0 with
            // mAddress as its snippet.
            if (!firstSearch && !TextUtils.isEmpty(etAddressSearch.getText().toString().trim())) {
                rlNoAddress.setVisibility(View.GONE);
            } else {
                rlNoAddress.setVisibility(View.VISIBLE);
                PoiItem poiItem = new PoiItem("", null, "当前位置", mAddress);
                mPoiItemList.add(0, poiItem);
            }
            // Checked on the raw POI list, so when the search finds nothing the empty view shows
            // even if the current-location row was added.
            if (poiResult.getPois().size() != 0) {//加载地址列表
                rvAddress.setVisibility(View.VISIBLE);
                rlNoFindAddress.setVisibility(View.GONE);
                mPublishAddressAdapter.setPoiInfoList(mPoiItemList);
                mPublishAddressAdapter.notifyDataSetChanged();
            } else {//没有找到地址
                rvAddress.setVisibility(View.GONE);
                rlNoFindAddress.setVisibility(View.VISIBLE);
            }
            firstSearch = false;
        } else {
            rvAddress.setVisibility(View.GONE);
            rlNoFindAddress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    private void initClient() {
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // One high-accuracy fix with address, no cache and a 20 s HTTP timeout; onLocationChanged
        // receives it.
        mLocationOption.setOnceLocation(true);//只定位一次
        mLocationOption.setOnceLocationLatest(true);
        //返回地址信息
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(false);
        mLocationOption.setHttpTimeOut(20000);
        //关闭定位缓存
        mLocationOption.setLocationCacheEnable(false);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    boolean firstSearch;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == 0) {
                //解析定位结果
                mAddress = aMapLocation.getPoiName();
                myCity = aMapLocation.getCity();
                mCurrentLat = aMapLocation.getLatitude();
                mCurrentLon = aMapLocation.getLongitude();
                // The flag set next marks this search's result as the first one in onPoiSearched.
                doSearch(mAddress);
                firstSearch = true;
            } else {
                dismissload();
            }
        }
    }

    @Override
    public void onItemClick(int position, int type, PoiItem poiItem) {
        // Rows are told apart by title text: the current-location row keeps the fix's name and
        // coordinates, and any other row supplies its snippet and point.
        if (!poiItem.getTitle().equals("当前位置")) {
            mAddress = poiItem.getSnippet();
            mCurrentLat = poiItem.getLatLonPoint().getLatitude();
            mCurrentLon = poiItem.getLatLonPoint().getLongitude();
        }
        Intent intent = new Intent();
        intent.putExtra("ADDRESS_NAME", mAddress);
        intent.putExtra("ADDRESS_LAT", mCurrentLat);
        intent.putExtra("ADDRESS_LON", mCurrentLon);
        this.setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the location client started in initClient.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
    }

    RelativeLayout rlNoAddress;
    RelativeLayout rlNoFindAddress;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_close:
                etAddressSearch.setText("");
                rlNoAddress.setVisibility(View.VISIBLE);
                doSearch(mAddress);
                break;
            // Returns an empty name with 0.0 coordinates, which DakaPublishActivity reads as no
            // location.
            case R.id.rl_no_address:
                Intent intent = new Intent();
                intent.putExtra("ADDRESS_NAME", "");
                intent.putExtra("ADDRESS_LAT", 0.0);
                intent.putExtra("ADDRESS_LON", 0.0);
                this.setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
