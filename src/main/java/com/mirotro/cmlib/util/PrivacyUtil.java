/*
 * Builds the consent message as a SpannableString in which each of the two bracketed titles
 * becomes a link that opens its URL in a WebViewDialog. The message is shown in a non-cancelable
 * AlertDialog whose two buttons dismiss it and then call the listener. The links only respond to
 * taps once the dialog is shown, because the message TextView exists only then and needs
 * LinkMovementMethod.
 */
package com.mirotro.cmlib.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.mirotro.cmlib.webview.WebViewDialog;

/**
 * First-run consent dialog: the user agreement and the privacy policy open from links in the
 * message; the user must agree or decline.
 */
public class PrivacyUtil {

    public interface OnPrivacyClickListener {
        void onClickAgree();

        void onClickCancel();
    }

    public static void showPrivacyDialog(final Activity activity, final String userAgreementUrl, final String privacyUrl, final OnPrivacyClickListener listener) {
        // Both linked titles must appear in this text exactly as passed to link; a missing one
        // gives indexOf -1, and setSpan then throws.
        String text = "感谢您使用本游戏。请您在使用前仔细阅读《用户协议》和《隐私政策》，了解我们如何收集、使用和保护您的信息。点击“同意”即表示您已阅读并同意上述协议。";
        SpannableString message = new SpannableString(text);
        link(activity, message, text, "《用户协议》", userAgreementUrl);
        link(activity, message, text, "《隐私政策》", privacyUrl);

        // Because the dialog cannot be cancelled, neither back nor an outside tap closes it. Only
        // the two buttons end it, and each calls exactly one listener method.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("用户协议与隐私政策")
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("同意", (d, which) -> {
                    d.dismiss();
                    listener.onClickAgree();
                })
                .setNegativeButton("不同意", (d, which) -> {
                    d.dismiss();
                    listener.onClickCancel();
                })
                .create();
        dialog.show();
        // The message view is only found after show, which is why the movement method is set here
        // and not on the builder.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    private static void link(final Activity activity, SpannableString message, String text, String word, final String url) {
        // Only the first occurrence of the word is linked.
        int start = text.indexOf(word);
        message.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                new WebViewDialog(activity, url).show();
            }
        }, start, start + word.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
