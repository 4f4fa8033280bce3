/*
 * Defines the integer codes a payment can end with, and a table from code to the text sent to the
 * app. Codes 169 to 193 come in success, cancel and fail trios, each preceded by a reserved code;
 * 184 and 185 sit between them. 195 and 196 are payment limits, and 3060 to 3067 are raised on the
 * client. PayFragment hands a code to the app's PayCallback together with its text from
 * MESSAGES_BY_CODE.
 */
package app.pay.status;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付相关的错误码
 */
public class PayCodes {
    /**
     * PayFragment gives this code to the app when order polling runs out; the pay type's own
     * cancel code is only reported as an event.
     */
    public static final int PAY_CANCELLED_185 = 185; // 支付取消
    public static final int RESERVED_186 = 186;

    /**
     * PayFragment maps each pay type to one trio's cancel code: WXMWEB 174, WXNATIVE 178, ALIPAY
     * 170, PAYECO 188, SZFPAY 192, and any other 182.
     */
    public static final int PAY_SUCCEEDED_187 = 187; // 支付成功
    public static final int PAY_CANCELLED_188 = 188; // 取消支付
    public static final int PAY_FAILED_189 = 189; // 支付失败

    public static final int RESERVED_190 = 190;

    public static final int PAY_SUCCEEDED_191 = 191; // 支付成功
    public static final int PAY_CANCELLED_192 = 192; // 取消支付
    public static final int PAY_FAILED_193 = 193; // 支付失败


    /**
     * PayFragment sets these for server status 4012 and 4013.
     */
    public static final int ANTI_FRAUD_LIMIT_195 = 195; // 支付防沉迷限制
    public static final int GUEST_ANTI_FRAUD_LIMIT_196 = 196; // 游客模式支付防沉迷限制

    /**
     * PayFragment uses 3060 when an order request fails and 3061 when no login session can be
     * restored.
     */
    public static final int NETWORK_ERROR = 3060; // 网络错误
    public static final int SESSION_ERROR = 3061;// session错误
    public static final int CREATE_ORDER_ERROR = 3062; // 创建预订单错误
    public static final int PAY_INFO_ERROR = 3063; // 获取支付信息错误
    public static final int QUERY_ORDER_ERROR = 3064; // 查询订单错误

    public static final int REAL_NAME_AUTH_FAILED = 3065; // 实名认证失败
    public static final int RESERVED_3066 = 3066;
    public static final int QQ_NOT_INSTALLED = 3067; // 手机未安装QQ


    public static final int RESERVED_168 = 168;

    public static final int PAY_SUCCEEDED_169 = 169; // 支付成功
    public static final int PAY_CANCELLED_170 = 170; // 取消支付
    public static final int PAY_FAILED_171 = 171; // 支付失败

    public static final int RESERVED_172 = 172;

    public static final int PAY_SUCCEEDED_173 = 173; // 支付成功
    public static final int PAY_CANCELLED_174 = 174; // 取消支付
    public static final int PAY_FAILED_175 = 175; // 支付失败

    public static final int RESERVED_176 = 176;

    public static final int PAY_SUCCEEDED_177 = 177; // 支付成功
    public static final int PAY_CANCELLED_178 = 178; // 取消支付
    public static final int PAY_FAILED_179 = 179; // 支付失败

    public static final int RESERVED_180 = 180;

    public static final int PAY_SUCCEEDED_181 = 181; // 支付成功
    public static final int PAY_CANCELLED_182 = 182; // 取消支付
    public static final int PAY_FAILED_183 = 183; // 支付失败

    public static final int USER_ALREADY_PURCHASED_184 = 184; // 用户已购买




    /**
     * PayFragment.finishWithCode reads this for every non-success code. A code with no entry, such
     * as a reserved one, gives null, and that null is passed on as the message.
     */
    public static Map<Integer, String> MESSAGES_BY_CODE = new HashMap<>();

    static {
        // All six trios get the same three texts, so the text alone does not tell the pay types
        // apart.
        MESSAGES_BY_CODE.put(PayCodes.PAY_SUCCEEDED_173, "支付成功");
        MESSAGES_BY_CODE.put(PayCodes.PAY_CANCELLED_174, "取消支付");
        MESSAGES_BY_CODE.put(PayCodes.PAY_FAILED_175, "支付失败");
        MESSAGES_BY_CODE.put(PayCodes.PAY_SUCCEEDED_177, "支付成功");
        MESSAGES_BY_CODE.put(PayCodes.PAY_CANCELLED_178, "取消支付");
        MESSAGES_BY_CODE.put(PayCodes.PAY_FAILED_179, "支付失败");
        MESSAGES_BY_CODE.put(PayCodes.PAY_SUCCEEDED_169, "支付成功");
        MESSAGES_BY_CODE.put(PayCodes.PAY_CANCELLED_170, "取消支付");
        MESSAGES_BY_CODE.put(PayCodes.PAY_FAILED_171, "支付失败");
        MESSAGES_BY_CODE.put(PayCodes.PAY_SUCCEEDED_181, "支付成功");
        MESSAGES_BY_CODE.put(PayCodes.PAY_CANCELLED_182, "取消支付");
        MESSAGES_BY_CODE.put(PayCodes.PAY_FAILED_183, "支付失败");
        MESSAGES_BY_CODE.put(PayCodes.PAY_SUCCEEDED_187, "支付成功");
        MESSAGES_BY_CODE.put(PayCodes.PAY_CANCELLED_188, "取消支付");
        MESSAGES_BY_CODE.put(PayCodes.PAY_FAILED_189, "支付失败");
        MESSAGES_BY_CODE.put(PayCodes.PAY_SUCCEEDED_191, "支付成功");
        MESSAGES_BY_CODE.put(PayCodes.PAY_CANCELLED_192, "取消支付");
        MESSAGES_BY_CODE.put(PayCodes.PAY_FAILED_193, "支付失败");
        MESSAGES_BY_CODE.put(PayCodes.QQ_NOT_INSTALLED, "未安装QQ");
        MESSAGES_BY_CODE.put(PayCodes.SESSION_ERROR, "获取session错误");
        MESSAGES_BY_CODE.put(PayCodes.CREATE_ORDER_ERROR, "创建预订单错误");
        MESSAGES_BY_CODE.put(PayCodes.USER_ALREADY_PURCHASED_184, "创建预订单错误");
        MESSAGES_BY_CODE.put(PayCodes.PAY_INFO_ERROR, "获取支付信息错误");
        MESSAGES_BY_CODE.put(PayCodes.QUERY_ORDER_ERROR, "查询订单错误");
        // This second put for 184 replaces the text set a few lines above, so a lookup of 184
        // returns 用户已购买.
        MESSAGES_BY_CODE.put(PayCodes.USER_ALREADY_PURCHASED_184, "用户已购买");
        MESSAGES_BY_CODE.put(PayCodes.NETWORK_ERROR, "网络错误");
        MESSAGES_BY_CODE.put(PayCodes.REAL_NAME_AUTH_FAILED, "实名认证失败");

        MESSAGES_BY_CODE.put(PayCodes.PAY_CANCELLED_185, "支付取消");
        MESSAGES_BY_CODE.put(PayCodes.ANTI_FRAUD_LIMIT_195, "支付防沉迷限制");
        MESSAGES_BY_CODE.put(PayCodes.GUEST_ANTI_FRAUD_LIMIT_196, "游客模式支付防沉迷限制");
    }

}
