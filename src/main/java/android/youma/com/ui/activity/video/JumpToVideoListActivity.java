/*
 * Takes a deep link with a category name, looks that name up through the API, then loads the
 * category's sub-classifications and opens MotionTeachVideoListActivity with the chosen tag and a
 * tab list. Unless redirected to login, onCreate and onNewIntent both read the link's query
 * parameters into the shared fields and call getClassifyByName. That method chains two requests:
 * the second starts only after the first succeeds. Failed requests, an empty name lookup or a link
 * with no name send the user to MainFragmentActivity and close this screen.
 */
package android.youma.com.ui.activity.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.ClassifyBean;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.util.MyConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opened from a link carrying videoTypeName and videoTypeId; resolves the category and forwards to the video list.
 */
public class JumpToVideoListActivity extends BaseActivity{
    /**
     * Category name taken from the link's videoTypeName parameter, after the single name
     * substitution below; it is what gets sent to the name lookup.
     */
    private String title;
    private String sysLabelId;


    @Override
    protected void setContentView() {

    }

    @Override
    protected void initView() {
        if (!MyConfig.getInstance().isLogin()){
            Intent intent=new Intent(this,LoginActivity.class);
            starActivity(intent);
            finish();
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops here if finish() was already called during super.onCreate, so no lookup starts for
        // a closing screen.
        if (isFinishing())return;
        Uri uri =getIntent().getData();
        // A link without a videoTypeName parameter cannot be resolved, so the user lands on the
        // main screen instead.
        if (uri==null||uri.getQueryParameter("videoTypeName")==null){
            starActivity(MainFragmentActivity.class);
            finish();
            return;
        }

        title= uri.getQueryParameter("videoTypeName");
        sysLabelId = uri.getQueryParameter("videoTypeId");

        // One category name is swapped for another before the lookup; every other name is sent
        // unchanged.
        if (title.equals("田径")){

            title="短跑";
        }

        getClassifyByName(title);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri =intent.getData();
        // A new intent without a name is ignored and the current screen stays as it is, unlike
        // onCreate, which falls back to the main screen.
        if (uri==null||uri.getQueryParameter("videoTypeName")==null)return;


        title= uri.getQueryParameter("videoTypeName");
        sysLabelId = uri.getQueryParameter("videoTypeId");
        if (title.equals("田径")){

            title="短跑";
        }

        getClassifyByName(title);
    }

    private void getClassifyByName(String name){
        showLoad("跳转中");
        // First request: resolve the name to tags. Its success triggers the nested second request
        // for that tag's sub-classifications.
        APIServiceImp.getClassifyByName(name, new Callback<ResponseD<MotionSecondTagBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MotionSecondTagBean>> call, Response<ResponseD<MotionSecondTagBean>> response) {
                dismissload();
                if (response.body()!=null&&response.body().isSuccess()){
                    List<MotionSecondTagBean> tagBeans=response.body().getData();
                    // No tag matches the name, so there is nothing to open.
                    if (tagBeans==null||tagBeans.size()==0){
                        starActivity(MainFragmentActivity.class);
                        finish();
                        return;
                    }
                    // Only the first matching tag is used; any further matches are ignored.
                    MotionSecondTagBean tagBean=tagBeans.get(0);
                    if (tagBean==null)return;
                    APIServiceImp.getClassifyCongradeList(tagBean.getId(), new Callback<ResponseT<ClassifyBean>>() {
                        @Override
                        public void onResponse(Call<ResponseT<ClassifyBean>> call, Response<ResponseT<ClassifyBean>> response) {
                            dismissload();
                            if (response.body()!=null&&response.body().isSuccess()){
                                ClassifyBean classifyBean=response.body().getData();
                                if (classifyBean==null)return;
                                // Carries just the id and name of the matched tag to the list
                                // screen as its BEAN extra.
                                MotionSecondTagBean tagBean1=new MotionSecondTagBean();
                                tagBean1.setId(tagBean.getId());
                                tagBean1.setName(tagBean.getName());
                                List<MotionSecondTagBean> motionSecondTagBeanList=new ArrayList<>();
                                // The list starts with an "all" entry holding the parent
                                // classification's id, followed by its children. For example,
                                // classification 5 with children A and B gives [all(5), A, B].
                                MotionSecondTagBean motionSecondTagBean=new MotionSecondTagBean();
                                motionSecondTagBean.setId(classifyBean.getId());
                                motionSecondTagBean.setName("全部");
                                motionSecondTagBeanList.add(motionSecondTagBean);
                                motionSecondTagBeanList.addAll(classifyBean.getChild());
                                Intent intent=new Intent(mActivity,MotionTeachVideoListActivity.class);
                                intent.putExtra("BEAN",tagBean1);
                                // The cast lets the list travel as one Serializable extra, which
                                // works because the concrete type is ArrayList.
                                intent.putExtra("LIST", (Serializable) motionSecondTagBeanList);
                                mActivity.startActivity(intent);
                                finish();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseT<ClassifyBean>> call, Throwable t) {
                            dismissload();
                            // A network failure on the second request ends the same way as on the
                            // first: main screen, then finish.
                            starActivity(MainFragmentActivity.class);
                            finish();
                        }
                    });
                }
            }
            @Override
            public void onFailure(Call<ResponseD<MotionSecondTagBean>> call, Throwable t) {
                dismissload();
                starActivity(MainFragmentActivity.class);
                finish();
            }
        });
    }


}
