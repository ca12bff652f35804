/*
 * Fills the dependencies of a tvShakeFragment from Dagger Providers. The constructor, reached
 * directly or through create, stores one Provider per field. injectMembers then calls get on each
 * and writes the result straight into the fragment field of the same name, in declaration order.
 * The static injectM helpers do the same for one field at a time, using a Provider passed in
 * rather than a stored one. Nothing is cached here, so every injection asks each Provider again.
 */
package com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.zenrevik.android.model.netEntity.message.XiuEvent;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;
import com.zenrevik.android.utils.tvlocation.CheckTvLocation;
import com.zenrevik.android.widget.MessageDialogDetail;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds no state besides the twenty-three final Providers set once in the constructor, so one
 * instance can inject any number of fragments.
 */
public final class tvShakeFragment_MembersInjector implements MembersInjector<tvShakeFragment> {
  /**
   * Each Provider below fills the fragment field named without the Provider suffix; for example
   * mVibratorProvider fills mVibrator.
   */
  private final Provider<List<TvInfoSid>> mTvInfoListFromJsonProvider;
  private final Provider<MessageDialogDetail> mMessageDialogProvider;
  private final Provider<BroadcastReceiver> mBroadcastReceiverProvider;
  private final Provider<IntentFilter> mIntentFilterProvider;
  private final Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider;
  private final Provider<ViewPager> mTvLogoPageProvider;
  private final Provider<CircularProgressBar> mProgressBarProvider;
  private final Provider<ImageView> mIvLogoCoverProvider;
  private final Provider<OnTouchListener> mTouchListenerProvider;
  private final Provider<SensorManager> mSensorManagerProvider;
  private final Provider<Vibrator> mVibratorProvider;
  /**
   * Its value goes into tvLogoWidth only in injectMembers.
   */
  private final Provider<Integer> tvLogoWidthProvider;
  private final Provider<CompositeSubscription> mCompositeSubscriptionProvider;
  private final Provider<ITvShakePresenter> mITvShakePresenterProvider;
  private final Provider<CheckTvLocation> mCheckTvLocationProvider;
  /**
   * mInitViewProvider and mActionCountDownProvider share the type Action0, so only their position
   * in the constructor and in create tells them apart; swapping the two arguments still compiles
   * and wires each action to the wrong field.
   */
  private final Provider<Action0> mInitViewProvider;
  private final Provider<Action0> mActionCountDownProvider;
  private final Provider<Action1<Boolean>> mSetTabBarVisibilityProvider;
  /**
   * Likewise mSetTvTitleProvider and mVoteActionProvider are both Action1<String>; their argument
   * order must be kept exactly.
   */
  private final Provider<Action1<String>> mSetTvTitleProvider;
  private final Provider<Action1<TvShake>> mShowShakeDialogProvider;
  private final Provider<Action1<String>> mVoteActionProvider;
  private final Provider<Action2<XiuEvent, Boolean>> mXiuEventActionProvider;
  private final Provider<Action2<List<String>, Integer>> mEnterChatRoomProvider;

