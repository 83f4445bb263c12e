/*
 * Exposes the app's custom message-receiving permission name as a string constant.
 */
package com.ht.wanjiayunyi;

public final class Manifest { 
  public static final class permission {
    public static final String RECEIVE_MSG = "com.ht.wanjiayunyi.module_main.permission.RECEIVE_MSG";
  }
}
