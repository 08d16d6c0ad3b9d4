package com.tornebex.wallpaper.config;

/**
 * The API server's address and paths. The address comes from the system property wallpaper.api
 * (README); paths are relative to it.
 */
public class ApiConfig {

    public static String BASE_URL = System.getProperty("wallpaper.api", "http://127.0.0.1:8080/");

    /** Followed by the page number. */
    public static final String WALLPAPER_PAGE_URL = "api/wallpaper/page/";
    public static final String RECOMMEND_PAGE_URL = "api/wallpaper/recommend/";
    public static final String CATEGORY_PAGE_URL = "api/category/page/";

    public static final String CATEGORIES_URL = "api/category/list";
    public static final String AD_SWITCH_URL = "api/ad/switch";
    public static final String AD_TYPES_URL = "api/ad/type";
    public static final String AD_REPORT_URL = "api/ad/report";
}
