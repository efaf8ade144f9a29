/*
 * Reads the phone's contacts on a worker thread and keeps those whose cleaned number passes a
 * phone check. It sends the numbers to the server to learn which belong to members, sorts the
 * entries by letter, and lists them with a side bar that jumps to each letter. Each step runs only
 * after the one before it, because the worker threads and the main thread pass control through
 * MyHander messages: 1 means contacts were read, 2 means the server data is merged, 3 means
 * sorting is done, 4 means search results are ready and -4 means the search found nothing. The
 * bean list and the letter map are shared state: worker runnables replace them, and the main
 * thread hands copies of them to the adapter. Tapping a row opens either an SMS invitation or the
 * member's profile, and the follow button flips the row's state and calls the server.
 */
package android.youma.com.ui.activity.user;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.UserPhoneAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.UserPhoneBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.listeners.OnChooseLetterChangedListener;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.AllCode;
import android.youma.com.widget.SideBar;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 通讯录页面
 */

public class UserContactsActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister {

    /**
     * Rows in display order. It is replaced whole by getUserPhone and by search results, and
     * sorted in place by paiXuRun, so positions sent back by the adapter index straight into it.
     */
    private List<UserPhoneBean> userPhoneBeanList = new ArrayList<>();

    /**
     * Each valid cleaned number, in the order it was read, with no de-duplication. The server
     * lookup sends them joined by commas.
     */
    private List<String> mPhones = new ArrayList<>();

    private RecyclerView recyclerView;

    private SideBar sideBar;

    private UserPhoneAdapter userPhoneAdapter;

    /**
     * Maps each letter to the index of its first row after sorting. For example, sorted letters A,
     * A, B give A→0 and B→2.
     */
    private ArrayMap<String, Integer> lettes = new ArrayMap<>();


    private EditText search_connect_view;

    /**
     * Built while the activity is constructed on the main thread, so its messages are handled on
     * the main thread.
     */
    private MyHander myHander = new MyHander(this);

