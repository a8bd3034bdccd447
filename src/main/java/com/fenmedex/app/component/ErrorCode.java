/*
 * Lists the numeric result codes the app uses, each with a localized message looked up from string
 * resources when getMessage is called. The values fall into groups: general results (0 to -30),
 * ubus errors around -32000, app-side errors (-200 to -209), device errors (500 to 503), user
 * errors (600 to 605, 700, 701) and HTTP errors (-40 to -45). Constants with no body, and
 * app_network_error, use the default message: a prefix followed by the code. fromCode maps a raw
 * integer back to its constant, and ApiException builds its exceptions from these.
 */
package com.fenmedex.app.component;

import com.fenmedex.xinfeng.R;

@SuppressWarnings("unused")
public enum ErrorCode {


    /**
     * Code 0 is success. Every other value here is a failure.
     */
    common_success(0) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_common_success);
        }
    },

    common_failed(-1) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_common_failed);
        }
    },

    /**
     * common_unknown (-3) is the fallback code ApiException uses for unrecognised exceptions and
     * Volley errors.
     */
    common_unknown(-3) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_unknown);
        }
    },

    common_passwd_error(-10) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_common_passwd_error);
        }
    },

    common_timeout(-20) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_common_timeout);
        }
    },

    common_operation_deny(-30) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_common_operation_deny);
        }
    },


    ubus_obj_not_found(-32000) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_ubus_obj_not_found);
        }
    },


    ubus_access_deny(-32002) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_ubus_access_deny);
        }
    },

    ubus_req_timeout(-32003) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_ubus_req_timeout);
        }
    },

    /**
     * These ubus constants have no body, so their message is the default prefix plus the code, for
     * example the prefix followed by "-32700".
     */
    ubus_parse_error(-32700),

    ubus_invalid_request(-32600),

    ubus_method_not_found(-32601),

    ubus_invalid_parameters(-32602),

    ubus_internal_error(-32603),

    /**
     * Declared out of numeric order. fromCode matches by value, so its position does not affect
     * lookups.
     */
    ubus_session_not_found(-32001),


    app_json_format_error(-200) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_json_format_error);
        }
    },

    app_device_error_type(-201) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_device_error_type);
        }
    },

    app_unsupported_encoding(-202) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_unsupported_encoding);
        }
    },

    /**
     * Delegates to the default, so this message is the prefix followed by "-203".
     */
    app_network_error(-203) {
        @Override
        public String getMessage() {
            return super.getMessage();
        }
    },

    app_parse_config_error(-204) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_parse_config_error);
        }
    },

    app_option_not_valid(-205) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_option_not_valid);
        }
    },

    app_http_server_error(-206) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_http_server_error);
        }
    },

    app_http_internal_error(-207) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_http_internal_error);
        }
    },

    app_connect_server_error(-208) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_connect_server_error);
        }
    },

    app_device_offline(-209) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_app_device_offline);
        }
    },

    /**
     * Device and user errors use positive codes, unlike the negative general, app and HTTP codes.
     */
    dev_arg_err(500) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_dev_arg_err);
        }
    },

    dev_arg_offline(501) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_dev_arg_offline);
        }
    },

    dev_arg_passwd_error(502) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_dev_arg_passwd_error);
        }
    },

    dev_existed(503) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_dev_existed);
        }
    },

    user_existed(600) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_user_existed);
        }
    },

    user_not_existed(601) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_user_not_existed);
        }
    },

    user_passwd_error(602) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_user_passwd_error);
        }
    },

    /**
     * 700 sits between the 600-range user codes. Lookup depends only on the value, not on the
     * declaration position.
     */
    user_unknown(700) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_user_unknown);
        }
    },
    user_code_error(605){
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_code_error);
        }
    },
    user_code_has_been_sent(603){
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_code_has_been_send);
        }
    },
    user_code_has_been_expire(604){
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_code_has_been_expire);
        }
    },
    user_code_unsupported_operations(701){
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_code_unsupported_operations);
        }
    },


    /**
     * The -40 to -45 codes are the ones ApiException.fromVolleyError assigns to Volley failure
     * types.
     */
    http_auth_failed(-40) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_http_auth_failed);
        }
    },

    http_network_error(-41) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_http_network_error);
        }
    },

    http_no_connection(-42) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_http_no_connection);
        }
    },

    http_parse_error(-43) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_http_parse_error);
        }
    },

    http_server_error(-44) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_http_server_error);
        }
    },

    http_timeout(-45) {
        @Override
        public String getMessage() {
            return MyApplication.getApplication().getString(R.string.msg_error_http_timeout);
        }
    };


    /**
     * Set only by the constructor. Every constant carries a distinct value, so fromCode finds at
     * most one match.
     */
    private int code;


    ErrorCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return this.code;
    }

    /**
     * Used by constants that do not override it, for example ubus_internal_error gives the prefix
     * followed by "-32603".
     */
    public String getMessage() {
        return MyApplication.getApplication().getString(R.string.msg_error_error_default_prefix) + code;
    }


    /**
     * Scans all constants in declaration order. It returns null when none matches, and
     * ApiException.fromCode then builds its own unknown message.
     */
    public static ErrorCode fromCode(int code) {
        for (ErrorCode item : ErrorCode.values()) {
            if (item.code == code) {
                return item;
            }
        }
        return null;
    }

}
