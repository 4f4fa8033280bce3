/*
 * Holds only public static final constants, with no methods and no state that changes at run time.
 * The strings fall into three kinds: view and event keys grouped by feature, short tab and feature
 * keys, and the numeric strings "0" to "6" and "100" to "105". The int fields each carry their own
 * value in their name. Each field is set from a literal, so javac copies the value into every
 * class that reads it, and a changed value only reaches callers once they are recompiled. The
 * class imposes no call order.
 */
package sdk.floatwin.constants;

/**
 * SDK 内部使用的常量定义
 */
public class FloatWindowKeys {

    /**
     * Starts the back-url dialog and change-ID keys. Each value is a separate literal, and two
     * fields with equal text are the same interned String, so both equals and == see them as
     * equal.
     */
    public static final String backurlDialogViewKey = "backurl_dialog_view";
    public static final String changeIdKey = "changeID";
    public static final String changeIdYesKey = "changeID_yes";
    /**
     * The field name spells cancel but the stored text is "changeID_cancle". Any comparison sees
     * only the text, so renaming the field changes nothing at run time, while editing the string
     * changes which input matches.
     */
    public static final String changeIdCancelKey = "changeID_cancle";

    /**
     * 初始化公告界面
     */
    public static final String initNoticeViewKey = "init_notice_view";
    /**
     * The notice keys below the init view key all share the "notice_" prefix. They are told apart
     * only by their full text, which String.equals compares case-sensitively.
     */
    public static final String noticeTextKey = "notice_text";
    public static final String noticeImageKey = "notice_image";
    public static final String noticeSchemeKey = "notice_scheme";
    public static final String noticeSkipBtnKey = "notice_skip_btn";
    /**
     * A prefix test on "notice_close_" matches both this value and the next one, so code that must
     * tell remind from not-remind needs a full equals comparison.
     */
    public static final String noticeCloseRemindKey = "notice_close_remind";
    public static final String noticeCloseNotRemindKey = "notice_close_not_remind";

    /**
     * The three checkbox keys share the "checked_checkbox_" prefix and differ only in their last
     * word.
     */
    public static final String checkedCheckboxYesKey = "checked_checkbox_yes";
    public static final String checkedCheckboxNoKey = "checked_checkbox_no";
    public static final String checkedCheckboxCancelKey = "checked_checkbox_cancel";
    /**
     * "nochecked_getinto_game".contains("checked_getinto_game") and endsWith(...) are both true,
     * so only equals keeps this value and the next one apart.
     */
    public static final String checkedGetintoGameKey = "checked_getinto_game";
    public static final String nocheckedGetintoGameKey = "nochecked_getinto_game";


    /**
     * These settings and game-ID keys are all distinct strings. "modify" is a prefix of
     * "modify_confirm" and "modify_cancel", and "create_gameID" is a prefix of its confirm and
     * cancel forms.
     */
    public static final String setKey = "set";
    public static final String modifyKey = "modify";
    public static final String modifyConfirmKey = "modify_confirm";
    public static final String modifyCancelKey = "modify_cancel";
    /**
     * The mixed-case "gameID" part matters, because equals is case-sensitive: "create_gameid"
     * would not match this value.
     */
    public static final String createGameIdKey = "create_gameID";
    public static final String createGameIdConfirmKey = "create_gameID_confirm";
    public static final String createGameIdCancelKey = "create_gameID_cancel";
    public static final String hideKey = "hide";
    public static final String gameMainKey = "game_main";
    /**
     * "cuipageid".startsWith("cuipage") is true, so a prefix check on the next value also accepts
     * this one.
     */
    public static final String cuiPageIdKey = "cuipageid";
    public static final String cuiPageKey = "cuipage";


    /**
     * The tab and type keys here repeat values defined later: "strategy", "bbs", "coupon", "pay"
     * and "login" also appear in strategyKey, bbsKey, couponKey, payKey and loginKey.
     */
    public static final String sdkInputKey = "sdkinput";
    public static final String strategyTabKey = "strategy";
    public static final String bbsTabKey = "bbs";
    public static final String couponTabKey = "coupon";
    /**
     * payTypeKey and payKey both hold "pay", and loginTypeKey and loginKey both hold "login". Code
     * that receives only the string cannot tell which field it came from, and a switch listing
     * both as case labels will not compile.
     */
    public static final String payTypeKey = "pay";
    public static final String loginTypeKey = "login";
    public static final String roleKey = "role";