  /**
   * Stores each Provider without calling it, so no dependency is built until injectMembers or a
   * static helper runs.
   */
  public tvShakeFragment_MembersInjector(
      Provider<List<TvInfoSid>> mTvInfoListFromJsonProvider,
      Provider<MessageDialogDetail> mMessageDialogProvider,
      Provider<BroadcastReceiver> mBroadcastReceiverProvider,
      Provider<IntentFilter> mIntentFilterProvider,
      Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider,
      Provider<ViewPager> mTvLogoPageProvider,
      Provider<CircularProgressBar> mProgressBarProvider,
      Provider<ImageView> mIvLogoCoverProvider,
      Provider<OnTouchListener> mTouchListenerProvider,
      Provider<SensorManager> mSensorManagerProvider,
      Provider<Vibrator> mVibratorProvider,
      Provider<Integer> tvLogoWidthProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider,
      Provider<CheckTvLocation> mCheckTvLocationProvider,
      Provider<Action0> mInitViewProvider,
      Provider<Action0> mActionCountDownProvider,
      Provider<Action1<Boolean>> mSetTabBarVisibilityProvider,
      Provider<Action1<String>> mSetTvTitleProvider,
      Provider<Action1<TvShake>> mShowShakeDialogProvider,
      Provider<Action1<String>> mVoteActionProvider,
      Provider<Action2<XiuEvent, Boolean>> mXiuEventActionProvider,
      Provider<Action2<List<String>, Integer>> mEnterChatRoomProvider) {
    // These asserts run only when Java assertions are enabled. Otherwise a null Provider is stored
    // and fails with a NullPointerException at its first get in injectMembers.
    assert mTvInfoListFromJsonProvider != null;
    this.mTvInfoListFromJsonProvider = mTvInfoListFromJsonProvider;
    assert mMessageDialogProvider != null;
    this.mMessageDialogProvider = mMessageDialogProvider;
    assert mBroadcastReceiverProvider != null;
    this.mBroadcastReceiverProvider = mBroadcastReceiverProvider;
    assert mIntentFilterProvider != null;
    this.mIntentFilterProvider = mIntentFilterProvider;
    assert mLocalBroadcastManagerProvider != null;
    this.mLocalBroadcastManagerProvider = mLocalBroadcastManagerProvider;
    assert mTvLogoPageProvider != null;
    this.mTvLogoPageProvider = mTvLogoPageProvider;
    assert mProgressBarProvider != null;
    this.mProgressBarProvider = mProgressBarProvider;
    assert mIvLogoCoverProvider != null;
    this.mIvLogoCoverProvider = mIvLogoCoverProvider;
    assert mTouchListenerProvider != null;
    this.mTouchListenerProvider = mTouchListenerProvider;
    assert mSensorManagerProvider != null;
    this.mSensorManagerProvider = mSensorManagerProvider;
    assert mVibratorProvider != null;
    this.mVibratorProvider = mVibratorProvider;
    assert tvLogoWidthProvider != null;
    this.tvLogoWidthProvider = tvLogoWidthProvider;
    assert mCompositeSubscriptionProvider != null;
    this.mCompositeSubscriptionProvider = mCompositeSubscriptionProvider;
    assert mITvShakePresenterProvider != null;
    this.mITvShakePresenterProvider = mITvShakePresenterProvider;
    assert mCheckTvLocationProvider != null;
    this.mCheckTvLocationProvider = mCheckTvLocationProvider;
    assert mInitViewProvider != null;
    this.mInitViewProvider = mInitViewProvider;
    assert mActionCountDownProvider != null;
    this.mActionCountDownProvider = mActionCountDownProvider;
    assert mSetTabBarVisibilityProvider != null;
    this.mSetTabBarVisibilityProvider = mSetTabBarVisibilityProvider;
    assert mSetTvTitleProvider != null;
    this.mSetTvTitleProvider = mSetTvTitleProvider;
    assert mShowShakeDialogProvider != null;
    this.mShowShakeDialogProvider = mShowShakeDialogProvider;
    assert mVoteActionProvider != null;
    this.mVoteActionProvider = mVoteActionProvider;
    assert mXiuEventActionProvider != null;
    this.mXiuEventActionProvider = mXiuEventActionProvider;
    assert mEnterChatRoomProvider != null;
    this.mEnterChatRoomProvider = mEnterChatRoomProvider;
  }

  /**
   * Static factory that passes all twenty-three Providers unchanged and in the same order to the
   * constructor.
   */
  public static MembersInjector<tvShakeFragment> create(
      Provider<List<TvInfoSid>> mTvInfoListFromJsonProvider,
      Provider<MessageDialogDetail> mMessageDialogProvider,
      Provider<BroadcastReceiver> mBroadcastReceiverProvider,
      Provider<IntentFilter> mIntentFilterProvider,
      Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider,
      Provider<ViewPager> mTvLogoPageProvider,
      Provider<CircularProgressBar> mProgressBarProvider,
      Provider<ImageView> mIvLogoCoverProvider,
      Provider<OnTouchListener> mTouchListenerProvider,
      Provider<SensorManager> mSensorManagerProvider,
      Provider<Vibrator> mVibratorProvider,
      Provider<Integer> tvLogoWidthProvider,
      Provider<CompositeSubscription> mCompositeSubscriptionProvider,
      Provider<ITvShakePresenter> mITvShakePresenterProvider,
      Provider<CheckTvLocation> mCheckTvLocationProvider,
      Provider<Action0> mInitViewProvider,
      Provider<Action0> mActionCountDownProvider,
      Provider<Action1<Boolean>> mSetTabBarVisibilityProvider,
      Provider<Action1<String>> mSetTvTitleProvider,
      Provider<Action1<TvShake>> mShowShakeDialogProvider,
      Provider<Action1<String>> mVoteActionProvider,
      Provider<Action2<XiuEvent, Boolean>> mXiuEventActionProvider,
      Provider<Action2<List<String>, Integer>> mEnterChatRoomProvider) {
    return new tvShakeFragment_MembersInjector(
        mTvInfoListFromJsonProvider, 
        mMessageDialogProvider, 
        mBroadcastReceiverProvider, 
        mIntentFilterProvider, 
        mLocalBroadcastManagerProvider, 
        mTvLogoPageProvider, 
        mProgressBarProvider, 
        mIvLogoCoverProvider, 
        mTouchListenerProvider, 
        mSensorManagerProvider, 
        mVibratorProvider, 
        tvLogoWidthProvider, 
        mCompositeSubscriptionProvider, 
        mITvShakePresenterProvider, 
        mCheckTvLocationProvider, 
        mInitViewProvider, 
        mActionCountDownProvider, 
        mSetTabBarVisibilityProvider, 
        mSetTvTitleProvider, 
        mShowShakeDialogProvider, 
        mVoteActionProvider, 
        mXiuEventActionProvider, 
        mEnterChatRoomProvider);
  }

