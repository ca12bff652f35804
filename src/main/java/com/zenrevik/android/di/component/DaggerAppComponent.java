/*
 * Builds the application's dependency graph: a root component, three child scopes, and a fourth
 * scope nested under the entrance scope. The root holds the application object and a Context.
 * Child components are created on demand through the plus overloads, and because they are inner
 * classes they read the root's providers directly. Each component's initialize method wires
 * factories into providers in dependency order, and most providers are wrapped so each binding is
 * built once per component instance, on first use. The TV shake scope must come from an entrance
 * component, since it reuses that parent's activity, login intent and tab bar and title setters.
 */
package com.zenrevik.android.di.component;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.SensorManager;
import android.os.Vibrator;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.zenrevik.android.app.ZenrevikApplication;
import com.zenrevik.android.di.module.AppModule;
import com.zenrevik.android.di.module.AppModule_ProvideApplicationFactory;
import com.zenrevik.android.di.module.AppModule_ProvideContextFactory;
import com.zenrevik.android.di.module.EntranceModule;
import com.zenrevik.android.di.module.EntranceModule_ProvideActionSetTvToolbarHeightFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideActionToMallFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideActionToShakeFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideActionToUserCenterFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideBtnAddFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideBtnMineFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideCurrentFragmentFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideEntranceActivityFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideFragmentManagerFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideLoginIntentFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideSetTabBarVisibilityFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideSetTvTitleFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideTabBarFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideTabbarSwitchFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideToolbarToolbarFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideTvShakeFragmentFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideTvTitleFactory;
import com.zenrevik.android.di.module.EntranceModule_ProvideTvToolbarFactory;
import com.zenrevik.android.di.module.SplashModule;
import com.zenrevik.android.di.module.SplashModule_ProvideSplashInteractorFactory;
import com.zenrevik.android.di.module.SplashModule_ProvideSplashPresenterFactory;
import com.zenrevik.android.di.module.SplashModule_ProvideSplashViewFactory;
import com.zenrevik.android.di.module.TVShakeModule;
import com.zenrevik.android.di.module.TVShakeModule_ProvideActionInitViewFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideActionShowShakeDialogFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideBroadcastReceiverFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideCheckTvLocationFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideCircularProgressBarFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideClickMusicFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideCompositeSubscriptionFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideCountDownAnimationFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideCountDownFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideEnterChatRoomFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideExecutorServiceFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideITvShakeFragmentFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideITvShakePresenterFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideIntentFilterFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideLocalBroadcastManagerFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideLogoCoverFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideLogoCoverPressedFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideLogoPlusOneFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideMessageDialogDetailFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideOnTouchListenerFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvidePreDistFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideReadyGoFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideSensorManagerFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideTvInfoListFromJsonFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideTvLogoWidthFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideTvShakeFragmentFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideVibratorFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideViewFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideViewPagerFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideVoteActionFactory;
import com.zenrevik.android.di.module.TVShakeModule_ProvideXiuEventFactory;
import com.zenrevik.android.di.module.UserDetailModule;
import com.zenrevik.android.interactor.splash.SplashInteractor;
import com.zenrevik.android.model.netEntity.message.XiuEvent;
import com.zenrevik.android.model.netEntity.tvInfo.TvInfoSid;
import com.zenrevik.android.model.netEntity.tvInfo.TvShake;
import com.zenrevik.android.model.wrapper.CurrentFragmentIndex;
import com.zenrevik.android.model.wrapper.DataWrapper;
import com.zenrevik.android.model.wrapper.TVShakeFragmentWrapper;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.entranceActivity_MembersInjector;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.ITvShakeFragment;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment_MembersInjector;
import com.zenrevik.android.module.splash.SplashActivity;
import com.zenrevik.android.module.splash.SplashActivity_MembersInjector;
import com.zenrevik.android.module.splash.SplashView;
import com.zenrevik.android.module.userCenter.UserDetailActivity;
import com.zenrevik.android.presenter.splash.SplashPresenter;
import com.zenrevik.android.presenter.tvshakefragment.ITvShakePresenter;
import com.zenrevik.android.utils.tvlocation.CheckTvLocation;
import com.zenrevik.android.widget.MessageDialogDetail;
import com.evvabex.tabbar.TabBar;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import java.util.List;
import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Action2;
import rx.subscriptions.CompositeSubscription;