    /**
     * The download and cancel dialog keys share the "dialog_" prefix.
     */
    public static final String dialogDownloadKey = "dialog_download";
    public static final String dialogCancelKey = "dialog_cancel";

    /**
     * The four fault keys share the "fault_" prefix, so startsWith("fault_") selects exactly these
     * four among the keys in this class.
     */
    public static final String faultNoticeKey = "fault_notice";
    public static final String faultBackKey = "fault_back";
    public static final String faultCloseKey = "fault_close";
    public static final String faultGotoKey = "fault_goto";

    /**
     * "force_service_float".endsWith("service_float") is true, so a suffix test on the next value
     * matches this one as well.
     */
    public static final String forceServiceFloatKey = "force_service_float";
    public static final String serviceFloatKey = "service_float";
    /**
     * These are short, generic keys. "type" also appears inside longer values such as "pay" type
     * fields only by name, never by text, so a contains("type") test on the values here matches
     * only this one.
     */
    public static final String fromKey = "from";
    public static final String typeKey = "type";
    public static final String clientKey = "client";
    public static final String statisticsKey = "statistics";

    /**
     * Seven brarozo keys follow, and six of them start with "brarozo_".
     * "brarozo_menu_show".startsWith("brarozo_me") is true, so a prefix test on the brarozo_me
     * value also catches both menu keys.
     */
    public static final String braroZoShowKey = "brarozo_show";
    public static final String braroZoMenuShowKey = "brarozo_menu_show";
    public static final String braroZoMenuClickKey = "brarozo_menu_click";
    public static final String braroZoMeKey = "brarozo_me";
    public static final String braroZoHideKey = "brarozo_hide";
    public static final String braroZoLogicKey = "brarozo_logic";
    /**
     * The marquee keys share the "marquee_" prefix and differ by show, goto or close.
     */
    public static final String marqueeShowKey = "marquee_show";
    public static final String marqueeGotoKey = "marquee_goto";
    public static final String marqueeCloseKey = "marquee_close";

    /**
     * The values for the 20, 10 and 5 groups do not follow one template. The 20 dialog value is
     * "view_dialog_20_left_dialog", while the 20 marquee value is "view_show_20_min_left_marquee",
     * with a "min" part and a different prefix. Building a key by formatting a number into one
     * pattern would therefore not reproduce these strings, and each needs its own field.
     */
    public static final String viewDialog20LeftDialogKey = "view_dialog_20_left_dialog";//弹窗
    public static final String view20MinLeftMarqueeKey = "view_show_20_min_left_marquee";//跑马灯
    public static final String view20MinForbiddenDialogKey = "view_show_20_min_forbidden_dialog";
    public static final String view20MinForbiddenMarqueeKey = "view_show_20_min_forbidden_marquee";
    public static final String viewDialog10LeftDialogKey = "view_dialog_10_left_dialog";//弹窗
    public static final String view10MinLeftMarqueeKey = "view_show_10_min_left_marquee";//跑马灯
    public static final String view10MinForbiddenDialogKey = "view_show_10_min_forbidden_dialog";
    public static final String view10MinForbiddenMarqueeKey = "view_show_10_min_forbidden_marquee";
    /**
     * The 5 group defines just two keys, a left dialog and a forbidden dialog. Code that loops
     * over 20, 10 and 5 expecting four keys each has no marquee fields to use for 5.
     */
    public static final String viewDialog5LeftDialogKey = "view_dialog_5_left_dialog";//弹窗
    public static final String view5MinForbiddenDialogKey = "view_show_5_min_forbidden_dialog";
    /**
     * The no-time, anti and forbidden keys do not embed a number. Like the others, they must be
     * compared by their full text.
     */
    public static final String viewDialogNoTimeDialogKey = "view_dialog_no_time_dialog";
    public static final String viewShowAntiMarqueeKey = "view_show_anti_marquee";//跑马灯
    public static final String viewShowAntiDialogKey = "view_show_anti_dialog";//弹窗
    public static final String viewDialogForbiddenDialogKey = "view_dialog_forbidden_dialog";