  /**
   * Sets each of the fragment's twenty-three injectable fields, calling get once per Provider on
   * every call.
   */
  @Override
  public void injectMembers(tvShakeFragment instance) {
    // Rejects a null fragment before any Provider is touched, so no dependency is built for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are written in declaration order. If one Provider's get throws, the fields above it
    // keep their new values and those below keep whatever they held before.
    instance.mTvInfoListFromJson = mTvInfoListFromJsonProvider.get();
    instance.mMessageDialog = mMessageDialogProvider.get();
    instance.mBroadcastReceiver = mBroadcastReceiverProvider.get();
    instance.mIntentFilter = mIntentFilterProvider.get();
    instance.mLocalBroadcastManager = mLocalBroadcastManagerProvider.get();
    instance.mTvLogoPage = mTvLogoPageProvider.get();
    instance.mProgressBar = mProgressBarProvider.get();
    instance.mIvLogoCover = mIvLogoCoverProvider.get();
    instance.mTouchListener = mTouchListenerProvider.get();
    instance.mSensorManager = mSensorManagerProvider.get();
    instance.mVibrator = mVibratorProvider.get();
    // The only place in this class that assigns tvLogoWidth; no static helper below sets it.
    instance.tvLogoWidth = tvLogoWidthProvider.get();
    // A second injection replaces the fragment's CompositeSubscription reference; nothing here
    // unsubscribes the one it held before.
    instance.mCompositeSubscription = mCompositeSubscriptionProvider.get();
    instance.mITvShakePresenter = mITvShakePresenterProvider.get();
    instance.mCheckTvLocation = mCheckTvLocationProvider.get();
    instance.mInitView = mInitViewProvider.get();
    instance.mActionCountDown = mActionCountDownProvider.get();
    instance.mSetTabBarVisibility = mSetTabBarVisibilityProvider.get();
    instance.mSetTvTitle = mSetTvTitleProvider.get();
    instance.mShowShakeDialog = mShowShakeDialogProvider.get();
    instance.mVoteAction = mVoteActionProvider.get();
    instance.mXiuEventAction = mXiuEventActionProvider.get();
    instance.mEnterChatRoom = mEnterChatRoomProvider.get();
  }

  /**
   * Each static helper sets one field from the Provider given, calling get once. None checks the
   * fragment for null: Java evaluates the right side first, so with a null fragment get still runs
   * and then the assignment throws a NullPointerException.
   */
  public static void injectMTvInfoListFromJson(
      tvShakeFragment instance, Provider<List<TvInfoSid>> mTvInfoListFromJsonProvider) {
    instance.mTvInfoListFromJson = mTvInfoListFromJsonProvider.get();
  }

  public static void injectMMessageDialog(
      tvShakeFragment instance, Provider<MessageDialogDetail> mMessageDialogProvider) {
    instance.mMessageDialog = mMessageDialogProvider.get();
  }

  /**
   * Replaces only the receiver reference; this helper does not register or unregister anything
   * with the LocalBroadcastManager.
   */
  public static void injectMBroadcastReceiver(
      tvShakeFragment instance, Provider<BroadcastReceiver> mBroadcastReceiverProvider) {
    instance.mBroadcastReceiver = mBroadcastReceiverProvider.get();
  }

  public static void injectMIntentFilter(
      tvShakeFragment instance, Provider<IntentFilter> mIntentFilterProvider) {
    instance.mIntentFilter = mIntentFilterProvider.get();
  }

