/*
 * Receives WeChat SDK results routed to this activity by passing each incoming intent to
 * App.mWxApi.handleIntent with itself as handler, from onCreate for the first launch and from
 * onNewIntent for later ones. A pay response is re-posted on the default EventBus as a
 * WechatPayEvent carrying its error code, and any response closes the activity.
 */
package driver.tom.com.chemabanglogistics.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import driver.tom.com.chemabanglogistics.App;
import driver.tom.com.chemabanglogistics.event.EventClass;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调页面，通过 App.mWxApi 调用 handleIntent(Intent, IWXAPIEventHandler) 方法，
 * 就能接收微信返回给第三方 app 的数据，通过 IWXAPIEventHandler 的回调接口取得微信发送的请求或者响应。
 */

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler
{
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see this newest one instead of the
        // launch intent.
        setIntent(intent);
        App.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e("tyx", "微信支付回调");
        // Only pay responses are posted; other response types just close the activity.
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new EventClass.WechatPayEvent(baseResp.errCode));
        }
        this.finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            boolean result = App.mWxApi.handleIntent(getIntent(), this);
            // False means the SDK did not process the intent, so the activity closes rather than
            // waiting for a callback.
            if (!result) {
                Log.d("tyx", "参数不合法，未被SDK处理，退出");
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
