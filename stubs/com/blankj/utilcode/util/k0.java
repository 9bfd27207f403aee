// Stand-in for the log class of com.blankj:utilcodex under its shrunk name (the served AAR has no k0).
package com.blankj.utilcode.util;

public class k0 {
    public static void f(String tag, String message) {
        android.util.Log.d(tag, message);
    }
}
