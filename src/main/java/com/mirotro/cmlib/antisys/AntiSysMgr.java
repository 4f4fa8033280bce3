/*
 * Runs a minors' play-time gate for an Activity. init checks whether an ID number is already
 * stored under key_real_name_suc through SPUtils. If one is, showAntiTipDlg may block play; if
 * not, showRealName collects a name and ID number, validates them and stores the ID. After a
 * successful submit from init, RealNameCommitListener shows a notice dialog, and its
 * CancelTipListener then runs showAntiTipDlg, so the age and time check also runs right after
 * verification. The age comes from YearUtil and the day and hour rules from WorkDateUtil, while
 * the remaining methods add a tip banner or a corner icon to the Activity's views.
 */
package com.mirotro.cmlib.antisys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mirotro.cmlib.util.SPUtils;
import com.peltetor.adlib.R;

import java.util.Calendar;

public class AntiSysMgr {

    /**
     * Preference key whose stored value is the verified ID number itself; an empty or absent value
     * means the user is not yet verified.
     */
    private String key_real_name_suc = "key_real_name_suc";
    private static AntiSysMgr instance;

    /**
     * Lazily creates the shared manager on the first call; the check and the assignment use no
     * locking.
     */
    public static AntiSysMgr getInstance() {
        if (instance == null) {
            instance = new AntiSysMgr();
        }
        return instance;
    }

    /**
     * Upper-cases before matching so a trailing lowercase x passes; accepts 15 digits, or 17
     * digits followed by a digit or X. Only the shape is checked, and null input throws.
     */
    private boolean isLegalId(String id) {
        return id.toUpperCase().matches("(^\\d{15}$)|(^\\d{17}([0-9]|X)$)");
    }

    /**
     * 验证姓名是否合法
     * 单姓名汉字
     * 2.多姓名汉字
     */
    private boolean isLegalName(final String name) {
        // With a separator the name must be exactly two runs of CJK ideographs joined by one · or
        // •; without one it must be CJK ideographs only, so spaces, Latin letters or digits fail.
        String regex;
        if (name.contains("·") || name.contains("•")) {
            //多姓
            regex = "^[\\u4e00-\\u9fa5]+[·•][\\u4e00-\\u9fa5]+$";
        } else {
            // 单姓
            regex = "^[\\u4e00-\\u9fa5]+$";
        }
        return name.matches(regex);
    }

