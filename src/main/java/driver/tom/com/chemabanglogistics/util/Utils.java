package driver.tom.com.chemabanglogistics.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;

import driver.tom.com.chemabanglogistics.view.activity.MainActivity;
import driver.tom.com.chemabanglogistics.weight.LoadingWaitDialog;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens: the loading dialog, confirm and input dialogs, clipboard,
 * formatting of distances and times, md5, version name, the translucent status bar, and the check
 * before publishing a shipment.
 */
public class Utils {
    /**
     * The one loading dialog on screen; a new showWaitDialog replaces it.
     */
    private static LoadingWaitDialog waitDialog;

    public static void showWaitDialog(Context context, String msg) {
        dismissDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        waitDialog = new LoadingWaitDialog(context, msg);
        waitDialog.show();
    }

    public static void dismissDialog() {
        if (waitDialog != null) {
            try {
                if (waitDialog.isShowing()) {
                    waitDialog.dismiss();
                }
            } catch (IllegalArgumentException e) {
                // The window of a finished activity is already gone.
                e.printStackTrace();
            }
            waitDialog = null;
        }
    }

    /**
     * Confirm dialog: left button closes it, right button closes it and calls rightClick. An empty
     * title shows no title bar.
     */
    public static void showCommonDialog(Context context, String title, String content, String leftText,
                                        String rightText, final OnCommonDialogRightClick rightClick) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content)
                .setNegativeButton(leftText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(rightText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        rightClick.onClick();
                    }
                })
                .show();
    }

    /**
     * Input dialog for the reason of a driver change. Confirming with an empty text only shows a
     * toast and keeps nothing; otherwise rightClick gets the trimmed text.
     */
    public static void showEditDialog(Context context, final OnEditDialogRightClick rightClick) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        final EditText editText = new EditText(context);
        editText.setHint("请输入更换原因");
        editText.setMinLines(2);
        FrameLayout container = new FrameLayout(context);
        int padding = SizeUtils.dp2px(20);
        container.setPadding(padding, SizeUtils.dp2px(10), padding, 0);
        container.addView(editText, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context)
                .setTitle("更换司机")
                .setView(container)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = editText.getText().toString().trim();
                        if (TextUtils.isEmpty(text)) {
                            ToastUtils.showShort("请输入更换原因");
                            return;
                        }
                        dialog.dismiss();
                        rightClick.rightClick(text);
                    }
                })
                .show();
    }

    public static void copy(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShort("复制成功");
    }

    /**
     * Metres to text: 1000 and more as "1.5km", less as "850m". Text that is not a number comes
     * back as it is; empty text gives "0m".
     */
    public static String distanceFormat(String metres) {
        if (TextUtils.isEmpty(metres)) {
            return "0m";
        }
        double distance;
        try {
            distance = Double.parseDouble(metres.trim());
        } catch (NumberFormatException e) {
            return metres;
        }
        if (distance >= 1000) {
            return String.format(Locale.CHINA, "%.1fkm", distance / 1000);
        }
        return Math.round(distance) + "m";
    }

    /**
     * 32 lowercase hex digits.
     */
    public static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xff);
                if (hex.length() == 1) {
                    builder.append('0');
                }
                builder.append(hex);
            }
            return builder.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Unix seconds as text to "yyyy-MM-dd HH:mm"; text that is not a number gives "".
     */
    public static String time(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            long millis = Long.parseLong(seconds.trim()) * 1000L;
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(millis));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    public static String getLocalVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 沉浸式状态栏: the content is drawn under a transparent status bar.
     */
    public static void setChenJinLan(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Whether the user may publish a shipment. A user without a company (code -17) is asked to
     * join or create one, which the home page offers; a role without the shipments page (only
     * auth 0 and 2 have it) is refused. The company-under-review case (-16) is handled by the
     * caller.
     */
    public static boolean checkAuth(final Context context) {
        if (LoginHelper.getCode() == -17) {
            showCommonDialog(context, "提示", "您还没有加入公司,加入或创建公司后才能发货", "取消", "去加入",
                    new OnCommonDialogRightClick() {
                        @Override
                        public void onClick() {
                            context.startActivity(new Intent(context, MainActivity.class).putExtra("start", 1));
                        }
                    });
            return false;
        }
        int auth = LoginHelper.getAuth();
        if (auth != 0 && auth != 2) {
            ToastUtils.showShort("您没有发货权限");
            return false;
        }
        return true;
    }
}
