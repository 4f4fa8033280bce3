/*
 * String keys naming the flows that can ask for real-name verification. RealNameVerifier sends
 * them as the actionType query value and bundle entry, and compares against loginAction to decide
 * on login-only registration.
 */
package ui.verify;

public class ActionTypes {
    public static final String loginAction = "login";
    public static final String payAction = "pay";
    public static final String payLimitAction = "payLimit";
    public static final String payFinishAction = "payFinish";
    public static final String myInfoAction = "myInfo";
    public static final String marqueeNoticeAction = "marqueeNotice";
    public static final String syncAction = "sync";
    public static final String visitorRealNameAction = "visitorRealName";
    public static final String visitorNoTimeLeftAction = "visitorNoTimeLeft";
    public static final String visitorPayLimitAction = "visitorPayLimit";
    public static final String cpAction = "cp";
}