    /**
     * Set when search results arrive. After that, message 3 refreshes the existing adapter through
     * upData instead of building a new one in initData.
     */
    private boolean isSeach = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.user_contacts_layout);
    }

    @Override
    protected void initView() {
        setTitleTextView("手机通讯录好友");
        setLeftButOnClickLister(this);

        recyclerView = (RecyclerView) findview(R.id.recyclerView);
        sideBar = (SideBar) findview(R.id.sidebar);
        search_connect_view = (EditText) findview(R.id.search_connect_view);
        // Search runs only on the IME search action and only when contacts are loaded. Returning
        // false leaves the keyboard's default handling in place.
        search_connect_view.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (userPhoneBeanList != null && userPhoneBeanList.size() > 0)
                        seachUser(search_connect_view.getText().toString());
                }
                return false;
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                // "#" scrolls to the top. Any other letter scrolls to its first row, and a letter
                // with no entries is ignored.
                selectRecyclerView(s);
            }

            @Override
            public void onNoChooseLetter() {

            }
        });
        // The loading dialog stays up until message 3 arrives, or until an error path dismisses
        // it.
        showLoad("加载中...");
        getData();
    }


    /**
     * Searches the local store that initData filled. A non-empty result replaces the list and
     * posts 4, which re-sorts and rebuilds the letter map. An empty or null result posts -4, which
     * shows a no-data toast and leaves the current list as it is.
     */
    private void seachUser(final String key) {
        showLoad("搜索中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<UserPhoneBean> seachList = SqlHelper.seachUserPhoneBean(key);
                if (seachList != null && seachList.size() > 0) {
                    userPhoneBeanList.clear();
                    userPhoneBeanList = seachList;
                    myHander.sendEmptyMessage(4);
                } else {
                    if (myHander != null) myHander.sendEmptyMessage(-4);
                }
            }
        }).start();
    }


    private void selectRecyclerView(String s) {
        if (s.equals("#")) {
            recyclerView.scrollToPosition(0);
        } else if (lettes.containsKey(s)) {
            recyclerView.scrollToPosition(lettes.get(s));
        }
    }


    private void getData() {
        new Thread(runnable).start();
    }

    private void PaiXun() {
        new Thread(paiXuRun).start();
    }

    /**
     * Runs on the main thread after the first sort. Both the list and the letter map must be
     * non-empty. It saves the list so later searches can find it, then gives a new adapter a copy
     * of the list together with the map. If either is empty, it shows the permission dialog
     * instead.
     */
    private void initData() {
        if (userPhoneBeanList != null && userPhoneBeanList.size() > 0 && lettes.size() > 0) {

            SqlHelper.saveUserPhoneBeans(userPhoneBeanList);

            userPhoneAdapter = new UserPhoneAdapter(this, new ArrayList<UserPhoneBean>(userPhoneBeanList), lettes);
            userPhoneAdapter.setMyRViewOnItemLister(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(userPhoneAdapter);
        } else {
            new TwoButDialog(this).setContentText("“宥马”需要使用通讯录权限，以便您查找身边好友；请在“系统设置-应用-宥马运动-权限管理”中开启权限").show();
        }
    }


    /**
     * Expects the adapter that initData created. It passes a fresh copy so the adapter's list is
     * not the field the worker threads change.
     */
    private void upData() {
        userPhoneAdapter.setList(new ArrayList<UserPhoneBean>(userPhoneBeanList));
        userPhoneAdapter.setLettes(lettes);
        userPhoneAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
        }
    }


    /**
     * isYaoQing stays true for numbers the server did not match, so those rows open an SMS invite.
     * Matched rows open the profile, and the position is kept in look_index so onActivityResult
     * can update that row.
     */
    @Override
    public void myOnItemLister(int position) {
        if (userPhoneBeanList.get(position).isYaoQing()) {
            sendSMS(userPhoneBeanList.get(position).getMphone());
        } else {
            Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
            intent.putExtra("USERID_KEY", userPhoneBeanList.get(position).getMemberId());
            look_index = position;
            startActivityForResult(intent, AllCode.LOOK_USER_DET_RESURT);
        }
    }

    private int look_index = -1;

    /**
     * Only the follow type is handled. For members, the local state flips right after the request
     * is sent, without waiting for the reply, and the payload lets the adapter redraw just the
     * follow button. With no network, a toast is shown and the state stays unchanged.
     */
    @Override
    public void onItemLister(int position, int type) {
        switch (type) {
            case AllCode.USER_GZ_TYE:
                if (userPhoneBeanList.get(position).isYaoQing()) {
                    sendSMS(userPhoneBeanList.get(position).getMphone());
                } else {
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        guanZhu(userPhoneBeanList.get(position).getMemberId());
                        // If the row is currently followed, it is redrawn with "VIDEO_GZ_2" and
                        // set to not followed. Otherwise it gets "VIDEO_GZ_1" and is set to
                        // followed.
                        if (userPhoneBeanList.get(position).isAttention()) {
                            userPhoneAdapter.notifyItemChanged(position, "VIDEO_GZ_2");
                            userPhoneBeanList.get(position).setAttention(false);
                        } else {
                            userPhoneAdapter.notifyItemChanged(position, "VIDEO_GZ_1");
                            userPhoneBeanList.get(position).setAttention(true);
                        }
                    } else {
                        ShowNoNetWortToast();
                    }
                }
                break;

        }

    }


    /**
     * 关注用户
     *
     * @param userid 用户唯一标识
     */
    private void guanZhu(String userid) {
        // The server reply is only logged and never changes the row. A null body throws inside the
        // try block and is caught there.
        APIServiceImp.addAttention(userid, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (response.body().isSuccess()) {
                        Logger.e(response.body().getMsg());
                    } else {
                        Logger.e(response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * Sends every collected number to the server in one request. For each member returned, it
     * finds the local row with the same number, copies the member fields into it and clears its
     * invite flag. On success it posts 2 even when nothing matched, so sorting still runs.
     */
    private void memberMemberAccoutList() {
        APIServiceImp.memberMemberAccoutList(TextUtils.join(",", mPhones), new Callback<ResponseT<List<UserPhoneBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<List<UserPhoneBean>>> call, Response<ResponseT<List<UserPhoneBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<UserPhoneBean> resrutList = response.body().getData();
                    if (resrutList != null && resrutList.size() > 0) {
                        for (UserPhoneBean userPhoneBean : resrutList) {
                            for (int i = 0; i < userPhoneBeanList.size(); i++) {
                                // The break stops at the first row with that number. Another row
                                // with the same number keeps its invite flag.
                                if (userPhoneBeanList.get(i).getMphone().equals(userPhoneBean.getMphone())) {
                                    userPhoneBeanList.get(i).setPhotoUrl(userPhoneBean.getPhotoUrl());
                                    userPhoneBeanList.get(i).setAttention(userPhoneBean.isAttention());
                                    userPhoneBeanList.get(i).setIsNotAttention(userPhoneBean.getIsNotAttention());
                                    userPhoneBeanList.get(i).setNick(userPhoneBean.getNick());
                                    userPhoneBeanList.get(i).setMemberId(userPhoneBean.getMemberId());
                                    userPhoneBeanList.get(i).setYaoQing(false);
                                    break;
                                }
                            }
                        }
                    }
                    if (myHander != null) {
                        myHander.sendEmptyMessage(2);
                    }
                } else {
                    // A failed or unsuccessful reply ends the chain here: the dialog closes and
                    // nothing is sorted or shown.
                    dismissload();
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<List<UserPhoneBean>>> call, Throwable t) {
                dismissload();
                t.printStackTrace();
                if (AppUtil.isSocketTimeoutExceptionmessage(t))
                    ShowTimeOutToast();
                else
                    ShowEreToast();
            }
        });
    }


    /**
     * Static, and holds the activity through a weak reference, so queued messages do not keep a
     * closed activity alive. Each case first checks that the activity still exists, and clears the
     * reference if it does not.
     */
    private static class MyHander extends Handler {

        private WeakReference<UserContactsActivity> activityWeakReference;

        public MyHander(UserContactsActivity activity) {
            activityWeakReference = new WeakReference<UserContactsActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (activityWeakReference.get() != null) {
                        // Step 1: if any contacts were read, it asks the server. Otherwise it
                        // shows the permission dialog, because an empty list is taken as contacts
                        // access being denied.
                        if (activityWeakReference.get().userPhoneBeanList != null && activityWeakReference.get().userPhoneBeanList.size() > 0 && activityWeakReference.get().userPhoneBeanList.size() > 0) {
                            //从服务器获取数据
                            activityWeakReference.get().memberMemberAccoutList();
                        } else {
                            activityWeakReference.get().dismissload();
                            new TwoButDialog(activityWeakReference.get()).setContentText("“宥马”需要使用通讯录权限，以便您查找身边好友；请在“系统设置-应用-宥马运动-权限管理”中开启权限").show();
                        }
                    } else {
                        activityWeakReference.clear();
                    }
                    break;
                case 2:
                    if (activityWeakReference.get() != null) {
                        // Step 2: the server data is merged, so sorting starts on a new thread.
                        activityWeakReference.get().PaiXun();
                    } else {
                        activityWeakReference.clear();
                    }
                    break;
                case 3:
                    if (activityWeakReference.get() != null) {
                        activityWeakReference.get().dismissload();
                        // Step 3: sorting is done. Search mode refreshes the existing adapter, and
                        // the first load builds one.
                        if (activityWeakReference.get().isSeach) {
                            activityWeakReference.get().upData();
                        } else {
                            activityWeakReference.get().initData();
                        }
                    } else {
                        activityWeakReference.clear();
                    }
                    break;
                case 4:
                    if (activityWeakReference.get() != null) {
                        // Step 4: search results replaced the list. isSeach is set before sorting
                        // so the later step 3 takes the upData path.
                        activityWeakReference.get().isSeach = true;
                        activityWeakReference.get().PaiXun();
                    } else {
                        activityWeakReference.clear();
                    }
                    break;
                case -4:
                    if (activityWeakReference.get() != null) {
                        activityWeakReference.get().dismissload();
                        activityWeakReference.get().ShowNOdataToast();
                    } else {
                        activityWeakReference.clear();
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Drops any queued messages so no step touches the views after destroy.
        if (myHander != null) myHander.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Sorts by letter and records each row's index with setHeadIndex. Collections.sort is stable,
     * so rows with the same letter keep the order they were read in. The first index of each
     * letter goes into a new map, which replaces lettes whole. For example, letters B, A, A sort
     * to A, A, B, giving A→0 and B→2. The timing uses thread CPU time and is only logged.
     */
    private Runnable paiXuRun = new Runnable() {
        @Override
        public void run() {
            if (userPhoneBeanList == null || userPhoneBeanList.size() <= 0) return;
            final ArrayMap<String, Integer> newLettes = new ArrayMap<>();
            long time_1 = SystemClock.currentThreadTimeMillis();
            Logger.d("开始排序");
            Collections.sort(userPhoneBeanList, new Comparator<UserPhoneBean>() {
                @Override
                public int compare(UserPhoneBean contant, UserPhoneBean t1) {
                    return contant.getLetter().compareTo(t1.getLetter());
                }
            });
            for (int i = 0; i < userPhoneBeanList.size(); i++) {
                userPhoneBeanList.get(i).setHeadIndex(i);
                if (!newLettes.containsKey(userPhoneBeanList.get(i).getLetter())) {
                    newLettes.put(userPhoneBeanList.get(i).getLetter(), i);
                }
            }
            long time_2 = (SystemClock.currentThreadTimeMillis() - time_1);
            Logger.d("排序结束----->" + time_2);
            lettes = newLettes;
            if (myHander != null) myHander.sendEmptyMessage(3);
        }
    };

    /**
     * Message 1 is posted whether or not any contacts were found, and step 1 decides what to do
     * next.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            getUserPhone();
            myHander.sendEmptyMessage(1);
        }
    };


    /**
     * 获取通讯录
     */
    private void getUserPhone() {
        // Walks each raw contact's data rows, holding the latest name and phone from the name and
        // phone_v2 mimetypes. Once both are set, the phone has spaces, "+86" and dashes removed.
        // For example, "+86 138-0000-0000" becomes "13800000000". A number that passes the check
        // adds a row. Only phone is reset, so a contact with two numbers gives two rows with the
        // same name.
        userPhoneBeanList = new ArrayList<>();
        ContentResolver cr = getContentResolver();
        Uri uri = Uri.parse("content://com.android.contacts/raw_contacts");
        Cursor cursor = cr.query(uri, null, null, null, null);

        if (cursor != null) {//游标不为null

            while (cursor.moveToNext()) {

                // Each raw contact's fields sit in its own data table under this id, so one query
                // per contact follows.
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                Uri uriData = Uri.parse("content://com.android.contacts/raw_contacts/" + id + "/data");
                Cursor contactData = cr.query(uriData, null, null, null, null);

                String name = "";
                String phone = "";

                while (contactData.moveToNext()) {

                    String type = contactData.getString(contactData.getColumnIndex("mimetype"));

                    if (type.equals("vnd.android.cursor.item/phone_v2")) {
                        phone = contactData.getString(contactData.getColumnIndex("data1"));

                    } else if (type.equals("vnd.android.cursor.item/name")) {
                        name = contactData.getString(contactData.getColumnIndex("data1"));
                    }

                    // This check runs after every data row. If the phone row comes before the name
                    // row, the entry is made when the name row arrives.
                    if (!StringUtils.isEmpty(phone) && !StringUtils.isEmpty(name)) {
                        phone = phone.replace(" ", "");
                        if (phone.indexOf("+86") != -1) {
                            phone = phone.replace("+86", "");
                        }
                        if (phone.indexOf("-") != -1) {
                            phone = phone.replace("-", "");
                        }
                        if (StringUtils.isPhone(phone)) {
                            mPhones.add(phone);
                            UserPhoneBean userPhoneBean = new UserPhoneBean();
                            userPhoneBean.setName(name);
                            userPhoneBean.setMphone(phone);
                            userPhoneBeanList.add(userPhoneBean);
                            Logger.d("name=" + name + "phone=" + phone);
                        }
                        phone = "";
                    }
                }
                // Each per-contact cursor is closed inside the loop, so only one data cursor is
                // open at a time.
                contactData.close();
            }
            cursor.close();
        }
    }


    /**
     * Records an analytics event, then opens the SMS app for the given number with the invite text
     * filled in. The user sends the message from that app.
     */
    private void sendSMS(String smsPhone) {

        MobclickAgent.onEvent(mActivity, "AddFriendContact");

        Uri smsToUri = Uri.parse("smsto:" + smsPhone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", "健康运动，就用宥马，宥马邀请函，推荐您一起来http://www.sportsapp.example/app/download/download2.html");
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AllCode.LOOK_USER_DET_RESURT:
                    if (data != null) {
                        // The profile screen returns the follow state under this key. It defaults
                        // to true when the key is missing. The row at look_index is updated and
                        // only its follow button is redrawn.
                        boolean gz_type = data.getBooleanExtra("VIDEO_GAUNZHU_KEY", true);
                        Logger.d("gz_type=" + gz_type);
                        userPhoneBeanList.get(look_index).setAttention(gz_type);
                        if (userPhoneBeanList.get(look_index).isAttention()) {
                            userPhoneAdapter.notifyItemChanged(look_index, "VIDEO_GZ_1");
                        } else {
                            userPhoneAdapter.notifyItemChanged(look_index, "VIDEO_GZ_2");
                        }
                    }
                    break;
            }
        }
    }
}
