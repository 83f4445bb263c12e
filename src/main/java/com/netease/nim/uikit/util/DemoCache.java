package com.netease.nim.uikit.util;

/** The account the app logged in with. */
public final class DemoCache {
    private static volatile String account;

    private DemoCache() {
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String newAccount) {
        account = newAccount;
    }
}
