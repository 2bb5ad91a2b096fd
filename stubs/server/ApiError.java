// Replacement server the app talks to in tests and in the start command (not the real backend):
// a refused call, sent as HTTP 400 {"Error":{"ErrorCode":code,"Message":message}}.
package server;

public class ApiError extends Exception {
    /** A field is missing or malformed. */
    public static final int BAD_REQUEST = 1;
    /** The thing asked for does not exist (also the code of an unknown path, HTTP 404). */
    public static final int NOT_FOUND = 2;
    /** The request carries no token the server handed out for that user. */
    public static final int BAD_TOKEN = 3;
    /** The caller may not do this (another user's dish or order, a step the order's state does not allow). */
    public static final int NOT_ALLOWED = 4;
    /** Sign-up with an account (e-mail) that is taken. */
    public static final int ACCOUNT_EXISTS = 10;
    /** Login with an unknown account, a wrong password or an unlinked social account. */
    public static final int WRONG_LOGIN = 11;
    /** Login to an e-mail account that is not verified yet (LoginFragment offers to resend the mail). */
    public static final int UNVERIFIED = 12;

    public final int code;

    public ApiError(int code, String message) {
        super(message, null, false, false);
        this.code = code;
    }
}
