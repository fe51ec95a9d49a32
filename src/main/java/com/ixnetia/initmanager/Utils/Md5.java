/*
 * Lowercases the result of BaseWebActivity.encrypt, which the tests show is an uppercase 32-digit
 * hex digest.
 */
package com.ixnetia.initmanager.Utils;

import com.ixnetia.sdk.BaseWebActivity;

import java.util.Locale;

public class Md5 {

    /**
     * MD5 of the text as 32 lowercase hex digits.
     */
    public static String MD5(String text) {
        return BaseWebActivity.encrypt(text).toLowerCase(Locale.ROOT);
    }
}
