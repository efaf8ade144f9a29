/*
 * Supplies the activity_message_play layout to BaseActivity. Its view, adapter and msgType fields
 * are declared but never assigned here.
 */
package android.youma.com.ui.activity.myallactivity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.youma.com.R;
import android.youma.com.adapter.MessageDetailAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

public class MessagePlayActivity extends BaseActivity {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerViewWithFooter recyclerView;
    private MessageDetailAdapter adapter;
    private LinearLayout llNoData;
    private String msgType = "";
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_play);
    }

    /**
     * Empty, so no views are bound, no listeners are added and no data is loaded.
     */
    @Override
    protected void initView() {

    }
}