    /**
     * This value spells "datail", while the next two spell "detail". A search for
     * "real_name_detail" finds the page show and close keys but not this button key, so each must
     * be matched by its own exact text.
     */
    public static final String viewRealNameDetailPageBtnKey = "view_real_name_datail_page_btn";
    public static final String realNameDetailPageShowKey = "real_name_detail_page_show";
    public static final String realNameDetailPageCloseKey = "real_name_detail_page_close";
    /**
     * The verify keys share the "verify_real_name_" prefix and differ as show, cancel button or
     * verify button.
     */
    public static final String verifyRealNameDialogShowKey = "verify_real_name_dialog_show";
    public static final String verifyRealNameCancelBtnKey = "verify_real_name_cancel_btn";
    public static final String verifyRealNameVerifyBtnKey = "verify_real_name_verify_btn";

    /**
     * "signature_status" and "signature_error" share the "signature_" prefix.
     */
    public static final String signatureStatusKey = "signature_status";
    public static final String signatureErrorKey = "signature_error";

    /**
     * 强制弹窗
     */
    public static final String loginForceInterceptViewKey = "login_force_intercept_view";
    /**
     * The close and read values both extend the view value, so "login_force_intercept_view" is a
     * prefix of both and only equals separates the three.
     */
    public static final String loginForceInterceptViewCloseKey = "login_force_intercept_view_close";
    public static final String loginForceInterceptViewReadKey = "login_force_intercept_view_read";

    /**
     * Several of these values overlap as substrings. "message".startsWith("mess") and
     * "float_message".startsWith("float_me") are both true, and "newmessage".contains("message")
     * is true. Prefix or contains tests over this group therefore match more than one key.
     */
    public static final String splashKey = "splash";
    public static final String messageKey = "message";
    /**
     * loginKey holds the same "login" as loginTypeKey declared earlier.
     */
    public static final String loginKey = "login";
    public static final String floatMeKey = "float_me";
    public static final String newMessageKey = "newmessage";
    public static final String floatMessageKey = "float_message";
    public static final String messKey = "mess";
    public static final String splashGotoKey = "splash_goto";
    public static final String clickKey = "click";

    /**
     * "link" stands alone and is no prefix of any other value in this class.
     */
    public static final String linkKey = "link";

    /**
     * The feature keys from here to phoneKey include five values already held by earlier fields:
     * "pay", "bbs", "strategy", "coupon" and, above, "login". Replacing one field with its twin
     * makes no difference at run time.
     */
    public static final String initPackageInfoKey = "init_package_info";
    public static final String updateKey = "update";
    public static final String payKey = "pay";
    public static final String floatWinKey = "floatwin";
    public static final String customKey = "custom";
    public static final String bbsKey = "bbs";
    public static final String strategyKey = "strategy";
    public static final String couponKey = "coupon";
    public static final String webViewKey = "webview";
    /**
     * "payresult" starts with "pay", so startsWith(payKey) is true for this value too.
     */
    public static final String payResultKey = "payresult";
    public static final String speedUpKey = "speedup";
    public static final String phoneKey = "phone";

    /**
     * All twelve button keys, including "button" itself, end in "button". endsWith(buttonKey) is
     * therefore true for each of them and cannot separate them.
     */
    public static final String buttonKey = "button";
    public static final String mibiaoButtonKey = "mibiao_button";
    public static final String benefitsButtonKey = "benefits_button";
    public static final String activityButtonKey = "activity_button";
    public static final String accelerateButtonKey = "accelerate_button";
    public static final String forumButtonKey = "forum_button";
    /**
     * The "changeID" part keeps the capital letters used in the change-ID keys, and equals treats
     * "changeid_button" as different.
     */
    public static final String changeIdButtonKey = "changeID_button";
    public static final String hideButtonKey = "hide_button";
    public static final String gameGiftCertificateButtonKey = "game_giftcertificate_button";
    public static final String mibiGiftCertificateButtonKey = "mibi_giftcertificate_button";
    public static final String freeButtonKey = "free_button";
    public static final String creditButtonKey = "credit_button";

    /**
     * The cancel value again reads "credit_cancle" while its name reads Cancel; only the stored
     * text takes part in comparisons.
     */
    public static final String creditYesKey = "credit_yes";
    public static final String creditCancelKey = "credit_cancle";

    /**
     * startsWith("getinto_") matches exactly these three values. "checked_getinto_game" contains
     * that text but does not start with it.
     */
    public static final String getintoGiftCertificateKey = "getinto_giftcertificate";
    public static final String getintoGameActivityKey = "getinto_gameactivity";
    public static final String getintoPlatformActivityKey = "getinto_platformactivity";

