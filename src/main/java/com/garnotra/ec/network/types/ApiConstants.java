package com.garnotra.ec.network.types;

import java.util.HashMap;

/**
 * Request parameter sets sent to the shop server, name to value.
 */
public class ApiConstants {

    /** login and shop-auth parameters (email, password, authssl, request_mode, auth_string) */
    public static class AuthRequestParams extends HashMap<String, String> {
    }

    /** push settings of the member (push_flag, push_auto_flag, ..., shop_no) */
    public static class PushSettingsParams extends HashMap<String, String> {
    }
}
