/*
 * Gold-coach video tab built on NewBaseVideoFragment: it inflates the shared layout once, labels
 * the screen and its like map "金牌教练", runs initFragmentView and initData on the first
 * onActivityCreated only, and supplies AllCode.GOLD_KEY through setType.
 */
package android.youma.com.ui.fragment.video;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.util.AllCode;

import com.orhanobut.logger.Logger;

import java.util.HashMap;

public class GoldCoachFragment extends NewBaseVideoFragment {
    private boolean first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            Logger.d("fragment->onCreateView");
            view = inflater.inflate(R.layout.selftimer_layout, container, false);
        }

        // These run on every call, so the like map is a fresh HashMap even when the view is
        // reused.
        MainScreen = "金牌教练";
        youmeVideoIsLikeMap = new HashMap<>();
        youmeVideoIsLikeMap.put("type", "金牌教练");
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 懒加载
        if (first) {
            first = false;
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void setType() {
        this_type = AllCode.GOLD_KEY;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
