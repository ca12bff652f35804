/*
 * Dagger MembersInjector that fills VoteActivity's ten @Inject fields. It keeps one javax.inject
 * Provider per field, captured once in the constructor. injectMembers then asks each provider for
 * a value and writes it straight into the activity's package-private fields, which works because
 * both classes share a package. The static per-field methods do the same for a single field with a
 * caller-supplied provider. Whether get returns a new or a shared object depends on each binding's
 * scope, not on this class.
 */
package com.zenrevik.android.module.entrance.tvShake.activity.vote;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.presenter.voteactivity.VotePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

import rx.functions.Action0;
import rx.subjects.ReplaySubject;

public final class VoteActivity_MembersInjector implements MembersInjector<VoteActivity> {
  /**
   * One provider per injected field, in the activity's field order; none is replaced after
   * construction.
   */
  private final Provider<ImageView> mIvCloseProvider;
  private final Provider<Button> mBtSubmitProvider;
  private final Provider<TextView> mTvTitleProvider;
  private final Provider<EditText> mEtInputProvider;
  private final Provider<TextView> mTvDescriptionProvider;
  private final Provider<TextView> mTvVoteResultProvider;
  private final Provider<Action0> mCloseKeyBoardProvider;
  private final Provider<VotePresenter> mVotePresenterProvider;
  private final Provider<ReplaySubject<TvVote>> mReplaySubjectProvider;
  private final Provider<VoteHelper> mVoteHelperProvider;

  public VoteActivity_MembersInjector(
      Provider<ImageView> mIvCloseProvider,
      Provider<Button> mBtSubmitProvider,
      Provider<TextView> mTvTitleProvider,
      Provider<EditText> mEtInputProvider,
      Provider<TextView> mTvDescriptionProvider,
      Provider<TextView> mTvVoteResultProvider,
      Provider<Action0> mCloseKeyBoardProvider,
      Provider<VotePresenter> mVotePresenterProvider,
      Provider<ReplaySubject<TvVote>> mReplaySubjectProvider,
      Provider<VoteHelper> mVoteHelperProvider) {  
    // These checks run only when Java assertions are enabled. Otherwise a null provider is stored
    // and fails later with a NullPointerException when injectMembers calls get on it.
    assert mIvCloseProvider != null;
    this.mIvCloseProvider = mIvCloseProvider;
    assert mBtSubmitProvider != null;
    this.mBtSubmitProvider = mBtSubmitProvider;
    assert mTvTitleProvider != null;
    this.mTvTitleProvider = mTvTitleProvider;
    assert mEtInputProvider != null;
    this.mEtInputProvider = mEtInputProvider;
    assert mTvDescriptionProvider != null;
    this.mTvDescriptionProvider = mTvDescriptionProvider;
    assert mTvVoteResultProvider != null;
    this.mTvVoteResultProvider = mTvVoteResultProvider;
    assert mCloseKeyBoardProvider != null;
    this.mCloseKeyBoardProvider = mCloseKeyBoardProvider;
    assert mVotePresenterProvider != null;
    this.mVotePresenterProvider = mVotePresenterProvider;
    assert mReplaySubjectProvider != null;
    this.mReplaySubjectProvider = mReplaySubjectProvider;
    assert mVoteHelperProvider != null;
    this.mVoteHelperProvider = mVoteHelperProvider;
  }

  /**
   * Static factory equivalent to the constructor, with arguments in the same order. Three
   * arguments share the TextView type, so swapping them still compiles but wires the title,
   * description and result views to the wrong fields.
   */
  public static MembersInjector<VoteActivity> create(
      Provider<ImageView> mIvCloseProvider,
      Provider<Button> mBtSubmitProvider,
      Provider<TextView> mTvTitleProvider,
      Provider<EditText> mEtInputProvider,
      Provider<TextView> mTvDescriptionProvider,
      Provider<TextView> mTvVoteResultProvider,
      Provider<Action0> mCloseKeyBoardProvider,
      Provider<VotePresenter> mVotePresenterProvider,
      Provider<ReplaySubject<TvVote>> mReplaySubjectProvider,
      Provider<VoteHelper> mVoteHelperProvider) {  
      return new VoteActivity_MembersInjector(
          mIvCloseProvider, 
          mBtSubmitProvider, 
          mTvTitleProvider, 
          mEtInputProvider, 
          mTvDescriptionProvider, 
          mTvVoteResultProvider, 
          mCloseKeyBoardProvider, 
          mVotePresenterProvider, 
          mReplaySubjectProvider, 
          mVoteHelperProvider);
  }

  /**
   * Each call fetches values from all ten providers, so injecting the same activity twice replaces
   * every field. Fields are filled in declaration order and none is read here.
   */
  @Override
  public void injectMembers(VoteActivity instance) {
    // A null target is rejected before any provider is touched, so no provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIvClose = mIvCloseProvider.get();
    instance.mBtSubmit = mBtSubmitProvider.get();
    instance.mTvTitle = mTvTitleProvider.get();
    instance.mEtInput = mEtInputProvider.get();
    instance.mTvDescription = mTvDescriptionProvider.get();
    instance.mTvVoteResult = mTvVoteResultProvider.get();
    instance.mCloseKeyBoard = mCloseKeyBoardProvider.get();
    instance.mVotePresenter = mVotePresenterProvider.get();
    // This is the subject that onCreate and onClick subscribe to. Whether it is shared with
    // whatever emits TvVote items depends on how its binding is scoped.
    instance.mReplaySubject = mReplaySubjectProvider.get();
    instance.mVoteHelper = mVoteHelperProvider.get();
  }

  /**
   * Single-field injector: unlike injectMembers it performs no null check on instance, so a null
   * activity fails with a NullPointerException at the field write.
   */
  public static void injectMIvClose(VoteActivity instance, Provider<ImageView> mIvCloseProvider) {
    instance.mIvClose = mIvCloseProvider.get();
  }

  public static void injectMBtSubmit(VoteActivity instance, Provider<Button> mBtSubmitProvider) {
    instance.mBtSubmit = mBtSubmitProvider.get();
  }

  public static void injectMTvTitle(VoteActivity instance, Provider<TextView> mTvTitleProvider) {
    instance.mTvTitle = mTvTitleProvider.get();
  }

  public static void injectMEtInput(VoteActivity instance, Provider<EditText> mEtInputProvider) {
    instance.mEtInput = mEtInputProvider.get();
  }

  public static void injectMTvDescription(VoteActivity instance, Provider<TextView> mTvDescriptionProvider) {
    instance.mTvDescription = mTvDescriptionProvider.get();
  }

  public static void injectMTvVoteResult(VoteActivity instance, Provider<TextView> mTvVoteResultProvider) {
    instance.mTvVoteResult = mTvVoteResultProvider.get();
  }

  public static void injectMCloseKeyBoard(VoteActivity instance, Provider<Action0> mCloseKeyBoardProvider) {
    instance.mCloseKeyBoard = mCloseKeyBoardProvider.get();
  }

  /**
   * Replaces only the presenter; the other fields keep whatever they held.
   */
  public static void injectMVotePresenter(VoteActivity instance, Provider<VotePresenter> mVotePresenterProvider) {
    instance.mVotePresenter = mVotePresenterProvider.get();
  }

  public static void injectMReplaySubject(VoteActivity instance, Provider<ReplaySubject<TvVote>> mReplaySubjectProvider) {
    instance.mReplaySubject = mReplaySubjectProvider.get();
  }

  public static void injectMVoteHelper(VoteActivity instance, Provider<VoteHelper> mVoteHelperProvider) {
    instance.mVoteHelper = mVoteHelperProvider.get();
  }
}
