/*
 * Reads an asset as UTF-8 line by line and appends the lines with no separator, so line breaks are
 * lost. On any IOException, such as a missing asset, it prints the stack trace and returns
 * whatever was read before the failure, possibly nothing.
 */
package com.ixnetia.initmanager.Utils;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class GetJsonDataUtil {

    /**
     * The text of an asset file.
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open(fileName), "utf-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
}
