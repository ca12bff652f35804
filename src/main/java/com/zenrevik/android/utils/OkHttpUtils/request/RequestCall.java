package com.zenrevik.android.utils.OkHttpUtils.request;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zenrevik.android.utils.OkHttpUtils.OkHttpUtils;
import com.zenrevik.android.utils.OkHttpUtils.callback.StringCallback;

import java.io.IOException;

/**
 * One built request, run on the shared client either synchronously or on OkHttp's dispatcher.
 */
public class RequestCall
{
    private final Request request;

    public RequestCall(Request request)
    {
        this.request = request;
    }

    /**
     * Runs the request on the calling thread and returns the raw Response whatever its status.
     * Must not be called on the main thread.
     */
    public Response execute() throws IOException
    {
        return OkHttpUtils.getInstance().getOkHttpClient().newCall(request).execute();
    }

    /**
     * Sends the request on OkHttp's dispatcher and answers on the main thread. A reply outside
     * 2xx goes to onError, with its body as the exception's message (the server's error codes,
     * e.g. "E01", are read from there).
     */
    public void execute(final StringCallback callback)
    {
        final Handler delivery = OkHttpUtils.getInstance().getDelivery();
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            callback.onBefore(request);
        }
        else
        {
            delivery.post(new Runnable()
            {
                @Override
                public void run()
                {
                    callback.onBefore(request);
                }
            });
        }

        Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new Callback()
        {
            @Override
            public void onFailure(Request failed, IOException e)
            {
                sendError(delivery, callback, failed, e);
            }

            @Override
            public void onResponse(Response response)
            {
                final String body;
                try
                {
                    body = response.body().string();
                }
                catch (IOException e)
                {
                    sendError(delivery, callback, response.request(), e);
                    return;
                }

                if (response.isSuccessful())
                {
                    delivery.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onResponse(body);
                            callback.onAfter();
                        }
                    });
                }
                else
                {
                    // An empty body still gives a message to test, the status line.
                    String message = body.length() > 0 ? body
                            : response.code() + " " + response.message();
                    sendError(delivery, callback, response.request(), new IOException(message));
                }
            }
        });
    }

    private static void sendError(Handler delivery, final StringCallback callback,
                                  final Request request, final Exception e)
    {
        delivery.post(new Runnable()
        {
            @Override
            public void run()
            {
                callback.onError(request, e);
                callback.onAfter();
            }
        });
    }
}
