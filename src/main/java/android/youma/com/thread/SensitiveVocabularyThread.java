/*
 * Checks user input against a list of sensitive words on a background thread and reports on the UI
 * thread whether the input passed. run strips spaces, carriage returns and newlines from the
 * input, then loads the words from the local SqlHelper store. If the store has words, it checks at
 * once. Otherwise it fetches the words with APIServiceImp.keywordList, saves them locally and then
 * checks. The callback gets true when no non-blank word occurs as a substring of the cleaned
 * input.
 */
package android.youma.com.thread;

import android.app.Activity;
import android.text.TextUtils;
import android.youma.com.ben.SensitiveVocabularyBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SensitiveVocabularyThread extends Thread {
    private SensitiveVocabularyCallBack callBack;
    private Activity context;
    private List<SensitiveVocabularyBen> SensitiveVocabularys;
    private String inputString;
    /**
     * Set to true at the start of run, and turned false at the first matching word.
     */
    private boolean isSussic = true;


    public SensitiveVocabularyThread(Activity context, String inputString, SensitiveVocabularyCallBack callBack) {
        this.callBack = callBack;
        this.context = context;
        this.inputString = inputString;
    }

    @Override
    public void run() {
        super.run();
        isSussic = true;
        // Removing whitespace first means a spaced-out word still matches: input "a b c" becomes
        // "abc", which contains the word "abc".
        inputString = inputString.replace(" ", "");
        inputString = inputString.replaceAll("\r|\n", "");
        SensitiveVocabularys = SqlHelper.getSensitiveVocabularys();
        if (SensitiveVocabularys != null && SensitiveVocabularys.size() > 0) {
            look();
        } else {
            getSensitiveVocaBularys();
        }
    }

    private void look() {
        for (SensitiveVocabularyBen key : SensitiveVocabularys) {
            if (inputString.contains(key.getKey())) {
                // Blank words never count. An empty word is contained in every string and would
                // otherwise reject all input.
                if (!TextUtils.isEmpty(key.getKey().trim())) {
                    isSussic = false;
                    break;
                }

            }
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                callBack.CallBack(isSussic);
            }
        });
    }

    private void getSensitiveVocaBularys() {
        APIServiceImp.keywordList(new Callback<ResponseT<List<String>>>() {
            @Override
            public void onResponse(Call<ResponseT<List<String>>> call, Response<ResponseT<List<String>>> response) {
                // On an unsuccessful response, or in onFailure, look() is never reached, so the
                // callback is not called at all.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<String> keys = response.body().getData();
                    SensitiveVocabularys = new ArrayList<SensitiveVocabularyBen>();
                    for (String key : keys) {
                        SensitiveVocabularyBen sensitiveVocabularyBen = new SensitiveVocabularyBen();
                        sensitiveVocabularyBen.setKey(key);
                        SensitiveVocabularys.add(sensitiveVocabularyBen);
                    }
                    // The fetched words are stored, so later runs find them in SqlHelper and skip
                    // the network.
                    SqlHelper.saveSensitiveVocabularys(SensitiveVocabularys);
                    look();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<List<String>>> call, Throwable t) {

            }
        });
    }

    public interface SensitiveVocabularyCallBack {
        void CallBack(boolean isSuccess);
    }
}
