/*
 * Declares two no-argument callbacks, one for a reveal hide and one for a reveal show.
 */
package com.zenrevik.android.utils.transition;

public interface OnRevealAnimationListener {

  void onRevealHide();

  void onRevealShow();

}
