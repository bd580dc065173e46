package com.telnotix.consts;

public class AppConfig {

    /**
     * true: customer service opens the web chat at the configured service url; false: the
     * native consult page.
     */
    public static boolean webCustomerService = true;
}