  public static void injectMLocalBroadcastManager(
      tvShakeFragment instance, Provider<LocalBroadcastManager> mLocalBroadcastManagerProvider) {
    instance.mLocalBroadcastManager = mLocalBroadcastManagerProvider.get();
  }

  /**
   * Overwrites the fragment's ViewPager reference without touching the previous view.
   */
  public static void injectMTvLogoPage(
      tvShakeFragment instance, Provider<ViewPager> mTvLogoPageProvider) {
    instance.mTvLogoPage = mTvLogoPageProvider.get();
  }

  public static void injectMProgressBar(
      tvShakeFragment instance, Provider<CircularProgressBar> mProgressBarProvider) {
    instance.mProgressBar = mProgressBarProvider.get();
  }

  public static void injectMIvLogoCover(
      tvShakeFragment instance, Provider<ImageView> mIvLogoCoverProvider) {
    instance.mIvLogoCover = mIvLogoCoverProvider.get();
  }

  public static void injectMTouchListener(
      tvShakeFragment instance, Provider<OnTouchListener> mTouchListenerProvider) {
    instance.mTouchListener = mTouchListenerProvider.get();
  }

  /**
   * Stores only the manager reference; no sensor listener is registered or removed here.
   */
  public static void injectMSensorManager(
      tvShakeFragment instance, Provider<SensorManager> mSensorManagerProvider) {
    instance.mSensorManager = mSensorManagerProvider.get();
  }

  public static void injectMVibrator(
      tvShakeFragment instance, Provider<Vibrator> mVibratorProvider) {
    instance.mVibrator = mVibratorProvider.get();
  }

  /**
   * Overwrites the reference only; the previously held CompositeSubscription is not unsubscribed
   * by this helper.
   */
  public static void injectMCompositeSubscription(
      tvShakeFragment instance, Provider<CompositeSubscription> mCompositeSubscriptionProvider) {
    instance.mCompositeSubscription = mCompositeSubscriptionProvider.get();
  }

  /**
   * Lets a caller replace the fragment's presenter after construction without rerunning the full
   * injection.
   */
  public static void injectMITvShakePresenter(
      tvShakeFragment instance, Provider<ITvShakePresenter> mITvShakePresenterProvider) {
    instance.mITvShakePresenter = mITvShakePresenterProvider.get();
  }

  public static void injectMCheckTvLocation(
      tvShakeFragment instance, Provider<CheckTvLocation> mCheckTvLocationProvider) {
    instance.mCheckTvLocation = mCheckTvLocationProvider.get();
  }

  /**
   * Stores the action without invoking it; the same holds for the other Action helpers below.
   */
  public static void injectMInitView(
      tvShakeFragment instance, Provider<Action0> mInitViewProvider) {
    instance.mInitView = mInitViewProvider.get();
  }

  public static void injectMActionCountDown(
      tvShakeFragment instance, Provider<Action0> mActionCountDownProvider) {
    instance.mActionCountDown = mActionCountDownProvider.get();
  }

  public static void injectMSetTabBarVisibility(
      tvShakeFragment instance, Provider<Action1<Boolean>> mSetTabBarVisibilityProvider) {
    instance.mSetTabBarVisibility = mSetTabBarVisibilityProvider.get();
  }

  public static void injectMSetTvTitle(
      tvShakeFragment instance, Provider<Action1<String>> mSetTvTitleProvider) {
    instance.mSetTvTitle = mSetTvTitleProvider.get();
  }

  /**
   * The Action1 stored here receives a TvShake.
   */
  public static void injectMShowShakeDialog(
      tvShakeFragment instance, Provider<Action1<TvShake>> mShowShakeDialogProvider) {
    instance.mShowShakeDialog = mShowShakeDialogProvider.get();
  }

  public static void injectMVoteAction(
      tvShakeFragment instance, Provider<Action1<String>> mVoteActionProvider) {
    instance.mVoteAction = mVoteActionProvider.get();
  }

  /**
   * The stored Action2 takes a XiuEvent and a Boolean.
   */
  public static void injectMXiuEventAction(
      tvShakeFragment instance, Provider<Action2<XiuEvent, Boolean>> mXiuEventActionProvider) {
    instance.mXiuEventAction = mXiuEventActionProvider.get();
  }

  /**
   * The stored Action2 takes a list of strings and an Integer.
   */
  public static void injectMEnterChatRoom(
      tvShakeFragment instance, Provider<Action2<List<String>, Integer>> mEnterChatRoomProvider) {
    instance.mEnterChatRoom = mEnterChatRoomProvider.get();
  }
}
