/*
 * Lets the user pick a place on an AMap map and hands its address text and coordinates back to the
 * calling activity. Three inputs set the chosen point: location fixes, map taps and picks from the
 * keyword-search list. Location fixes and taps also start an asynchronous reverse geocode, and
 * onRegeocodeSearched then fills myCity and mAddress. Keyword search stays disabled until some
 * reverse geocode has set myCity. The confirm button returns whatever mAddress, mCurrentLat and
 * mCurrentLon hold at that moment.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.TeamAddressAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.listeners.IOnItemClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamMapActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<PoiItem>, AMap.OnMyLocationChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private MapView mMapView;
    private AMap aMap;
    private EditText etAddressSearch;
    private RecyclerView rvAddress;
    /**
     * 地图回归定位当前位置控件
     */
    private ImageView ivReset;
    private Button btnOk;
    /**
     * City from the last successful reverse geocode. It stays null until one succeeds, and the
     * search box does nothing while it is empty.
     */
    private String myCity;
    /**
     * 当前点击的经纬度
     */
    private double mCurrentLat = 0d;
    private double mCurrentLon = 0d;
    /**
     * Empty until a reverse geocode succeeds or a list item is picked. A list pick stores the POI
     * title, while a geocode stores the full formatted address.
     */
    private String mAddress = "";

    private PoiSearch poiSearch;
    /**
     * 搜索到的地点列表
     */
    List<PoiItem> mPoiItemList = new ArrayList<>();
    TeamAddressAdapter mTeamAddressAdapter;
    private GeocodeSearch mGeocodeSearch;


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_create_team_map);
    }

    @Override
    protected void initView() {

        setLeftButOnClickLister(this);
        setTitleTextView("");

        etAddressSearch = (EditText) findview(R.id.search_connect_view);
        mMapView = (MapView) findview(R.id.mv_map);
        rvAddress = (RecyclerView) findview(R.id.rv_address);
        ivReset = (ImageView) findview(R.id.iv_reset);
        btnOk = (Button) findview(R.id.btn_ok);
        ivReset.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        mTeamAddressAdapter = new TeamAddressAdapter(this, mPoiItemList, this);
        LinearLayoutManager activityLayoutManager = new LinearLayoutManager(this);

        activityLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvAddress.setLayoutManager(activityLayoutManager);
        rvAddress.setAdapter(mTeamAddressAdapter);
    }


    /**
     * The single tap marker on the map. It is removed before a new one is added, and cleared when
     * a search result is picked.
     */
    Marker currentMarker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // AMap's MapView must receive onCreate before getMap is called. mMapView is used right
        // after super.onCreate, so it must already be bound by then.
        mMapView.onCreate(savedInstanceState);
        aMap = mMapView.getMap();
        setMap();
        // This activity is the listener, so results from both map taps and location fixes arrive
        // in onRegeocodeSearched.
        mGeocodeSearch = new GeocodeSearch(this);
        mGeocodeSearch.setOnGeocodeSearchListener(this);
        aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                mCurrentLat = latLng.latitude;
                mCurrentLon = latLng.longitude;
                //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
                RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(mCurrentLat, mCurrentLon), 200, GeocodeSearch.AMAP);
                //异步查询
                mGeocodeSearch.getFromLocationAsyn(query);
                //设置mark
                MarkerOptions markerOption = new MarkerOptions();
                markerOption.position(new LatLng(mCurrentLat, mCurrentLon));
                markerOption.draggable(false);
                markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.icon_gcoding)));
                markerOption.setFlat(true);
                // Hides any open search results so that the tapped marker is visible.
                rvAddress.setVisibility(View.GONE);
                // Without this removal each tap would leave an extra marker on the map.
                if (currentMarker != null) {
                    currentMarker.remove();
                }

                currentMarker = aMap.addMarker(markerOption);
            }
        });

        etAddressSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Both a non-blank keyword and a known city are required. Otherwise no search is
                // sent and only the keyboard is closed.
                if (!TextUtils.isEmpty(etAddressSearch.getText().toString().trim()) && !TextUtils.isEmpty(myCity)) {
                    // The keyword is passed untrimmed, the type filter is empty and the search is
                    // limited to myCity.
                    PoiSearch.Query query = new PoiSearch.Query(etAddressSearch.getText().toString(), "", myCity);
                    // Requests only the first page of ten results.
                    query.setPageSize(10);
                    query.setPageNum(1);
                    poiSearch = new PoiSearch(mActivity, query);

                    poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
                        @Override
                        public void onPoiSearched(PoiResult poiResult, int i) {
                            // A null result leaves the list as it was. The status code in i is not
                            // checked.
                            if (poiResult == null) {
                                return;
                            }

                            rvAddress.setVisibility(View.VISIBLE);
                            mTeamAddressAdapter.setPoiItemList(poiResult.getPois());
                            mTeamAddressAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onPoiItemSearched(PoiItem poiItem, int i) {

                        }
                    });

                    poiSearch.searchPOIAsyn();
                }
                // Runs whether or not a search was sent. Returning false lets the editor's default
                // handling of the action continue.
                saveEditTextAndCloseIMM();
                return false;
            }
        });
    }

    /**
     * Also called by the reset button, which re-applies the style and zoom 18 to bring the camera
     * back to the user's position.
     */
    private void setMap() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.interval(2000);
        myLocationStyle.showMyLocation(true);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        // Transparent stroke and fill hide the accuracy circle around the location dot.
        myLocationStyle.strokeColor(getResources().getColor(R.color.transparent));
        myLocationStyle.radiusFillColor(getResources().getColor(R.color.transparent));
        myLocationStyle.strokeWidth(1);
        aMap.setMyLocationStyle(myLocationStyle);
        // The built-in location button and zoom controls are hidden; ivReset calls setMap instead.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMyLocationChangeListener(this);
        aMap.showIndoorMap(true);
        aMap.showBuildings(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18f));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.iv_reset:
                setMap();
                break;
            //返回选择的地址和经纬度
            case R.id.btn_ok:
                // mAddress may still be empty or belong to a different point than the coordinates
                // if its geocode has not returned yet.
                Intent intent = new Intent();
                intent.putExtra("ADDRESS_NAME", mAddress);
                intent.putExtra("ADDRESS_LAT", mCurrentLat);
                intent.putExtra("ADDRESS_LON", mCurrentLon);
                setResult(RESULT_OK, intent);
                finish();
                break;

            default:
                break;
        }

    }

    /**
     * Lifecycle calls are forwarded to MapView, which the AMap SDK requires so the map can manage
     * its rendering and resources.
     */
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();

    }

    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }


    @Override
    public void onMyLocationChange(Location location) {
        // Each fix overwrites the chosen point, so a later fix can replace a tapped point;
        // mAddress follows whichever geocode resolves last.
        if (location != null) {
            mCurrentLat = location.getLatitude();
            mCurrentLon = location.getLongitude();
            //逆地理编码查询条件：逆地理编码查询的地理坐标点、查询范围、坐标类型。
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(location.getLatitude(), location.getLongitude()), 200, GeocodeSearch.AMAP);
            //异步查询
            mGeocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only status code 1000 is accepted; any other code leaves myCity and mAddress unchanged.
        if (i == 1000) {
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            myCity = address.getCity();
            mAddress = address.getFormatAddress();

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onItemClick(int position, int type, PoiItem poiItem) {
        //移动地图到选中的地点
        rvAddress.setVisibility(View.GONE);
        mAddress = poiItem.getTitle();
        // The tap marker is removed and no new marker is placed for the picked POI.
        if (currentMarker != null) {
            currentMarker.remove();
            currentMarker = null;
        }
        mCurrentLat = poiItem.getLatLonPoint().getLatitude();
        mCurrentLon = poiItem.getLatLonPoint().getLongitude();
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(mCurrentLat
                , mCurrentLon), 18f));
    }
}
