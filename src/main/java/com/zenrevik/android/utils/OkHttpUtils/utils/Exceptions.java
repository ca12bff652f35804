/*
 * Throws IllegalArgumentException with the given message and never returns normally.
 */
package com.zenrevik.android.utils.OkHttpUtils.utils;

public class Exceptions
{
    public static void illegalArgument(String msg)
    {
        throw new IllegalArgumentException(msg);
    }
}
