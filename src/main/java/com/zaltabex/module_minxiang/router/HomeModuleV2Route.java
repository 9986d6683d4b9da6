/*
 * Router path constants, each the shared "/home1/route/" prefix plus a page key; for example,
 * HUYAN_PAGE is "/home1/route/HUYAN_PAGE".
 */
package com.zaltabex.module_minxiang.router;

public class HomeModuleV2Route {
    private static final String PREFIX = "/home1/route/";
    public static final String HOME_PAGE = PREFIX + "HOME_PAGE";

    public static final String HUYAN_PAGE = PREFIX + "HUYAN_PAGE";

    public static final String SLEEP_PAGE = PREFIX +"SLEEP_PAGE";

    public static final String MINE_PAGE = PREFIX + "MINE_PAGE";

}
