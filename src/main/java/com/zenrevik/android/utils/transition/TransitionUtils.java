/*
 * Builds circular-reveal animators that last 400 ms and accelerate. Each one either grows from a
 * point to cover a view or shrinks back to that point. Only the shrinking, reversed animator gets
 * a listener, which forwards the end event to the given TransitionAnimatorEndListener. The
 * returned animator is not started here.
 */
package com.zenrevik.android.utils.transition;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateInterpolator;

public class TransitionUtils {

  /**
   * The radius is the view's diagonal, for example 500 for a 300 by 400 view, so a circle centred
   * anywhere inside the view covers all of it. The view must already be laid out, or its size and
   * so the radius are zero.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public static Animator createRevealAnimator(boolean reversed, int x, int y, View mContentView,
      TransitionAnimatorEndListener endListener) {
    // 计算半径
    final float radius = (float) Math.hypot(mContentView.getHeight(), mContentView.getWidth());
    // 注意这里取了一个反
    final float startRadius = reversed ? radius : 0f, endRadius = reversed ? 0f : radius;
    final Animator animator =
        ViewAnimationUtils.createCircularReveal(mContentView, x, y, startRadius, endRadius);
    animator.setDuration(400);
    animator.setInterpolator(new AccelerateInterpolator());
    // 反过来的时候设置监听
    if (reversed) {
      animator.addListener(createAnimatorListener(endListener));
    }
    return animator;
  }

  private static Animator.AnimatorListener createAnimatorListener(
      TransitionAnimatorEndListener endListener) {
    // Start, cancel and repeat are ignored; only the end event is passed on.
    return new Animator.AnimatorListener() {
      @Override public void onAnimationStart(Animator animation) {

      }

      @Override public void onAnimationEnd(Animator animation) {
        endListener.onAnimationEnd(animation);
      }

      @Override public void onAnimationCancel(Animator animation) {

      }

      @Override public void onAnimationRepeat(Animator animation) {

      }
    };
  }
}
