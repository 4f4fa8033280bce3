/*
 * Simple value holders for the login flow: a status with a code, sub-code and optional texts; an
 * int paired with an enabled flag; an error code with a message; and an action outcome with type,
 * message and status. Each is filled through its constructor and exposes only getters, so its
 * fields do not change after construction.
 */
package app.login.session;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;

public class LoginStates {

    public static class LoginStatus {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int code;
        private int subCode;
        private String message;
        private String detail;

        /**
         * Leaves message and detail null, so getMessage and getDetail return null for statuses
         * built this way.
         */
        public LoginStatus(int code, int subCode) {
            this.code = code;
            this.subCode = subCode;
        }

        public LoginStatus(int code, int subCode, String message, String detail) {
            this.code = code;
            this.subCode = subCode;
            this.message = message;
            this.detail = detail;
        }

        public int getCode() {
            return code;
        }

        public int getSubCode() {
            return subCode;
        }

        public String getMessage() {
            return message;
        }

        public String getDetail() {
            return detail;
        }
    }

    public static class ToggleState {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int value;
        /**
         * The false default is always overwritten, because the only constructor assigns enabled.
         */
        private boolean enabled = false;

        public ToggleState(int value, boolean enabled) {
            this.value = value;
            this.enabled = enabled;
        }

        public int getValue() {
            return value;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }

    public static class ErrorInfo {

        public static ChangeQuickRedirect changeQuickRedirect;

        private int code;
        private String message;

        public ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public static class ActionResult {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * status starts at -1, and the constructor shown always assigns its status argument to this
         * field.
         */
        private int status = -1;
        private int type;
        private String message;

        /**
         * The argument order is type, message, then status, so the third argument is the status
         * rather than the type.
         */
        public ActionResult(int type, String message, int status) {
            this.type = type;
            this.message = message;
            this.status = status;
        }

        public int getType() {
            return type;
        }

        public String getMessage() {
            return message;
        }

        public int getStatus() {
            return status;
        }
    }
}
