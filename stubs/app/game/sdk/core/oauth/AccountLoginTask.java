/**
 * Stand-in for the sign-in provider (no provider app here): a plain dialog that takes an account
 * name. OK answers with an id computed from the name and account kind and a new session token;
 * an empty name is an error, Cancel a cancel.
 */
package app.game.sdk.core.oauth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.UUID;

import app.verify.web.WebCallback;

import com.xiaomi.gamecenter.sdk.utils.AccountType;

public class AccountLoginTask {
    private final Activity activity;
    private final AccountType type;

    public AccountLoginTask(Activity activity, AccountType type) {
        this.activity = activity;
        this.type = type;
    }

    public void start(final WebCallback cb) {
        final EditText name = new EditText(activity);
        name.setHint("账号");
        new AlertDialog.Builder(activity)
                .setTitle("登录")
                .setView(name)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String account = name.getText().toString().trim();
                        if (TextUtils.isEmpty(account)) {
                            cb.onStatus("empty account");
                        } else {
                            long openId = ((account + "/" + type).hashCode() & 0x7fffffffL) + 1;
                            cb.onLogin(String.valueOf(openId), UUID.randomUUID().toString(), account, account);
                        }
                        cb.onClose();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cb.onMessage("cancel");
                        cb.onClose();
                    }
                })
                .show();
    }
}
