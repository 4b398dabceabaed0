/*
 * handleException wraps the failure as the cause of a new ResponseThrowable and sets one fixed
 * Chinese text as its message field. For an HttpException the text is chosen by HTTP status;
 * otherwise it is chosen by the exception's class. Observer.onError calls it, so every failed
 * request reaches OnFail with that text. The branches are tried in order and the first match wins.
 */
package driver.tom.com.chemabanglogistics.net.Error;

import android.net.ParseException;

import com.google.gson.JsonParseException;

import org.json.JSONException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import retrofit2.HttpException;

/**
 * Turns whatever a request failed with (HTTP status, no connection, timeout, bad JSON...) into a
 * ResponseThrowable whose message can be shown to the user as it is.
 */
public class ExceptionHandle {
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ResponseThrowable handleException(Throwable e) {
        // Keeping e as the cause leaves its type and stack trace available to whoever handles
        // OnFail.
        ResponseThrowable ex = new ResponseThrowable(e);
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            switch (httpException.code()) {
                case UNAUTHORIZED:
                    ex.message = "登录已失效,请重新登录";
                    break;
                case FORBIDDEN:
                    ex.message = "没有访问权限";
                    break;
                case NOT_FOUND:
                    ex.message = "请求的接口不存在";
                    break;
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                    ex.message = "服务器响应超时,请稍后重试";
                    break;
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                    ex.message = "服务器异常,请稍后重试";
                    break;
                // Any other status shows its number, e.g. a 429 yields the generic network text
                // followed by (429).
                default:
                    ex.message = "网络错误(" + httpException.code() + ")";
                    break;
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            ex.message = "数据解析错误";
        } else if (e instanceof ConnectException) {
            ex.message = "连接服务器失败,请检查网络";
        } else if (e instanceof SocketTimeoutException) {
            ex.message = "连接超时,请稍后重试";
        } else if (e instanceof UnknownHostException) {
            ex.message = "网络不可用,请检查网络";
        } else if (e instanceof SSLException) {
            ex.message = "证书验证失败";
        } else if (e instanceof IOException) {
            // Reached only by IOExceptions not matched above. ConnectException,
            // SocketTimeoutException, UnknownHostException and SSLException are IOException
            // subclasses too, which is why they are tested first.
            ex.message = "网络错误,请稍后重试";
        } else {
            ex.message = "未知错误";
        }
        return ex;
    }

    /**
     * What OnFail receives: message is ready for a toast.
     */
    public static class ResponseThrowable extends Exception {
        public String message;

        /**
         * The public message field is separate from getMessage(), which with this constructor
         * returns the cause's toString(); only the field holds the display text.
         */
        public ResponseThrowable(Throwable throwable) {
            super(throwable);
        }
    }
}
