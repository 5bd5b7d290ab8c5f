package com.seltetia.zhuankebao;

/**
 * Server settings. They point at this machine until set otherwise.
 */
public class NetWorkConfig {

    /**
     * Base URL of the API, ending in '/'.
     */
    public static String URL_HOST = "http://localhost:8080/";

    /**
     * The pages with app actions (apprentice page); its host may call the JS bridge. No trailing
     * '/'.
     */
    public static String web_action_base_url = "http://localhost:8080";

    /**
     * The static web pages (help, about, business). No trailing '/'.
     */
    public static String web_base_url = "http://localhost:8080";
}