    /**
     * Returns at once when no ID is stored. Minors may play only on Fridays and days off.
     */
    final void showAntiTipDlg(final Activity activity) {
        // Reads the same stored value as isRealNameSuc, so an unverified user is never blocked
        // here.
        String id = (String) SPUtils.get(activity, key_real_name_suc, "");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        boolean child = YearUtil.isChildUnder18(id);
        // Weekends and listed days off count as play days through isWorkDay, and Friday is added
        // on top even though isWorkDay treats it as a workday.
        boolean playDay = !WorkDateUtil.getInstance().isWorkDay()
                || Calendar.getInstance().get(Calendar.DAY_OF_WEEK) == Calendar.FRIDAY;
        // True at nearly every time of day; see isAtAntiTime for the short window that passes.
        boolean antiTime = WorkDateUtil.getInstance().isAtAntiTime();
        // Blocks when the ID gives age 18 or under and either today is not a play day or the
        // time falls in the restricted window.
        if (child && (!playDay || antiTime)) {
            AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
            // Neither a back press nor an outside touch closes it, so the only way out is the
            // button, which finishes the Activity.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setTitle("防沉迷提醒");
            alertDialog.setMessage("为防止未成年人沉迷网络，根据相关规定和要求：未满18周岁仅能在周五、周六、周日及法定节假日每日20时至21时玩游戏。请您退出游戏，好好休息！");
            alertDialog.setButton("退出游戏", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            alertDialog.show();
        }
    }

    /**
     * Posts to the UI thread, so callers on any thread can use it; a null Activity shows nothing.
     */
    private void showToast(final Activity activity, final String tips) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    /**
     * When finish is true, the real-name dialog has no back button, so the user cannot leave it
     * without submitting. The listener passed here chains the notice and block check after a
     * successful submit; cancelling does nothing further.
     */
    public void init(final Activity activity, boolean finish) {
        if (isRealNameSuc(activity)) {
            showAntiTipDlg(activity);
        } else {
            showRealName(activity, finish, new RealNameCommitListener(this, activity));
        }
    }

    /**
     * Any non-empty stored value counts as verified; the value is not checked again.
     */
    public boolean isRealNameSuc(Activity activity) {
        Object id = SPUtils.get(activity, key_real_name_suc, "");
        return !TextUtils.isEmpty((String) id);
    }

    /**
     * Notice-only form of the block dialog: it never finishes the Activity, and it calls
     * onClickCancel before dismissing, which in the init flow triggers showAntiTipDlg.
     */
    public void showAntiTipDlg2(Activity activity, final OnRealNameClickListener onRealNameClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setTitle("防沉迷提醒");
        alertDialog.setMessage("为防止未成年人沉迷网络，根据相关规定和要求：未满18周岁仅能在周五、周六、周日及法定节假日每日20时至21时玩游戏。");
        alertDialog.setButton("我知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (onRealNameClickListener != null) {
                    onRealNameClickListener.onClickCancel();
                }
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    public void showGameTip(Activity context) {
        FrameLayout decorView = context.findViewById(android.R.id.content);
        if (decorView != null) {
            LayoutInflater mLayoutInflater = LayoutInflater.from(context);
            if (mLayoutInflater == null) {
                return;
            }
            // Inflated without a parent, so the layout root's own params are dropped and replaced
            // below.
            LinearLayout llGameTip = (LinearLayout) mLayoutInflater.inflate(R.layout.ll_gametip, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            // A raw pixel value, not dp, so the visible offset shrinks on denser screens.
            params.topMargin = 200;
            llGameTip.setLayoutParams(params);
            // Each call adds a new banner on top of the content; nothing here removes an earlier
            // one.
            decorView.addView(llGameTip);
        }
    }

    public void showRealName(final Activity activity, boolean finish, final OnRealNameClickListener onRealNameClickListener) {
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView on the window because the AlertDialog installs its
        // own content when first shown, which would replace the custom layout.
        alertDialog.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        Window window = alertDialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.pop_window_custom_real_name);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Assigns rather than ORs, so any flags already set on the window are cleared and only
            // dimming remains.
            attributes.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            //设置背景遮罩程度，1为完全不透明
            attributes.dimAmount = 0.5f;
            window.setAttributes(attributes);

            final CheckBox cbAgreementCheckBox = window.findViewById(R.id.cb_real_name_agreement_check_box);
            final EditText etName = window.findViewById(R.id.et_real_name_act_name);
            final EditText etIdentityNum = window.findViewById(R.id.et_real_name_act_identity_num);
            TextView txAgreement = window.findViewById(R.id.tx_real_name_act_agreement);
            Button btnBack = window.findViewById(R.id.btn_real_name_act_back);
            // With finish true the dialog has no back button and can't be cancelled, so submitting
            // valid data is the only way to close it.
            if (finish) {
                btnBack.setVisibility(View.GONE);
            } else {
                btnBack.setVisibility(View.VISIBLE);
            }
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    if (onRealNameClickListener != null) {
                        onRealNameClickListener.onClickCancel();
                    }
                }
            });
            Button btnCommit = window.findViewById(R.id.btn_real_name_act_commit);
            btnCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in a fixed order and stop at the first failure with a toast:
                    // empty name, empty ID, name format, ID format, then the agreement box. On any
                    // failure the dialog stays open.
                    String name = etName.getText().toString().trim();
                    if (TextUtils.isEmpty(name)) {
                        showToast(activity, "姓名不能为空");
                        return;
                    }
                    String id = etIdentityNum.getText().toString().trim();
                    if (TextUtils.isEmpty(id)) {
                        showToast(activity, "身份证号不能为空");
                        return;
                    }
                    if (!isLegalName(name)) {
                        showToast(activity, "姓名格式不正确");
                        return;
                    }
                    if (!isLegalId(id)) {
                        showToast(activity, "请输入正确的身份证号码");
                        return;
                    }
                    if (!cbAgreementCheckBox.isChecked()) {
                        showToast(activity, "请勾选“同意用户隐私和保护策略”");
                        return;
                    }
                    // Stores the trimmed ID as typed, so a lowercase x stays lowercase; YearUtil
                    // reads only the birth-date digits, so the computed age is unaffected.
                    SPUtils.put(activity, key_real_name_suc, id);
                    // The listener runs before the dialog is dismissed, so in the init flow the
                    // notice dialog opens while this one is still showing.
                    if (onRealNameClickListener != null) {
                        onRealNameClickListener.onCommitSuccess();
                    }
                    showToast(activity, "实名认证成功！");
                    alertDialog.dismiss();
                }
            });
            txAgreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }
    }

    public void createAntiIcon(final Activity activity) {
        FrameLayout decorView = activity.findViewById(android.R.id.content);
        if (decorView != null) {
            // A container is added over the content view, and the icon goes inside it.
            final FrameLayout frameLayout = new FrameLayout(activity);
            frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            decorView.addView(frameLayout);

            ImageView button = new ImageView(activity);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            button.setLayoutParams(lp);
            button.setBackground(activity.getDrawable(R.drawable.anti_icon));
            //把view添加到frameLayout
            frameLayout.addView(button);
            // The cast holds because addView replaced the child's LinearLayout params with
            // FrameLayout params.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) button.getLayoutParams();
            layoutParams.rightMargin = 15;
            layoutParams.bottomMargin = 15;
            layoutParams.gravity = Gravity.BOTTOM | Gravity.END;
            // These wrap-size params, with bottom-end gravity and 15 px margins, go on the
            // container rather than the icon, so the container shrinks to the icon's size and sits
            // in the bottom-end corner.
            frameLayout.setLayoutParams(layoutParams);
        }
    }

    public void createAntiIcon(final Activity activity, final RelativeLayout gameParent) {
        // A null parent adds nothing; otherwise the icon is pinned to the parent's bottom-end
        // corner with 15 px margins at its drawable's own size.
        if (gameParent != null) {
            ImageView button = new ImageView(activity);
            button.setBackground(activity.getDrawable(R.drawable.anti_icon));
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            lp.addRule(RelativeLayout.ALIGN_PARENT_END, RelativeLayout.TRUE);
            lp.rightMargin = 15;
            lp.bottomMargin = 15;
            gameParent.addView(button,lp);
        }
    }

}
