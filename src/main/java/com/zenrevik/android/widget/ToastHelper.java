package com.zenrevik.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts. A new toast replaces the one still showing, and calls from other threads are
 * posted to the main thread.
 */
public class ToastHelper {

    private static Toast sToast;

    public static void showToast(Context context, int resId) {
        if (context == null) {
            return;
        }
        showToast(context, context.getString(resId));
    }

    /**
     * A null text shows nothing.
     */
    public static void showToast(Context context, String text) {
        if (context == null || text == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
        runOnMain(() -> show(Toast.makeText(appContext, text, Toast.LENGTH_SHORT)));
    }

    /**
     * Shows layout as the toast, with text in its first TextView. A layout that already sits in
     * a parent cannot be a toast, so the text is then shown as a plain toast.
     */
    public static void showCustomToast(View layout, String text) {
        if (layout == null) {
            return;
        }
        if (layout.getParent() != null) {
            showToast(layout.getContext(), text);
            return;
        }
        runOnMain(() -> {
            TextView textView = findTextView(layout);
            if (textView != null) {
                textView.setText(text);
            }
            Toast toast = new Toast(layout.getContext().getApplicationContext());
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);
            show(toast);
        });
    }

    private static void show(Toast toast) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = toast;
        toast.show();
    }

    private static TextView findTextView(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void runOnMain(Runnable action) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action.run();
        } else {
            new Handler(Looper.getMainLooper()).post(action);
        }
    }
}
