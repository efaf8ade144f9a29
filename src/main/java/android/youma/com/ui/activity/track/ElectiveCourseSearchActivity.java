/*
 * Searches elective courses by name and lets the student add a course to, or remove it from, the
 * timetable. A search submitted from the keyboard calls loadData, which refills mList in place so
 * the ElectiveCourseAdapter bound to it redraws, and the term is also saved in the COURSE_SEARCH
 * history. An item click either opens the course detail or leads to addCourse or removeCourse,
 * directly or after a confirmation dialog; curCourse carries the chosen course from the click to
 * the dialog's confirm button. After a change the activity broadcasts ACTION_COURSE_CHANGE, and
 * onReceive answers that action by running the current search again.
 */
package android.youma.com.ui.activity.track;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.ElectiveCourseAdapter;
import android.youma.com.adapter.HistoryTipsAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.ElectiveCourseBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.AllCode;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.utils.SearchPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ElectiveCourseSearchActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<ElectiveCourseBean>, TextView.OnEditorActionListener {
    private EditText etEvent;
    private ImageView ivClear, ivNoData, ivDelete;
    private TextView tvCancel, tvNoData;
    private RecyclerView recyclerView,recyclerViewFlex;
    private LinearLayout llNoData,llFlex;
    private ElectiveCourseAdapter adapter;
    /**
     * Given to the adapter in initView; loadData changes it only through clear and addAll, so the
     * adapter keeps reading the same list object.
     */
    private List<ElectiveCourseBean> mList = new ArrayList<>();
    /**
     * Saved search terms; getHistorySearchData replaces this list, and onEditorAction appends to
     * it and saves it back.
     */
    private List<String> tips = new ArrayList<>();
    private HistoryTipsAdapter historyTipsAdapter;
    /**
     * Course from the most recent item click; the dialog's confirm button reads it later, so it
     * has to be set before showMyDialog is used to add or remove.
     */
    private ElectiveCourseBean curCourse;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_elective_course_search);
        // Keeps the keyboard hidden when the screen opens, even though the search field is
        // present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    @Override
    protected void initView() {
        bindView();
        addListener();
        // The COURSE_SEARCH store is initialised before getHistorySearchData reads history from
        // it.
        SearchPreferenceUtil.init(this,"COURSE_SEARCH");
        getHistorySearchData();
        // The history panel shows only when at least one saved term exists.
        llFlex.setVisibility(tips.size()==0?View.GONE:View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ElectiveCourseAdapter(this,mList,this);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Replaces tips with a new list, so terms added to the old list object are no longer
     * referenced here.
     */
    public void getHistorySearchData(){
        tips = SearchPreferenceUtil.getHistory("COURSE_SEARCH");
    }
    private void addListener() {
        ivClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etEvent.setOnEditorActionListener(this);
    }

    private void bindView() {
        etEvent = (EditText) findViewById(R.id.et_search);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvCancel = (TextView) findview(R.id.tv_cancel);
        ivNoData = (ImageView) findview(R.id.iv_no_data_search);
        tvNoData = (TextView) findview(R.id.tv_no_data_search);
        recyclerViewFlex = (RecyclerView) findview(R.id.flex_recycler);
        llFlex = (LinearLayout) findview(R.id.ll_flex);
        ivDelete = (ImageView) findview(R.id.iv_delete);
    }

    /**
     * Fetches courses matching courseName and rebinds the list; the caller shows the loading
     * indicator, and both callbacks dismiss it.
     */
    private void loadData(String courseName) {
        APIServiceImp.getElectiveCourseList(courseName,new Callback<ResponseD<ElectiveCourseBean>>() {
            @Override
            public void onResponse(Call<ResponseD<ElectiveCourseBean>> call, Response<ResponseD<ElectiveCourseBean>> response) {
                // A successful HTTP reply whose body does not report success leaves the list and
                // the no-data panel as they were; only the loader is dismissed.
                if (response.isSuccessful()&&response.body().isSuccess()){
                    List<ElectiveCourseBean> result = response.body().getData();
                    mList.clear();
                    mList.addAll(result);
                    // The no-data panel gets its not-found image and text here, because the
                    // history clear button puts different content into the same panel.
                    ivNoData.setBackgroundResource(R.drawable.ic_match_search_no_data);
                    tvNoData.setText("未查找到相应的内容");
                    llNoData.setVisibility(mList.size()==0?View.VISIBLE:View.GONE);
                    adapter.notifyDataSetChanged();
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<ElectiveCourseBean>> call, Throwable t) {
                // On a network failure the list is emptied and the no-data panel is shown with
                // whatever image and text it last had.
                t.printStackTrace();
                mList.clear();
                adapter.notifyDataSetChanged();
                llNoData.setVisibility(View.VISIBLE);
                dismissload();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // Empties the history, saves the empty list under COURSE_SEARCH, and turns the no-data
            // panel into an empty-history message.
            case R.id.iv_clear:
                tips.clear();
                if (historyTipsAdapter != null) {
                    historyTipsAdapter.notifyDataSetChanged();
                }
                SearchPreferenceUtil.saveHistory("COURSE_SEARCH",tips);
                ivNoData.setBackgroundResource(R.drawable.ic_match_list_no_data);
                tvNoData.setText("暂无搜索记录");
                llNoData.setVisibility(View.VISIBLE);
                llFlex.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, ElectiveCourseBean bean) {
        // Add-button clicks branch on the course state: a course not yet taken and not clashing is
        // added at once, a clashing one needs confirmation, and one already taken offers removal.
        if(type==AllCode.ELECTIVE_COURSE_ITEM_CLICK_ADD){
            curCourse = bean;
            if (bean.getHaveCourse()==AllCode.ELECTIVR_COURSE_STATE_NOT_HAVE_COURSE) {
                if(bean.getRepeat() == AllCode.ELECTIVE_COURSE_STATE_NOT_REPEAT){
                    showLoad("添加中");
                    addCourse(bean.getCourseElectiveDetailId());
                }else if(AllCode.ELECTIVE_COURSE_STATE_REPEAT==bean.getRepeat()){
                    // The clash warning uses the two-line message view, because singLine is false.
                    showMyDialog("同时段已经有课了！确认要继续添加吗？", "确认", true,false,AllCode.DIALOG_SURE_ADD_COURSE);
                }
            }else if(AllCode.ELECTIVR_COURSE_STATE_HAVE_COURSE==bean.getHaveCourse()){
                showMyDialog("是否将此门课从课表中移除", "确认", true,true,AllCode.DIALOG_SURE_REMOVE_COURSE);
            }
        }else if(AllCode.ELECTIVE_COURSE_ITEM_CLICK_ALL==type){
            curCourse = bean;
            Intent intent = new Intent(this,CourseDetailStudentActivity.class);
            intent.putExtra("COURSE_ID_KEY",curCourse.getCourseId());
            starActivity(intent);
        }
    }

    /**
     * type selects the confirm action: DIALOG_SURE_ADD_COURSE adds curCourse and
     * DIALOG_SURE_REMOVE_COURSE removes it. Any other value, such as DIALOG_SURE_NOTHING after a
     * successful add, only closes the dialog. singLine selects which of the two message views is
     * visible.
     */
    public void showMyDialog(String message, String sureButText, boolean showCanButton,boolean singLine,int type) {
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_add_course);
        TextView tvSingMessage = (TextView) dialog.findViewById(R.id.tv_sing_line);
        TextView tvMutilMessage = (TextView) dialog.findViewById(R.id.tv_two_line);
        TextView tvCancelBut = (TextView) dialog.findViewById(R.id.tv_cancel_but);
        TextView tvSureBut = (TextView) dialog.findViewById(R.id.tv_sure_but);
        View line = dialog.findViewById(R.id.v_but_line);
        // The cancel button and its divider are hidden together, which leaves a single full-width
        // confirm button.
        tvCancelBut.setVisibility(showCanButton ? View.VISIBLE : View.GONE);
        tvSureBut.setText(sureButText);
        line.setVisibility(showCanButton ? View.VISIBLE : View.GONE);
        if(!singLine){
            tvMutilMessage.setVisibility(View.VISIBLE);
            tvSingMessage.setVisibility(View.GONE);
            tvMutilMessage.setText(message);
        }else{
            tvSingMessage.setVisibility(View.VISIBLE);
            tvMutilMessage.setVisibility(View.GONE);
            tvSingMessage.setText(message);
        }

        tvCancelBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The chosen action runs first, showing the loader before the request is sent, and then
        // the dialog closes.
        tvSureBut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (type){
                    case AllCode.DIALOG_SURE_ADD_COURSE:
                        showLoad("添加中");
                        addCourse(curCourse.getCourseElectiveDetailId());
                        break;
                    case AllCode.DIALOG_SURE_REMOVE_COURSE:
                        showLoad("移除中");
                        removeCourse(curCourse.getCourseElectiveDetailId());
                        break;
                }
                dialog.dismiss();
            }
        });
    }
    /**
     * Adds the course to the timetable; the caller has already shown the loader, and both
     * callbacks dismiss it.
     */
    private void addCourse(String courseElectiveDetailId){
        APIServiceImp.addElectiveCourse(courseElectiveDetailId, new Callback<ResponsBase>() {

            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if(response.isSuccessful()&&response.body().isSuccess()){
                   // Only a status code equal to the string "200" triggers the broadcast and the
                   // success dialog; any other code in a success body just dismisses the loader.
                   if("200".equals(response.body().getStatusCode())){
                       Intent intent = new Intent();
                       intent.setAction("ACTION_COURSE_CHANGE");
                       sendBroadcast(intent);
                       // DIALOG_SURE_NOTHING means the OK button in this confirmation only closes
                       // it.
                       showMyDialog("成功添加到课程表","好的",false,true,AllCode.DIALOG_SURE_NOTHING);
                   }

                }else{
                    // Falls back to a generic message when the error reply has no body.
                    Toast.makeText(mActivity,response.body() != null ? response.body().getMsg() : "数据请求失败",Toast.LENGTH_SHORT).show();
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                Toast.makeText(mActivity,"数据请求失败",Toast.LENGTH_SHORT).show();

            }
        });
    }
    private void removeCourse(String courseElectiveDetailId){
        APIServiceImp.removeElectiveCourse(courseElectiveDetailId, new Callback<ResponsBase>() {

            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if(response.isSuccessful()&&response.body().isSuccess()){
                   // Here the status code is parsed as a number; unlike addCourse, a successful
                   // removal sends only the broadcast and shows no dialog.
                   if(200 == Integer.valueOf(response.body().getStatusCode())){
                       Intent intent = new Intent();
                       intent.setAction("ACTION_COURSE_CHANGE");
                       sendBroadcast(intent);
                   }
                }else{
                    Toast.makeText(mActivity,response.body() != null ? response.body().getMsg() : "数据请求失败",Toast.LENGTH_SHORT).show();
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                Toast.makeText(mActivity,"数据请求失败",Toast.LENGTH_SHORT).show();

            }
        });

    }

    @Override
    public String[] filterActions() {
        return new String[]{"ACTION_COURSE_CHANGE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Reruns the search with the field's current text, so the list reflects the course that
        // was just added or removed.
        if("ACTION_COURSE_CHANGE".equals(action)){
            showLoad("加载中");
            loadData(etEvent.getText().toString());
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the search key is handled; any other action returns false so the view's default
        // handling runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The text is not trimmed, so input made only of spaces counts as a search term.
            if(etEvent.getText().toString().length()==0){
                ivClear.setVisibility(View.GONE);
                Toast.makeText(mActivity,"未输入内容",Toast.LENGTH_SHORT).show();
                return true;
            }else{
                ivClear.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                showLoad("加载中...");
                loadData(etEvent.getText().toString());
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etEvent.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // History removes duplicates by exact string match: "math" is stored once, but
                // "math " is stored as a separate entry.
                if(!tips.contains(etEvent.getText().toString())){
                    tips.add(etEvent.getText().toString());

                }

                SearchPreferenceUtil.saveHistory("COURSE_SEARCH",tips);
                // The history panel is hidden once a search has started.
                llFlex.setVisibility(View.GONE);
                return true;
            }
        }
        return false;
    }
}
