/*
 * Shrinks a view to nothing and dismisses the dialog it was given once the animation ends. The
 * caller passes the view to shrink on each dismiss call, and the dialog is fixed when the object
 * is built.
 */
package com.zenrevik.android.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class DialogAnim {
    Dialog mDialog;

    public DialogAnim(Dialog dialog) {
        mDialog = dialog;
    }

    public void dismiss(View view) {
        // Pivot at the bottom centre makes the view collapse toward its bottom edge; a 600 × 400
        // view pivots at (300, 400), with the width halved by integer division.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight());
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 0F);
        AnimatorSet animSet = new AnimatorSet();
        // Both scales run together over 420 ms, easing in and out.
        animSet.setDuration(420);
        animSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animSet.playTogether(scaleX, scaleY);
        animSet.addListener(getAnimListener());
        animSet.start();
    }

    @NonNull
    private Animator.AnimatorListener getAnimListener() {
        return new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The dialog is dismissed here, at the end of the animation, and not when
                // dismiss(View) is called.
                mDialog.dismiss();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        };
    }

}
