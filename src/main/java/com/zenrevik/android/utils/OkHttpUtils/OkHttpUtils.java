package com.zenrevik.android.utils.OkHttpUtils;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.OkHttpClient;
import com.zenrevik.android.utils.OkHttpUtils.builder.GetBuilder;
import com.zenrevik.android.utils.OkHttpUtils.builder.StringBodyBuilder;

/**
 * Entry point of the HTTP layer: one shared OkHttpClient, and one Handler on the main looper that
 * delivers the answers of asynchronous calls. Each static verb starts a fresh builder.
 */
public class OkHttpUtils
{
    private static volatile OkHttpUtils mInstance;

    private final OkHttpClient mOkHttpClient;
    private final Handler mDelivery;

    private OkHttpUtils()
    {
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }

    public static OkHttpUtils getInstance()
    {
        if (mInstance == null)
        {
            synchronized (OkHttpUtils.class)
            {
                if (mInstance == null)
                {
                    mInstance = new OkHttpUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * The client every RequestCall runs on, so settings made here (timeouts) apply to all calls.
     */
    public OkHttpClient getOkHttpClient()
    {
        return mOkHttpClient;
    }

    /**
     * Posts to the main thread; callbacks of asynchronous calls run through it.
     */
    public Handler getDelivery()
    {
        return mDelivery;
    }

    public static GetBuilder get()
    {
        return new GetBuilder();
    }

    /**
     * A POST whose body is the string given to content(), sent as JSON.
     */
    public static StringBodyBuilder postString()
    {
        return new StringBodyBuilder(StringBodyBuilder.METHOD_POST);
    }

    /**
     * A PUT whose body is the string given to content(), sent as JSON.
     */
    public static StringBodyBuilder putString()
    {
        return new StringBodyBuilder(StringBodyBuilder.METHOD_PUT);
    }
}
