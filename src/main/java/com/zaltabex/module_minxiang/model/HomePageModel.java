/*
 * View model that adds nothing to BaseViewModel2; all behaviour comes from the base.
 */
package com.zaltabex.module_minxiang.model;

import com.lansadex.lib_base.old2.BaseViewModel2;

public class HomePageModel extends BaseViewModel2 {

}
