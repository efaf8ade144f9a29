/*
 * Shows five push-notification switches backed by one settings bean loaded from the server as a
 * JSON string. Toggling a switch changes the matching bean field and sends the whole bean back as
 * JSON. A rejected or failed save reloads the settings, so the switches return to the server's
 * state. The isFirst flag keeps the listeners silent while a load sets the switches, and it stays
 * true until the first load succeeds, so toggles before then send nothing.
 */
package android.youma.com.ui.activity.myallactivity;

import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MessageCenterSettingBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.util.AllCode;

import com.google.gson.Gson;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageCenterSettingActivity extends BaseActivity implements View.OnClickListener {

    private Switch switchFollow;
    private Switch switchLaud;
    private Switch switchComment;
    private Switch switchPublic;
    private Switch switchOffical;
    /**
     * Last loaded settings plus any local edits; each change sends the whole bean, so the other
     * fields are resent with their current values.
     */
    private MessageCenterSettingBean bean;
    /**
     * Starts true so that no listener can use bean before the first successful load has created
     * it.
     */
    private boolean isFirst = true;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_center_setting);
    }

    @Override
    protected void initView() {
        bindView();
        addListener();
        setTitleTextView("消息设置");
        showLoad("加载中...");
        // initView shows the loading dialog and starts the first load; every later reload also
        // calls showLoad first, because the callbacks always dismiss it.
        loadSetting();
    }

    private void loadSetting() {
        APIServiceImp.getMessageSetting(new Callback<ResponseT<String>>() {
            @Override
            public void onResponse(Call<ResponseT<String>> call, Response<ResponseT<String>> response) {
                dismissload();
                // A parse error is only printed; the switches keep their previous states, and
                // isFirst keeps its previous value.
                try {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        String result = response.body().getData();
                        if (!TextUtils.isEmpty(result)) {
                            // Every "//" is removed from the returned data before it is parsed as
                            // JSON.
                            result = result.replace("//", "");
                            bean = new Gson().fromJson(result, MessageCenterSettingBean.class);
                        } else {
                            // Empty data gives a fresh bean, so each switch follows that bean's
                            // default field values.
                            bean = new MessageCenterSettingBean();
                        }
                    } else {
                        Toast.makeText(mActivity, "加载失败！", Toast.LENGTH_SHORT).show();
                        // Returning here skips the switch updates and leaves isFirst unchanged, so
                        // toggles stay ignored if no load has ever succeeded.
                        return;
                    }
                    // A switch is on only when its field is exactly MESSAGE_SETTING_OPEN. A null or
                    // any other value leaves it off.
                    isFirst = true;
                    switchFollow.setChecked(AllCode.MESSAGE_SETTING_OPEN.equals(bean.getAttention()));
                    switchLaud.setChecked(AllCode.MESSAGE_SETTING_OPEN.equals(bean.getPraise()));
                    switchComment.setChecked(AllCode.MESSAGE_SETTING_OPEN.equals(bean.getComment()));
                    switchPublic.setChecked(AllCode.MESSAGE_SETTING_OPEN.equals(bean.getNormalGroup()));
                    switchOffical.setChecked(AllCode.MESSAGE_SETTING_OPEN.equals(bean.getRealGroup()));
                    // The listeners ignore changes until this flag clears, so the setChecked calls
                    // above on every load send nothing.
                    isFirst = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<String>> call, Throwable t) {
                dismissload();
                Toast.makeText(mActivity, "加载失败！请检查网络", Toast.LENGTH_SHORT).show();
                t.printStackTrace();
            }
        });

    }

    public void changeMessageSetting(String pushState) {
        APIServiceImp.changeMessageSetting(pushState, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                // On success nothing more happens, because the switch already shows the new state;
                // a rejected save triggers a reload to undo the local change.
                if (!response.isSuccessful() || !response.body().isSuccess()) {
                    showLoad("加载中...");
                    loadSetting();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // On network failure the settings are reloaded so the switch and the bean return
                // to the server's values.
                dismissload();
                t.printStackTrace();
                showLoad("加载中...");
                loadSetting();
            }
        });
    }

    private void addListener() {
        setLeftButOnClickLister(this);
        switchFollow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isFirst) {
                    showLoad("加载中...");
                    // On sets the field to MESSAGE_SETTING_OPEN and off sets "0"; the same pattern
                    // is repeated for each of the five switches.
                    bean.setAttention(isChecked ? AllCode.MESSAGE_SETTING_OPEN : "0");
                    changeMessageSetting(new Gson().toJson(bean));
                }
            }
        });
        switchLaud.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isFirst) {
                    showLoad("加载中...");
                    bean.setPraise(isChecked ? AllCode.MESSAGE_SETTING_OPEN : "0");
                    changeMessageSetting(new Gson().toJson(bean));
                }
            }
        });
        switchPublic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isFirst) {
                    showLoad("加载中...");
                    bean.setNormalGroup(isChecked ? AllCode.MESSAGE_SETTING_OPEN : "0");
                    changeMessageSetting(new Gson().toJson(bean));
                }
            }
        });
        switchOffical.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isFirst) {
                    showLoad("加载中...");
                    bean.setRealGroup(isChecked ? AllCode.MESSAGE_SETTING_OPEN : "0");
                    changeMessageSetting(new Gson().toJson(bean));
                }
            }
        });
        switchComment.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isFirst) {
                    showLoad("加载中...");
                    bean.setComment(isChecked ? AllCode.MESSAGE_SETTING_OPEN : "0");
                    changeMessageSetting(new Gson().toJson(bean));
                }
            }
        });
    }

    private void bindView() {
        switchFollow = (Switch) findViewById(R.id.switch_follow);
        switchLaud = (Switch) findview(R.id.switch_laud);
        switchComment = (Switch) findview(R.id.switch_comment);
        switchPublic = (Switch) findview(R.id.switch_public);
        switchOffical = (Switch) findview(R.id.switch_offical);
    }

    @Override
    public void onClick(View v) {
        // Only the left title button is registered with this listener, so any click closes the
        // screen.
        finish();
    }
}
