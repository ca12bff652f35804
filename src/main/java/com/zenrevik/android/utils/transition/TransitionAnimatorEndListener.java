/*
 * Single callback that TransitionUtils invokes when a reversed reveal animator ends.
 */
package com.zenrevik.android.utils.transition;

import android.animation.Animator;

public interface TransitionAnimatorEndListener {

  void onAnimationEnd(Animator animation);

}
