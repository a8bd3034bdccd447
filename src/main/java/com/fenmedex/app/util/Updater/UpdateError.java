package com.fenmedex.app.util.Updater;

/**
 * Why a check failed. Codes: 2 option not valid, 3 parse config error, 4 network error.
 */
public class UpdateError extends Exception {

    public static final int OPTION_NOT_VALID = 2;
    public static final int PARSE_CONFIG_ERROR = 3;
    public static final int NETWORK_ERROR = 4;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