/**
 * Root component implementation. It is only constructed through Builder, which ensures an
 * AppModule is present before initialize reads it.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized through DoubleCheck: the first get() calls the module, and every later get() on this
   * component returns that same instance.
   */
  private Provider<ZenrevikApplication> provideApplicationProvider;

  /**
   * Memoized Context binding. Besides backing appContext(), the TV shake child reads this field to
   * build its SensorManager and Vibrator providers.
   */
  private Provider<Context> provideContextProvider;

  private DaggerAppComponent(Builder builder) {
    // This assert only runs when the JVM has assertions enabled. build() always passes this, so
    // the builder is never null on that path.
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for creating the component; the returned builder must receive appModule before
   * build() is called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Wraps each AppModule factory in DoubleCheck so the module's provide method runs at most once
   * per component. Nothing is created here; objects are built on the first get().
   */
  private void initialize(final Builder builder) {

    this.provideApplicationProvider =
        DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(builder.appModule));

    this.provideContextProvider =
        DoubleCheck.provider(AppModule_ProvideContextFactory.create(builder.appModule));
  }

  /**
   * Returns the same cached application instance on every call after the first.
   */
  @Override
  public ZenrevikApplication zenrevikApplication() {
    return provideApplicationProvider.get();
  }

  @Override
  public Context appContext() {
    return provideContextProvider.get();
  }

  /**
   * Returns a new splash scope on each call. It can see the root's providers but keeps its own
   * unscoped bindings.
   */
  @Override
  public SplashComponent plus(SplashModule splashModule) {
    return new SplashComponentImpl(splashModule);
  }

  /**
   * Each call builds a fresh entrance scope. Scoped bindings such as the activity and its views
   * are cached per returned component, not across calls.
   */
  @Override
  public EntranceComponent plus(EntranceModule entranceModule) {
    return new EntranceComponentImpl(entranceModule);
  }

  /**
   * Creates a user detail scope; the child only null-checks the module it is given.
   */
  @Override
  public UserDetailComponent plus(UserDetailModule userDetailModule) {
    return new UserDetailComponentImpl(userDetailModule);
  }

  /**
   * Collects modules before construction; AppModule is the only one and it is required.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Throws IllegalStateException when appModule was never called. Passing null to appModule
     * fails earlier, inside checkNotNull.
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      // checkNotNull throws on null, so after this line the field is either unset or holds a real
      // module. A second call replaces the first module.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * Splash scope. None of its providers use DoubleCheck, so each get() calls the module again.
   */
  private final class SplashComponentImpl implements SplashComponent {
    private final SplashModule splashModule;

    private Provider<SplashInteractor> provideSplashInteractorProvider;

    private Provider<SplashView> provideSplashViewProvider;

    private Provider<SplashPresenter> provideSplashPresenterProvider;

    private MembersInjector<SplashActivity> splashActivityMembersInjector;

    private SplashComponentImpl(SplashModule splashModule) {
      this.splashModule = Preconditions.checkNotNull(splashModule);
      initialize();
    }

    /**
     * Order matters here. The presenter factory receives the interactor and view provider fields
     * as they are at that moment, so assigning it first would hand it null providers.
     */
    private void initialize() {
      this.provideSplashInteractorProvider =
          SplashModule_ProvideSplashInteractorFactory.create(splashModule);

      this.provideSplashViewProvider =
          SplashModule_ProvideSplashViewFactory.create(splashModule);

      // Each presenter get() pulls a fresh interactor and view from the two providers above and
      // passes them to the module method.
      this.provideSplashPresenterProvider =
          SplashModule_ProvideSplashPresenterFactory.create(
              splashModule, provideSplashInteractorProvider, provideSplashViewProvider);

      this.splashActivityMembersInjector =
          SplashActivity_MembersInjector.create(provideSplashPresenterProvider);
    }

    /**
     * Sets the activity's presenter from the unscoped provider, building a new presenter,
     * interactor and view on every call.
     */
    @Override
    public void inject(SplashActivity splashActivity) {
      splashActivityMembersInjector.injectMembers(splashActivity);
    }
  }

  /**
   * Entrance scope. Its fields stay readable by the nested TV shake component, which binds against
   * the same cached activity, login intent and tab bar and title setters.
   */
  private final class EntranceComponentImpl implements EntranceComponent {
    private final EntranceModule entranceModule;

    /**
     * Most entrance bindings derive from the activity cached here, directly or through other
     * cached bindings; the fragment wrapper is the one built from the module alone.
     */
    private Provider<entranceActivity> provideEntranceActivityProvider;

    private Provider<View> provideTvToolbarProvider;

    private Provider<Toolbar> provideToolbarToolbarProvider;

    private Provider<TextView> provideBtnAddProvider;

    private Provider<TextView> provideTvTitleProvider;

    private Provider<TabBar> provideTabBarProvider;

    private Provider<CurrentFragmentIndex> provideCurrentFragmentProvider;

    /**
     * Wrapper around the shake fragment, built from the module alone and injected into the
     * activity. Inside the nested TV shake component, this name is shadowed by that component's
     * own fragment provider.
     */
    private Provider<TVShakeFragmentWrapper> provideTvShakeFragmentProvider;

    private Provider<Action0> provideActionToMallProvider;

    private Provider<TextView> provideBtnMineProvider;

    private Provider<Action0> provideActionToShakeProvider;

    private Provider<Intent> provideLoginIntentProvider;

    private Provider<Action0> provideActionToUserCenterProvider;

    private Provider<Action0> provideTabbarSwitchProvider;

    /**
     * Receives nine providers. The activity, the three navigation actions, the login intent, the
     * toolbar height action, the fragment manager and the two setters are not injected directly;
     * they only feed other bindings or the nested component.
     */
    private MembersInjector<entranceActivity> entranceActivityMembersInjector;

    /**
     * Takes two floats. It is built from the activity, the Toolbar and the toolbar view, and is
     * shared by all three navigation actions.
     */
    private Provider<Action2<Float, Float>> provideActionSetTvToolbarHeightProvider;

    private Provider<FragmentManager> provideFragmentManagerProvider;

    /**
     * This setter and the title setter below are read only by the nested TV shake component, which
     * injects them into its fragment.
     */
    private Provider<Action1<Boolean>> provideSetTabBarVisibilityProvider;

    private Provider<Action1<String>> provideSetTvTitleProvider;

    private EntranceComponentImpl(EntranceModule entranceModule) {
      this.entranceModule = Preconditions.checkNotNull(entranceModule);
      initialize();
    }

    /**
     * Providers are assigned in dependency order because each factory stores the provider fields
     * it is given when it is created. The activity provider comes first since nearly every later
     * factory takes it.
     */
    private void initialize() {
      this.provideEntranceActivityProvider =
          DoubleCheck.provider(EntranceModule_ProvideEntranceActivityFactory.create(entranceModule));

      // The toolbar view is cached, so the Toolbar binding and the height action both work on the
      // same view object.
      this.provideTvToolbarProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideTvToolbarFactory.create(
                  entranceModule, provideEntranceActivityProvider));

      // Needs both the activity provider and the toolbar view provider, so it must be assigned
      // after both.
      this.provideToolbarToolbarProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideToolbarToolbarFactory.create(
                  entranceModule, provideEntranceActivityProvider, provideTvToolbarProvider));

      this.provideBtnAddProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideBtnAddFactory.create(
                  entranceModule, provideEntranceActivityProvider));

      // The cached title view is reused by the three navigation actions and by the title setter
      // assigned last.
      this.provideTvTitleProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideTvTitleFactory.create(
                  entranceModule, provideEntranceActivityProvider));

      // Cached tab bar; the tab switch and the visibility setter act on this same instance.
      this.provideTabBarProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideTabBarFactory.create(
                  entranceModule, provideEntranceActivityProvider));

      this.provideCurrentFragmentProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideCurrentFragmentFactory.create(
                  entranceModule, provideEntranceActivityProvider));

      // Depends only on the module, so its position only has to come before the shake action and
      // the injector that use it.
      this.provideTvShakeFragmentProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideTvShakeFragmentFactory.create(entranceModule));

      this.provideBtnMineProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideBtnMineFactory.create(
                  entranceModule, provideEntranceActivityProvider));

      // Created before the three navigation actions that take it; thanks to DoubleCheck they all
      // receive the same action instance.
      this.provideActionSetTvToolbarHeightProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideActionSetTvToolbarHeightFactory.create(
                  entranceModule,
                  provideEntranceActivityProvider,
                  provideToolbarToolbarProvider,
                  provideTvToolbarProvider));

      // The fragment manager is taken from the activity and reused by all three navigation
      // actions.
      this.provideFragmentManagerProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideFragmentManagerFactory.create(
                  entranceModule, provideEntranceActivityProvider));

      // Mall navigation needs both buttons, the title, the Toolbar, the height action and the
      // fragment manager, and each of these must already be assigned.
      this.provideActionToMallProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideActionToMallFactory.create(
                  entranceModule,
                  provideEntranceActivityProvider,
                  provideBtnAddProvider,
                  provideBtnMineProvider,
                  provideTvTitleProvider,
                  provideToolbarToolbarProvider,
                  provideActionSetTvToolbarHeightProvider,
                  provideFragmentManagerProvider));

      // Takes the same inputs as the mall action plus the fragment wrapper, so this action and the
      // activity share one wrapper instance.
      this.provideActionToShakeProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideActionToShakeFactory.create(
                  entranceModule,
                  provideEntranceActivityProvider,
                  provideBtnAddProvider,
                  provideBtnMineProvider,
                  provideTvTitleProvider,
                  provideToolbarToolbarProvider,
                  provideActionSetTvToolbarHeightProvider,
                  provideFragmentManagerProvider,
                  provideTvShakeFragmentProvider));

      // Unlike the other two navigation actions, this one does not take the mine button.
      this.provideActionToUserCenterProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideActionToUserCenterFactory.create(
                  entranceModule,
                  provideEntranceActivityProvider,
                  provideBtnAddProvider,
                  provideTvTitleProvider,
                  provideToolbarToolbarProvider,
                  provideActionSetTvToolbarHeightProvider,
                  provideFragmentManagerProvider));

      // Cached per entrance scope, so the tab switch and the TV shake vote action receive the same
      // Intent object.
      this.provideLoginIntentProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideLoginIntentFactory.create(
                  entranceModule, provideEntranceActivityProvider));

      // Combines the tab bar, the current fragment index, the three navigation actions and the
      // login intent, so all of them must be assigned above it.
      this.provideTabbarSwitchProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideTabbarSwitchFactory.create(
                  entranceModule,
                  provideEntranceActivityProvider,
                  provideTabBarProvider,
                  provideCurrentFragmentProvider,
                  provideActionToMallProvider,
                  provideActionToShakeProvider,
                  provideActionToUserCenterProvider,
                  provideLoginIntentProvider));

      // Built after every provider it captures. The two setters below are not among them, so
      // assigning them afterwards leaves this injector unaffected.
      this.entranceActivityMembersInjector =
          entranceActivity_MembersInjector.create(
              provideTvToolbarProvider,
              provideToolbarToolbarProvider,
              provideBtnAddProvider,
              provideTvTitleProvider,
              provideBtnMineProvider,
              provideTabBarProvider,
              provideCurrentFragmentProvider,
              provideTvShakeFragmentProvider,
              provideTabbarSwitchProvider);

      // Assigned at the end of the parent's initialize, which has finished before any child
      // created through plus() reads this field.
      this.provideSetTabBarVisibilityProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideSetTabBarVisibilityFactory.create(
                  entranceModule, provideTabBarProvider));

      this.provideSetTvTitleProvider =
          DoubleCheck.provider(
              EntranceModule_ProvideSetTvTitleFactory.create(
                  entranceModule, provideCurrentFragmentProvider, provideTvTitleProvider));
    }

    /**
     * Every injected field comes from a DoubleCheck provider, so repeated injection within this
     * scope assigns the same instances again.
     */
    @Override
    public void inject(entranceActivity activity) {
      entranceActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Each call creates a new TV shake scope with its own cached fragment-level bindings, while
     * still sharing this entrance scope's cached objects.
     */
    @Override
    public TVShakeComponent plus(TVShakeModule tvShakeModule) {
      return new TVShakeComponentImpl(tvShakeModule);
    }

    /**
     * Nested scope for the shake fragment. As an inner class of the entrance component it reads
     * that component's fields directly; where names collide, as with
     * provideTvShakeFragmentProvider, its own field wins.
     */
    private final class TVShakeComponentImpl implements TVShakeComponent {
      private final TVShakeModule tVShakeModule;

      private Provider<List<TvInfoSid>> provideTvInfoListFromJsonProvider;

      private Provider<MessageDialogDetail> provideMessageDialogDetailProvider;

      private Provider<ITvShakeFragment> provideITvShakeFragmentProvider;

      private Provider<ITvShakePresenter> provideITvShakePresenterProvider;

      private Provider<View> provideViewProvider;

      private Provider<ViewPager> provideViewPagerProvider;

      private Provider<ImageView> provideCountDownProvider;

      private Provider<ImageView> provideReadyGoProvider;

      private Provider<ImageView> provideLogoCoverPressedProvider;

      private Provider<ExecutorService> provideExecutorServiceProvider;

      private Provider<Action1<Integer>> provideClickMusicProvider;

      private Provider<Action0> provideCountDownAnimationProvider;

      private Provider<Action2<XiuEvent, Boolean>> provideXiuEventProvider;

      private Provider<BroadcastReceiver> provideBroadcastReceiverProvider;

      private Provider<IntentFilter> provideIntentFilterProvider;

      private Provider<LocalBroadcastManager> provideLocalBroadcastManagerProvider;

      private Provider<CircularProgressBar> provideCircularProgressBarProvider;

      private Provider<ImageView> provideLogoCoverProvider;

      /**
       * Shadows the parent field of the same name. Here it yields the fragment type rather than
       * the wrapper, and only the touch listener uses it.
       */
      private Provider<tvShakeFragment> provideTvShakeFragmentProvider;

      private Provider<ImageView> provideLogoPlusOneProvider;

      /**
       * A cached Float wrapper that only the touch listener receives, so the listener keeps one
       * instance for the scope's lifetime.
       */
      private Provider<DataWrapper<Float>> providePreDistProvider;

      /**
       * A memoized Integer: the logo width is computed once per scope and then shared by the touch
       * listener, the view initializer and the fragment.
       */
      private Provider<Integer> provideTvLogoWidthProvider;

      private Provider<View.OnTouchListener> provideOnTouchListenerProvider;

      private Provider<SensorManager> provideSensorManagerProvider;

      private Provider<Vibrator> provideVibratorProvider;

      private Provider<CompositeSubscription> provideCompositeSubscriptionProvider;

      private Provider<CheckTvLocation> provideCheckTvLocationProvider;

      private Provider<Action0> provideActionInitViewProvider;

      private Provider<Action1<TvShake>> provideActionShowShakeDialogProvider;

      private Provider<Action1<String>> provideVoteActionProvider;

      private Provider<Action2<List<String>, Integer>> provideEnterChatRoomProvider;

      private MembersInjector<tvShakeFragment> tvShakeFragmentMembersInjector;

      private TVShakeComponentImpl(TVShakeModule tvShakeModule) {
        this.tVShakeModule = Preconditions.checkNotNull(tvShakeModule);
        initialize();
      }

      /**
       * Order follows dependencies. The root view precedes every widget looked up through it, the
       * presenter precedes the actions that take it, and the broadcast receiver and filter precede
       * the manager.
       */
      private void initialize() {
        // Reads the parent's activity provider, so this list comes from the same cached activity
        // as the entrance bindings.
        this.provideTvInfoListFromJsonProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideTvInfoListFromJsonFactory.create(
                    tVShakeModule, provideEntranceActivityProvider));

        this.provideMessageDialogDetailProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideMessageDialogDetailFactory.create(
                    tVShakeModule, provideEntranceActivityProvider));

        // The presenter below gets its fragment interface from this module provider.
        this.provideITvShakeFragmentProvider =
            DoubleCheck.provider(TVShakeModule_ProvideITvShakeFragmentFactory.create(tVShakeModule));

        // Cached, so the event handler, touch listener, location check, vote and chat room actions
        // and the fragment all share one presenter.
        this.provideITvShakePresenterProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideITvShakePresenterFactory.create(
                    tVShakeModule, provideITvShakeFragmentProvider));

        // Root view of this scope; the pager, countdown images, progress bar and logo images are
        // all looked up through it.
        this.provideViewProvider =
            DoubleCheck.provider(TVShakeModule_ProvideViewFactory.create(tVShakeModule));

        this.provideViewPagerProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideViewPagerFactory.create(
                    tVShakeModule, provideViewProvider));

        this.provideCountDownProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideCountDownFactory.create(tVShakeModule, provideViewProvider));

        this.provideReadyGoProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideReadyGoFactory.create(tVShakeModule, provideViewProvider));

        this.provideLogoCoverPressedProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideLogoCoverPressedFactory.create(tVShakeModule, provideViewProvider));

        // One executor per scope, reached only through the click sound action.
        this.provideExecutorServiceProvider =
            DoubleCheck.provider(TVShakeModule_ProvideExecutorServiceFactory.create(tVShakeModule));

        this.provideClickMusicProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideClickMusicFactory.create(
                    tVShakeModule, provideEntranceActivityProvider, provideExecutorServiceProvider));

        // Combines the countdown and ready images, the pressed logo and the click sound. The event
        // handler and the fragment both receive this same action.
        this.provideCountDownAnimationProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideCountDownAnimationFactory.create(
                    tVShakeModule,
                    provideEntranceActivityProvider,
                    provideCountDownProvider,
                    provideReadyGoProvider,
                    provideLogoCoverPressedProvider,
                    provideClickMusicProvider));

        // Takes an event and a Boolean. It depends on the presenter, the TV list, the pager and
        // the countdown action, all of which are assigned above it.
        this.provideXiuEventProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideXiuEventFactory.create(
                    tVShakeModule,
                    provideEntranceActivityProvider,
                    provideITvShakePresenterProvider,
                    provideTvInfoListFromJsonProvider,
                    provideViewPagerProvider,
                    provideCountDownAnimationProvider));

        // The receiver needs the dialog and the event handler. The manager provider below is built
        // from the receiver and filter providers, so it must follow both.
        this.provideBroadcastReceiverProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideBroadcastReceiverFactory.create(
                    tVShakeModule,
                    provideEntranceActivityProvider,
                    provideMessageDialogDetailProvider,
                    provideXiuEventProvider));

        this.provideIntentFilterProvider =
            DoubleCheck.provider(TVShakeModule_ProvideIntentFilterFactory.create(tVShakeModule));

        this.provideLocalBroadcastManagerProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideLocalBroadcastManagerFactory.create(
                    tVShakeModule,
                    provideEntranceActivityProvider,
                    provideBroadcastReceiverProvider,
                    provideIntentFilterProvider));

        // Looked up from the cached root view; only the view initializer and the fragment receive
        // this progress bar.
        this.provideCircularProgressBarProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideCircularProgressBarFactory.create(
                    tVShakeModule, provideViewProvider));

        this.provideLogoCoverProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideLogoCoverFactory.create(tVShakeModule, provideViewProvider));

        this.provideTvShakeFragmentProvider =
            DoubleCheck.provider(TVShakeModule_ProvideTvShakeFragmentFactory.create(tVShakeModule));

        this.provideLogoPlusOneProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideLogoPlusOneFactory.create(tVShakeModule, provideViewProvider));

        this.providePreDistProvider =
            DoubleCheck.provider(TVShakeModule_ProvidePreDistFactory.create(tVShakeModule));

        this.provideTvLogoWidthProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideTvLogoWidthFactory.create(
                    tVShakeModule, provideEntranceActivityProvider));

        // Takes the most inputs in this scope, eight providers. The fragment provider passed here
        // is this scope's own, not the entrance wrapper of the same name.
        this.provideOnTouchListenerProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideOnTouchListenerFactory.create(
                    tVShakeModule,
                    provideEntranceActivityProvider,
                    provideTvShakeFragmentProvider,
                    provideITvShakePresenterProvider,
                    provideClickMusicProvider,
                    provideLogoCoverPressedProvider,
                    provideLogoPlusOneProvider,
                    providePreDistProvider,
                    provideTvLogoWidthProvider));

        // Reads the root component's Context provider, which is reachable because this class is
        // nested inside both outer components.
        this.provideSensorManagerProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideSensorManagerFactory.create(tVShakeModule, provideContextProvider));

        this.provideVibratorProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideVibratorFactory.create(tVShakeModule, provideContextProvider));

        // One composite subscription per TV shake scope, handed only to the fragment.
        this.provideCompositeSubscriptionProvider =
            DoubleCheck.provider(TVShakeModule_ProvideCompositeSubscriptionFactory.create(tVShakeModule));

        this.provideCheckTvLocationProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideCheckTvLocationFactory.create(
                    tVShakeModule, provideEntranceActivityProvider, provideITvShakePresenterProvider));

        this.provideActionInitViewProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideActionInitViewFactory.create(
                    tVShakeModule,
                    provideEntranceActivityProvider,
                    provideTvLogoWidthProvider,
                    provideCircularProgressBarProvider,
                    provideViewPagerProvider));

        this.provideActionShowShakeDialogProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideActionShowShakeDialogFactory.create(
                    tVShakeModule, provideEntranceActivityProvider));

        // Uses the entrance scope's cached login intent together with the shared presenter.
        this.provideVoteActionProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideVoteActionFactory.create(
                    tVShakeModule,
                    provideEntranceActivityProvider,
                    provideITvShakePresenterProvider,
                    provideLoginIntentProvider));

        this.provideEnterChatRoomProvider =
            DoubleCheck.provider(
                TVShakeModule_ProvideEnterChatRoomFactory.create(
                    tVShakeModule, provideEntranceActivityProvider, provideITvShakePresenterProvider));

        // Captures twenty-three providers, including the entrance scope's tab bar visibility and
        // title setters. Those parent fields are set by the time plus() can be called on a
        // constructed entrance component.
        this.tvShakeFragmentMembersInjector =
            tvShakeFragment_MembersInjector.create(
                provideTvInfoListFromJsonProvider,
                provideMessageDialogDetailProvider,
                provideBroadcastReceiverProvider,
                provideIntentFilterProvider,
                provideLocalBroadcastManagerProvider,
                provideViewPagerProvider,
                provideCircularProgressBarProvider,
                provideLogoCoverProvider,
                provideOnTouchListenerProvider,
                provideSensorManagerProvider,
                provideVibratorProvider,
                provideTvLogoWidthProvider,
                provideCompositeSubscriptionProvider,
                provideITvShakePresenterProvider,
                provideCheckTvLocationProvider,
                provideActionInitViewProvider,
                provideCountDownAnimationProvider,
                provideSetTabBarVisibilityProvider,
                provideSetTvTitleProvider,
                provideActionShowShakeDialogProvider,
                provideVoteActionProvider,
                provideXiuEventProvider,
                provideEnterChatRoomProvider);
      }

      /**
       * All 23 providers are DoubleCheck-wrapped, so a second inject into a fragment within this
       * scope assigns the same objects again.
       */
      @Override
      public void inject(tvShakeFragment tvShake) {
        tvShakeFragmentMembersInjector.injectMembers(tvShake);
      }
    }
  }

  /**
   * User detail scope with no bindings; construction only null-checks and stores the module.
   */
  private final class UserDetailComponentImpl implements UserDetailComponent {
    private final UserDetailModule userDetailModule;

    private UserDetailComponentImpl(UserDetailModule userDetailModule) {
      this.userDetailModule = Preconditions.checkNotNull(userDetailModule);
    }

    @Override
    public void inject(UserDetailActivity detailActivity) {
      // The no-op injector leaves the activity's fields as they are, so this call does not change
      // the activity.
      MembersInjectors.noOp().injectMembers(detailActivity);
    }
  }
}