    /**
     * These numbers are Strings, not ints. "1".equals(1) is false because of boxing to Integer,
     * and valueOne + valueZero concatenates to "10" rather than adding.
     * Integer.parseInt(valueFive) gives 5. No strings from "7" to "99" are defined here.
     */
    public static final String valueZero = "0";
    public static final String valueOne = "1";
    public static final String valueTwo = "2";
    public static final String valueThree = "3";
    public static final String valueFour = "4";
    public static final String valueFive = "5";
    public static final String valueSix = "6";
    /**
     * As Strings, these sort by character, not by size. Sorting {"2", "100"} gives "100" first
     * because '1' < '2', so ordering by these values needs parsing first.
     */
    public static final String value100 = "100";
    public static final String value101 = "101";
    public static final String value102 = "102";
    public static final String value103 = "103";
    public static final String value104 = "104";
    public static final String value105 = "105";

    /**
     * The int constants start here. Each name ends in its own value, so a name says no more than
     * the literal does, and changing a value without renaming the field leaves the two out of
     * step. Nothing in the class links fields that sit in the same block. Each is an independent
     * constant, so regrouping or reordering lines has no effect at run time.
     */
    public static final int typeCode3 = 3;
    public static final int pageCode50 = 50;
    /**
     * Step values here run 34 to 39, and later ones run 25 to 32. Each of them equals some
     * pageCode value (for example stepCode34 and pageCode34), so a value alone cannot show which
     * family it came from.
     */
    public static final int stepCode34 = 34;
    public static final int actionCode2025 = 2025;
    /**
     * actionCode2207 holds the same 2207 as resultCode2207, and actionCode2208 matches
     * resultCode2208 in the same way. A switch that lists both fields of such a pair as case
     * labels is a duplicate-label compile error.
     */
    public static final int actionCode2207 = 2207;
    public static final int resultCode2313 = 2313;
    public static final int resultCode3014 = 3014;
    public static final int resultCode7505 = 7505;
    public static final int resultCode224 = 224;
    public static final int typeCode7 = 7;
    public static final int pageCode53 = 53;
    public static final int stepCode35 = 35;
    public static final int actionCode2026 = 2026;
    public static final int actionCode2208 = 2208;
    public static final int resultCode4010 = 4010;
    public static final int resultCode3015 = 3015;
    public static final int resultCode7506 = 7506;
    public static final int typeCode8 = 8;
    public static final int pageCode63 = 63;
    public static final int stepCode36 = 36;
    public static final int actionCode2027 = 2027;
    public static final int actionCode2209 = 2209;
    public static final int resultCode4011 = 4011;
    public static final int resultCode3016 = 3016;
    public static final int resultCode7507 = 7507;
    public static final int typeCode9 = 9;
    public static final int pageCode64 = 64;
    public static final int stepCode37 = 37;
    public static final int actionCode2028 = 2028;
    public static final int actionCode2210 = 2210;
    public static final int resultCode4012 = 4012;
    public static final int resultCode3017 = 3017;
    public static final int resultCode7508 = 7508;
    public static final int typeCode10 = 10;
    public static final int pageCode65 = 65;
    public static final int stepCode38 = 38;
    public static final int actionCode2029 = 2029;
    public static final int actionCode2211 = 2211;
    public static final int resultCode4013 = 4013;
    public static final int resultCode3018 = 3018;
    public static final int resultCode7509 = 7509;
    public static final int typeCode11 = 11;
    public static final int pageCode66 = 66;
    public static final int stepCode39 = 39;
    public static final int actionCode2220 = 2220;
    public static final int actionCode2212 = 2212;
    public static final int resultCode4014 = 4014;
    public static final int resultCode3019 = 3019;
    public static final int resultCode7510 = 7510;
    public static final int typeCode12 = 12;
    public static final int pageCode67 = 67;
    public static final int stepCode25 = 25;
    public static final int actionCode2030 = 2030;
    public static final int actionCode2213 = 2213;
    public static final int resultCode4015 = 4015;
    public static final int resultCode3020 = 3020;
    public static final int resultCode7511 = 7511;
    /**
     * resultCode13006 is the largest value in the class. Every int here lies from 0 (typeCode0) to
     * 13006, so all of them also fit in a short.
     */
    public static final int resultCode13006 = 13006;
    public static final int typeCode13 = 13;
    public static final int pageCode68 = 68;
    public static final int stepCode26 = 26;
    public static final int actionCode2031 = 2031;
    public static final int actionCode2306 = 2306;
    public static final int resultCode4020 = 4020;
    public static final int resultCode3021 = 3021;
    public static final int resultCode7512 = 7512;
    public static final int typeCode14 = 14;
    public static final int pageCode69 = 69;
    public static final int stepCode27 = 27;
    public static final int actionCode2040 = 2040;
    public static final int actionCode2320 = 2320;
    public static final int resultCode4021 = 4021;
    public static final int resultCode3022 = 3022;
    public static final int resultCode7513 = 7513;
    public static final int typeCode15 = 15;
    public static final int pageCode70 = 70;
    public static final int stepCode28 = 28;
    public static final int actionCode2041 = 2041;
    public static final int actionCode2321 = 2321;
    public static final int resultCode4022 = 4022;
    public static final int resultCode3023 = 3023;
    public static final int resultCode7514 = 7514;
    public static final int typeCode17 = 17;
    public static final int pageCode71 = 71;
    public static final int stepCode29 = 29;
    public static final int actionCode2042 = 2042;
    public static final int actionCode2322 = 2322;
    public static final int resultCode4023 = 4023;
    public static final int resultCode3024 = 3024;
    public static final int resultCode7515 = 7515;
    public static final int typeCode18 = 18;
    public static final int pageCode72 = 72;
    public static final int stepCode30 = 30;
    public static final int actionCode2043 = 2043;
    public static final int actionCode2323 = 2323;
    public static final int resultCode4031 = 4031;
    public static final int resultCode3025 = 3025;
    public static final int resultCode7516 = 7516;
    /**
     * typeCode0 through typeCode2 are declared after typeCode18. Declaration order does not affect
     * constant values, but it does mean that reading down the file does not give ascending codes.
     */
    public static final int typeCode0 = 0;
    public static final int pageCode73 = 73;
    public static final int stepCode31 = 31;
    public static final int actionCode2044 = 2044;
    public static final int actionCode2324 = 2324;
    public static final int resultCode4032 = 4032;
    public static final int resultCode3026 = 3026;
    public static final int resultCode7517 = 7517;
    public static final int typeCode1 = 1;
    public static final int pageCode78 = 78;
    public static final int stepCode32 = 32;
    public static final int actionCode2045 = 2045;
    public static final int actionCode2325 = 2325;
    public static final int resultCode4033 = 4033;
    public static final int resultCode3027 = 3027;
    public static final int resultCode7518 = 7518;
    /**
     * From this block on, the third field of each group is an actionCode (39, 40, 41, 401, ...)
     * instead of a stepCode. The repeating block shape is therefore only visual.
     */
    public static final int typeCode2 = 2;
    public static final int pageCode79 = 79;
    public static final int actionCode39 = 39;
    public static final int actionCode2046 = 2046;
    public static final int actionCode2326 = 2326;
    public static final int resultCode4100 = 4100;
    public static final int resultCode5100 = 5100;
    public static final int resultCode7519 = 7519;
    public static final int typeCode4 = 4;
    public static final int pageCode80 = 80;
    public static final int actionCode40 = 40;
    public static final int actionCode2047 = 2047;
    public static final int actionCode2327 = 2327;
    public static final int resultCode4040 = 4040;
    public static final int resultCode5101 = 5101;
    public static final int resultCode7520 = 7520;
    public static final int typeCode5 = 5;
    public static final int pageCode81 = 81;
    public static final int actionCode41 = 41;
    public static final int actionCode2050 = 2050;
    public static final int actionCode2328 = 2328;
    public static final int resultCode4041 = 4041;
    public static final int resultCode5102 = 5102;
    public static final int resultCode7521 = 7521;
    public static final int typeCode6 = 6;
    public static final int pageCode82 = 82;
    /**
     * actionCode401 and actionCode402 share their values with resultCode401 and resultCode402
     * declared later, so the same duplicate-label rule applies.
     */
    public static final int actionCode401 = 401;
    public static final int actionCode2051 = 2051;
    public static final int actionCode2329 = 2329;
    public static final int resultCode4042 = 4042;
    public static final int resultCode5103 = 5103;
    public static final int resultCode7522 = 7522;
    public static final int typeCode33 = 33;
    public static final int pageCode83 = 83;
    public static final int actionCode402 = 402;
    public static final int actionCode2052 = 2052;
    public static final int actionCode2340 = 2340;
    public static final int resultCode4043 = 4043;
    public static final int resultCode5104 = 5104;
    public static final int resultCode7523 = 7523;
    public static final int typeCode51 = 51;
    public static final int pageCode84 = 84;
    public static final int actionCode55 = 55;
    public static final int actionCode2053 = 2053;
    public static final int actionCode2330 = 2330;
    public static final int resultCode4044 = 4044;
    public static final int resultCode5105 = 5105;
    public static final int resultCode7524 = 7524;
    public static final int typeCode52 = 52;
    public static final int pageCode85 = 85;
    public static final int actionCode56 = 56;
    public static final int actionCode2054 = 2054;
    public static final int actionCode2331 = 2331;
    public static final int resultCode4045 = 4045;
    public static final int resultCode5106 = 5106;
    public static final int resultCode7525 = 7525;
    /**
     * The type codes are sparse: 0 to 15, then 17, 18, 33, 51, 52, 61, 62, 74 to 77, 201 to 205
     * and 301 to 303. Because of the large gaps, indexing an array by type code would need a
     * length of 304 with most slots empty, and a map or switch fits these values better.
     */
    public static final int typeCode201 = 201;
    public static final int pageCode86 = 86;
    public static final int actionCode57 = 57;
    public static final int actionCode2055 = 2055;
    public static final int actionCode2332 = 2332;
    public static final int resultCode4046 = 4046;
    public static final int resultCode5107 = 5107;
    public static final int resultCode7526 = 7526;
    /**
     * typeCode201 and typeCode202 hold the same values as resultCode201 and resultCode202.
     */
    public static final int typeCode202 = 202;
    public static final int pageCode87 = 87;
    public static final int actionCode58 = 58;
    public static final int actionCode2057 = 2057;
    public static final int actionCode2333 = 2333;
    public static final int resultCode4047 = 4047;
    public static final int resultCode5108 = 5108;
    public static final int resultCode7527 = 7527;
    public static final int typeCode203 = 203;
    public static final int pageCode88 = 88;
    public static final int actionCode59 = 59;
    public static final int actionCode2058 = 2058;
    public static final int actionCode2334 = 2334;
    public static final int resultCode4048 = 4048;
    public static final int resultCode5200 = 5200;
    public static final int resultCode7528 = 7528;
    public static final int typeCode204 = 204;
    public static final int pageCode89 = 89;
    public static final int actionCode60 = 60;
    public static final int actionCode2060 = 2060;
    public static final int actionCode2335 = 2335;
    public static final int resultCode4090 = 4090;
    public static final int resultCode5201 = 5201;
    public static final int resultCode7529 = 7529;
    public static final int typeCode205 = 205;
    public static final int pageCode90 = 90;
    /**
     * actionCode100 is the int 100, while value100 is the String "100". Comparing one to the other
     * with equals is false unless one is converted first.
     */
    public static final int actionCode100 = 100;
    public static final int actionCode2061 = 2061;
    public static final int actionCode2336 = 2336;
    public static final int resultCode4091 = 4091;
    public static final int resultCode5202 = 5202;
    public static final int resultCode7530 = 7530;
    public static final int typeCode301 = 301;
    public static final int pageCode91 = 91;
    public static final int actionCode101 = 101;
    public static final int actionCode2062 = 2062;
    public static final int actionCode2337 = 2337;
    public static final int resultCode4160 = 4160;
    public static final int resultCode5203 = 5203;
    public static final int resultCode7531 = 7531;
    public static final int typeCode302 = 302;
    public static final int pageCode92 = 92;
    public static final int actionCode102 = 102;
    public static final int actionCode2063 = 2063;
    public static final int actionCode2338 = 2338;
    public static final int resultCode4161 = 4161;
    public static final int resultCode5204 = 5204;
    public static final int resultCode7533 = 7533;
    public static final int typeCode303 = 303;
    public static final int pageCode93 = 93;
    public static final int actionCode103 = 103;
    public static final int actionCode2064 = 2064;
    public static final int actionCode2339 = 2339;
    public static final int resultCode4162 = 4162;
    public static final int resultCode5205 = 5205;
    public static final int resultCode7534 = 7534;
    public static final int typeCode61 = 61;
    public static final int pageCode94 = 94;
    public static final int actionCode104 = 104;
    /**
     * actionCode1, actionCode10 and typeCode1, typeCode10 share values pairwise, as do several
     * other action, type and page codes, such as pageCode6 and typeCode6.
     */
    public static final int actionCode1 = 1;
    public static final int actionCode2065 = 2065;
    public static final int actionCode2341 = 2341;
    public static final int resultCode4163 = 4163;
    public static final int resultCode5206 = 5206;
    public static final int resultCode7535 = 7535;
    public static final int typeCode62 = 62;
    public static final int pageCode95 = 95;
    public static final int actionCode105 = 105;
    public static final int actionCode10 = 10;
    public static final int actionCode2066 = 2066;
    public static final int actionCode3030 = 3030;
    public static final int resultCode110 = 110;
    public static final int resultCode5207 = 5207;
    public static final int resultCode7536 = 7536;
    public static final int typeCode74 = 74;
    public static final int pageCode96 = 96;
    public static final int actionCode106 = 106;
    public static final int actionCode11 = 11;
    public static final int actionCode2067 = 2067;
    public static final int actionCode3031 = 3031;
    public static final int resultCode111 = 111;
    public static final int resultCode5208 = 5208;
    public static final int resultCode7537 = 7537;
    public static final int typeCode75 = 75;
    public static final int pageCode97 = 97;
    public static final int actionCode107 = 107;
    public static final int actionCode12 = 12;
    public static final int actionCode2068 = 2068;
    public static final int actionCode3032 = 3032;
    public static final int resultCode120 = 120;
    public static final int resultCode5209 = 5209;
    public static final int resultCode7538 = 7538;
    public static final int typeCode76 = 76;
    public static final int pageCode98 = 98;
    public static final int actionCode108 = 108;
    public static final int actionCode13 = 13;
    public static final int actionCode2070 = 2070;
    public static final int actionCode3033 = 3033;
    public static final int resultCode121 = 121;
    public static final int resultCode5210 = 5210;
    public static final int resultCode7539 = 7539;
    public static final int typeCode77 = 77;
    public static final int pageCode99 = 99;
    public static final int actionCode109 = 109;
    public static final int actionCode14 = 14;
    public static final int actionCode2071 = 2071;
    public static final int actionCode3034 = 3034;
    public static final int resultCode122 = 122;
    public static final int resultCode5211 = 5211;
    public static final int resultCode7540 = 7540;
    /**
     * From here the first two fields of each block are both pageCodes. Page codes below 50 (6, 16
     * to 18 and 21 to 49) are declared after those from 50 up.
     */
    public static final int pageCode6 = 6;
    public static final int pageCode105 = 105;
    public static final int actionCode15 = 15;
    public static final int actionCode2072 = 2072;
    public static final int actionCode3035 = 3035;
    public static final int resultCode123 = 123;
    public static final int resultCode5212 = 5212;
    public static final int resultCode7541 = 7541;
    public static final int pageCode16 = 16;
    public static final int pageCode106 = 106;
    public static final int actionCode16 = 16;
    public static final int actionCode2073 = 2073;
    public static final int actionCode3036 = 3036;
    public static final int resultCode124 = 124;
    public static final int resultCode5213 = 5213;
    /**
     * Results 400 to 403 sit beside actionCode401 and actionCode402. Only the field name shows
     * which family a use means.
     */
    public static final int resultCode400 = 400;
    public static final int pageCode17 = 17;
    public static final int pageCode107 = 107;
    public static final int actionCode20 = 20;
    public static final int actionCode2074 = 2074;
    public static final int actionCode3037 = 3037;
    public static final int resultCode125 = 125;
    public static final int resultCode5214 = 5214;
    public static final int resultCode401 = 401;
    public static final int pageCode18 = 18;
    public static final int pageCode108 = 108;
    public static final int actionCode2010 = 2010;
    public static final int actionCode2075 = 2075;
    /**
     * resultCode2207 and resultCode2208 repeat the actionCode2207 and actionCode2208 values
     * declared near the top of the int section.
     */
    public static final int resultCode2207 = 2207;
    public static final int resultCode126 = 126;
    public static final int resultCode5300 = 5300;
    public static final int resultCode402 = 402;
    public static final int pageCode34 = 34;
    public static final int pageCode21 = 21;
    public static final int actionCode2011 = 2011;
    public static final int actionCode2080 = 2080;
    public static final int resultCode2208 = 2208;
    public static final int resultCode127 = 127;
    public static final int resultCode5301 = 5301;
    public static final int resultCode403 = 403;
    public static final int pageCode35 = 35;
    public static final int pageCode22 = 22;
    public static final int actionCode2012 = 2012;
    public static final int actionCode2081 = 2081;
    public static final int resultCode2300 = 2300;
    public static final int resultCode128 = 128;
    public static final int resultCode5302 = 5302;
    public static final int resultCode200 = 200;
    public static final int pageCode36 = 36;
    public static final int pageCode23 = 23;
    public static final int actionCode2013 = 2013;
    public static final int actionCode2092 = 2092;
    public static final int resultCode2301 = 2301;
    public static final int resultCode150 = 150;
    public static final int resultCode5303 = 5303;
    public static final int resultCode201 = 201;
    public static final int pageCode37 = 37;
    public static final int pageCode24 = 24;
    public static final int actionCode2014 = 2014;
    public static final int actionCode2093 = 2093;
    public static final int resultCode2302 = 2302;
    public static final int resultCode132 = 132;
    public static final int resultCode5304 = 5304;
    public static final int resultCode202 = 202;
    public static final int pageCode38 = 38;
    public static final int pageCode25 = 25;
    public static final int actionCode2015 = 2015;
    public static final int actionCode2094 = 2094;
    public static final int resultCode2303 = 2303;
    public static final int resultCode133 = 133;
    public static final int resultCode5305 = 5305;
    public static final int resultCode210 = 210;
    public static final int pageCode42 = 42;
    public static final int pageCode26 = 26;
    public static final int actionCode2016 = 2016;
    public static final int actionCode2100 = 2100;
    public static final int resultCode2307 = 2307;
    public static final int resultCode134 = 134;
    public static final int resultCode5306 = 5306;
    public static final int resultCode211 = 211;
    public static final int pageCode43 = 43;
    public static final int pageCode27 = 27;
    public static final int actionCode2017 = 2017;
    public static final int actionCode2200 = 2200;
    public static final int resultCode2308 = 2308;
    public static final int resultCode135 = 135;
    public static final int resultCode5308 = 5308;
    public static final int resultCode212 = 212;
    public static final int pageCode44 = 44;
    public static final int pageCode28 = 28;
    public static final int actionCode2018 = 2018;
    public static final int actionCode2201 = 2201;
    public static final int resultCode2309 = 2309;
    public static final int resultCode136 = 136;
    public static final int resultCode5309 = 5309;
    public static final int resultCode213 = 213;
    public static final int pageCode45 = 45;
    public static final int pageCode29 = 29;
    public static final int actionCode2019 = 2019;
    public static final int actionCode2202 = 2202;
    public static final int resultCode2310 = 2310;
    public static final int resultCode152 = 152;
    /**
     * The resultCode75xx run continues here from 7500 to 7504. Together with 7505 to 7541 above,
     * no value between 7500 and 7541 is used twice, except that there is no 7532 field.
     */
    public static final int resultCode7500 = 7500;
    public static final int resultCode214 = 214;
    public static final int pageCode46 = 46;
    public static final int pageCode30 = 30;
    public static final int actionCode2020 = 2020;
    public static final int actionCode2203 = 2203;
    public static final int resultCode2304 = 2304;
    public static final int resultCode3010 = 3010;
    public static final int resultCode7501 = 7501;
    public static final int resultCode220 = 220;
    public static final int pageCode47 = 47;
    public static final int pageCode31 = 31;
    public static final int actionCode2022 = 2022;
    public static final int actionCode2204 = 2204;
    public static final int resultCode2305 = 2305;
    public static final int resultCode3011 = 3011;
    public static final int resultCode7502 = 7502;
    public static final int resultCode221 = 221;
    public static final int pageCode48 = 48;
    public static final int pageCode32 = 32;
    public static final int actionCode2023 = 2023;
    public static final int actionCode2205 = 2205;
    public static final int resultCode2311 = 2311;
    public static final int resultCode3012 = 3012;
    public static final int resultCode7503 = 7503;
    public static final int resultCode222 = 222;
    public static final int pageCode49 = 49;
    public static final int pageCode33 = 33;
    public static final int actionCode2024 = 2024;
    public static final int actionCode2206 = 2206;
    public static final int resultCode2312 = 2312;
    public static final int resultCode3013 = 3013;
    public static final int resultCode7504 = 7504;
    /**
     * This last block ends the class. resultCode223 sits next to resultCode224 from the first
     * block, and there are no further members after it.
     */
    public static final int resultCode223 = 223;
}
