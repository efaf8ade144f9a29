/*
 * Right-side filter panel for choosing a play type (online, offline or neither) and any number of
 * match types from a three-column grid, which it reports together when the user confirms. The
 * match types are fetched asynchronously when the popup is built, so the grid stays empty until
 * the response arrives. The adapter's item clicks add to or remove from selectMatchTypeList. The
 * online and offline texts set playType to 0, 1 or -1, reset clears every choice, and confirm
 * joins the selected ids with commas for the listener. show() dims the activity window to 0.3 and
 * onDismiss restores the saved alpha.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MatchTypeAdapter;
import android.youma.com.ben.MatchTypeBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SelectMatchTypePopWindow extends PopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener, IOnItemClick<MatchTypeBean> {
    private Activity mActivity;
    private View rootView;
    private LinearLayout llDataArea;
    private RecyclerView recyclerView;
    private TextView tvMatchTypeReset;
    private TextView tvMatchTypeSure;
    private TextView tvMatchTypeOnline;
    private TextView tvMatchTypeOffline;
    private MatchTypeAdapter adapter;
    private View anchorView;
    private onMatchTypeSelectListener listener;
    private List<MatchTypeBean> mList = new ArrayList<>();
    /**
     * Types the adapter reports as checked, in click order; read only when the user confirms.
     */
    private List<MatchTypeBean> selectMatchTypeList = new ArrayList<>();
    private float preAlpha;
    /**
     * -1 when neither toggle is selected, 0 after choosing online, 1 after choosing offline.
     */
    private int playType = -1;
    /**
     * Scratch buffer reused on every confirm and by reset, cleared before each use so earlier ids
     * never carry over.
     */
    private StringBuffer selectMatchKind;

    public SelectMatchTypePopWindow(Activity activity, View mView, onMatchTypeSelectListener listener) {
        mActivity = activity;
        anchorView = mView;
        this.listener = listener;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_match_type, null, false);
        llDataArea = rootView.findViewById(R.id.ll_data_area);
        tvMatchTypeOnline = rootView.findViewById(R.id.tv_match_type_online);
        tvMatchTypeOffline = rootView.findViewById(R.id.tv_match_type_offline);
        selectMatchKind = new StringBuffer();
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 3));
        adapter = new MatchTypeAdapter(mActivity, mList, this);
        recyclerView.setAdapter(adapter);
        tvMatchTypeReset = rootView.findViewById(R.id.tv_match_reset);
        tvMatchTypeSure = rootView.findViewById(R.id.tv_match_sure);


        tvMatchTypeOnline.setOnClickListener(this);
        tvMatchTypeOffline.setOnClickListener(this);
        // Giving the data area a click listener makes it consume taps, so touches inside the panel
        // fall into the default branch of onClick instead of reaching the root listener that
        // dismisses.
        llDataArea.setOnClickListener(this);
        tvMatchTypeReset.setOnClickListener(this);
        tvMatchTypeSure.setOnClickListener(this);
        // A tap on the dimmed area outside the panel closes it without calling the listener, so no
        // selection is reported.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);
        setAnimationStyle(R.style.pop_right_anim);
        // Requested from the constructor, so each new instance issues its own request.
        loadData();
    }

    private void loadData(){
        APIServiceImp.getMatchTypeList(new Callback<ResponseD<MatchTypeBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MatchTypeBean>> call, Response<ResponseD<MatchTypeBean>> response) {
                // Items are added only when both the HTTP status and the body's own flag report
                // success; on failure the stack trace is printed and the grid stays as it was.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    mList.addAll(response.body().getData());
                    adapter.notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<ResponseD<MatchTypeBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });

    }

    public void show() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        preAlpha = lp.alpha;
        lp.alpha = 0.3f;
        mActivity.getWindow().setAttributes(lp);
        showAtLocation(anchorView, Gravity.RIGHT, 0, 0);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_match_type_online:

                // Choosing online also clears offline, so at most one of the two is selected;
                // tapping online again deselects it and returns playType to -1.
                if (!tvMatchTypeOnline.isSelected()) {
                    tvMatchTypeOnline.setSelected(true);
                    tvMatchTypeOnline.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                    tvMatchTypeOffline.setTextColor(mActivity.getResources().getColor(R.color.back_lable_text_color_6));
                    tvMatchTypeOffline.setSelected(false);
                    playType = 0;
                } else {
                    tvMatchTypeOnline.setTextColor(mActivity.getResources().getColor(R.color.back_lable_text_color_6));
                    tvMatchTypeOnline.setSelected(false);
                    playType =  - 1;
                }
                break;
            case R.id.tv_match_type_offline:

                // Same toggle logic as online with the roles swapped: offline becomes 1 and online
                // is cleared, and a second tap returns to -1.
                if (!tvMatchTypeOffline.isSelected()) {
                    tvMatchTypeOnline.setSelected(false);
                    playType = 1 ;
                    tvMatchTypeOffline.setTextColor(mActivity.getResources().getColor(R.color.match_state_text_normal));
                    tvMatchTypeOnline.setTextColor(mActivity.getResources().getColor(R.color.back_lable_text_color_6));
                    tvMatchTypeOffline.setSelected(true);
                } else {
                    playType =  - 1;
                    tvMatchTypeOffline.setTextColor(mActivity.getResources().getColor(R.color.back_lable_text_color_6));
                    tvMatchTypeOffline.setSelected(false);
                }

                break;
            // After reset, a confirm sends playType -1 and an empty id string until new choices
            // are made.
            case R.id.tv_match_reset:
                tvMatchTypeOnline.setSelected(false);
                tvMatchTypeOnline.setTextColor(mActivity.getResources().getColor(R.color.back_lable_text_color_6));
                tvMatchTypeOffline.setSelected(false);
                tvMatchTypeOffline.setTextColor(mActivity.getResources().getColor(R.color.back_lable_text_color_6));
                adapter.clearAll();
                playType =  -1;
                selectMatchKind.setLength(0);
                selectMatchTypeList.clear();
                adapter.clearAll();
                break;
            case R.id.tv_match_sure:
                // join the selected type ids into a comma-separated list
                selectMatchKind.setLength(0);
                // Example: checked items with ids 3 and 7 build "3,7,", and the trailing comma is
                // cut below to give "3,7"; with nothing checked the result is "".
                for (MatchTypeBean item : selectMatchTypeList) {
                    selectMatchKind.append(item.getId().toString() + ",");
                }
                String result = selectMatchKind.toString();
                if (result.endsWith(",")) {
                    result = result.substring(0, result.length() - 1);
                }
                // Neither playType nor selectMatchTypeList is cleared after confirming, so
                // reopening the same instance keeps the previous choices.
                listener.onMatchSelect(playType, result);
                dismiss();

                break;

            default:

                break;
        }
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = preAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onItemClick(int position, int view_id, MatchTypeBean item) {
        // The adapter reports a check as view_id 0 and anything else as an uncheck; remove()
        // matches by equals, and an item checked twice without an uncheck would appear twice in
        // the result.
        if (view_id == 0) {
            selectMatchTypeList.add(item);
        } else {
            selectMatchTypeList.remove(item);
        }
    }

    public interface onMatchTypeSelectListener {
        void onMatchSelect(int playType, String matchKinds);

    }
}
