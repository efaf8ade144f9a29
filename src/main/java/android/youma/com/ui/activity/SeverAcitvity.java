/*
 * Opens a tiny window, 1×1 pixels pinned to the top-left corner, registers the instance with
 * PrireVioLiveManager, and logs its creation and destruction.
 */
package android.youma.com.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.youma.com.util.PrireVioLiveManager;

import com.orhanobut.logger.Logger;

public class SeverAcitvity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is handed to the PrireVioLiveManager singleton before the window is shrunk.
        PrireVioLiveManager.getPrireVioLiveManager().addActivity(this);

        Window window = getWindow();
        window.setGravity(Gravity.LEFT | Gravity.TOP);
        WindowManager.LayoutParams params = window.getAttributes();

        //setGravity中相当于确定了参照点，这里把左上角作为参照点

        //参照点确定后，设置坐标是相对于参照点而言的，这里的0,0就是真实的左上角了
        params.x = 0;
        params.y = 0;

        //设置成1像素
        params.width = 1;
        params.height = 1;

        window.setAttributes(params);


        Logger.d("透明Activity被启动");
    }

    @Override
    protected void onDestroy() {
        Logger.d("透明Activity被销毁");
        super.onDestroy();
    }
}
