/*
 * Builds the vote screen's object graph. The outer component creates cached providers for the
 * VoteActivity and six of its views. Each plus call creates a nested component that adds cached
 * providers for a presenter, a helper, a replay subject and a close-keyboard action, then injects
 * all of these into a VoteActivity. The outer providers are shared by every nested component,
 * while the nested ones are cached per nested instance. A Builder must receive both the view
 * module and the app component before build succeeds.
 */
package com.zenrevik.android.di.component.vote;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.di.component.AppComponent;
import com.zenrevik.android.di.module.vote.VoteModule;
import com.zenrevik.android.di.module.vote.VoteModule_ProvideCloseKeyBoardFactory;
import com.zenrevik.android.di.module.vote.VoteModule_ProvideReplaySubjectFactory;
import com.zenrevik.android.di.module.vote.VoteModule_ProvideVoteHelperFactory;
import com.zenrevik.android.di.module.vote.VoteModule_ProvideVotePresenterFactory;
import com.zenrevik.android.di.module.vote.VoteViewModule;
import com.zenrevik.android.di.module.vote.VoteViewModule_ProvideBtSubmitFactory;
import com.zenrevik.android.di.module.vote.VoteViewModule_ProvideEtinputFactory;
import com.zenrevik.android.di.module.vote.VoteViewModule_ProvideIvCloseFactory;
import com.zenrevik.android.di.module.vote.VoteViewModule_ProvideTvDescriptionFactory;
import com.zenrevik.android.di.module.vote.VoteViewModule_ProvideTvTitleFactory;
import com.zenrevik.android.di.module.vote.VoteViewModule_ProvideTvVoteResultFactory;
import com.zenrevik.android.di.module.vote.VoteViewModule_ProvideVoteActivityFactory;
import com.zenrevik.android.model.netEntity.tvInfo.TvVote;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteActivity_MembersInjector;
import com.zenrevik.android.module.entrance.tvShake.activity.vote.VoteHelper;
import com.zenrevik.android.presenter.voteactivity.VotePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import rx.functions.Action0;
import rx.subjects.ReplaySubject;

public final class DaggerVoteViewComponent implements VoteViewComponent {
    private Provider<Button> provideBtSubmitProvider;
    private Provider<EditText> provideEtinputProvider;
    private Provider<ImageView> provideIvCloseProvider;
    private Provider<TextView> provideTvDescriptionProvider;
    private Provider<TextView> provideTvTitleProvider;
    private Provider<TextView> provideTvVoteResultProvider;
    private Provider<VoteActivity> provideVoteActivityProvider;

    public static final class Builder {
        private AppComponent appComponent;
        private VoteViewModule voteViewModule;

        private Builder() {
        }

        /**
         * The view module is checked first, so when both are missing the message names
         * VoteViewModule.
         */
        public VoteViewComponent build() {
            if (voteViewModule == null) {
                throw new IllegalStateException(VoteViewModule.class.getCanonicalName() + " must be set");
            } else if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerVoteViewComponent(this);
            }
        }

        public Builder voteViewModule(final VoteViewModule voteViewModule) {
            // checkNotNull rejects null here, so a missing value can only mean the setter was
            // never called.
            this.voteViewModule = Preconditions.checkNotNull(voteViewModule);
            return this;
        }

        public Builder appComponent(final AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }

    /**
     * Declared non-static so it reads the outer component's view and activity providers directly;
     * each instance holds its own VoteModule and its own cached objects.
     */
    private final class VoteComponentImpl implements VoteComponent {
        private Provider<Action0> provideCloseKeyBoardProvider;
        private Provider<ReplaySubject<TvVote>> provideReplaySubjectProvider;
        private Provider<VoteHelper> provideVoteHelperProvider;
        private Provider<VotePresenter> provideVotePresenterProvider;
        private MembersInjector<VoteActivity> voteActivityMembersInjector;
        private final VoteModule voteModule;

        private VoteComponentImpl(final VoteModule voteModule) {
            this.voteModule = Preconditions.checkNotNull(voteModule);
            initialize();
        }

        private void initialize() {
            // DoubleCheck keeps the first result, so each module method runs at most once per
            // nested component and later requests get the same object.
            provideCloseKeyBoardProvider = DoubleCheck.provider(VoteModule_ProvideCloseKeyBoardFactory.create(voteModule, provideVoteActivityProvider));
            provideVotePresenterProvider = DoubleCheck.provider(VoteModule_ProvideVotePresenterFactory.create(voteModule, provideVoteActivityProvider));
            provideReplaySubjectProvider = DoubleCheck.provider(VoteModule_ProvideReplaySubjectFactory.create(voteModule, provideVoteActivityProvider));
            provideVoteHelperProvider = DoubleCheck.provider(VoteModule_ProvideVoteHelperFactory.create(voteModule, provideVoteActivityProvider));
            // Built last because it takes every provider above; the argument order must match the
            // order of the injector's create parameters.
            voteActivityMembersInjector = VoteActivity_MembersInjector.create(provideIvCloseProvider, provideBtSubmitProvider, provideTvTitleProvider, provideEtinputProvider, provideTvDescriptionProvider, provideTvVoteResultProvider, provideCloseKeyBoardProvider, provideVotePresenterProvider, provideReplaySubjectProvider, provideVoteHelperProvider);
        }

        public void inject(final VoteActivity voteActivity) {
            // Fills the activity's injected members from the ten providers passed to the injector.
            voteActivityMembersInjector.injectMembers(voteActivity);
        }
    }

    private DaggerVoteViewComponent(final Builder builder) {
        // Only checked when assertions are enabled.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Created first because every view provider below takes it as input; moving it later would
        // hand them a null provider.
        provideVoteActivityProvider = DoubleCheck.provider(VoteViewModule_ProvideVoteActivityFactory.create(builder.voteViewModule));
        provideIvCloseProvider = DoubleCheck.provider(VoteViewModule_ProvideIvCloseFactory.create(builder.voteViewModule, provideVoteActivityProvider));
        provideBtSubmitProvider = DoubleCheck.provider(VoteViewModule_ProvideBtSubmitFactory.create(builder.voteViewModule, provideVoteActivityProvider));
        provideTvTitleProvider = DoubleCheck.provider(VoteViewModule_ProvideTvTitleFactory.create(builder.voteViewModule, provideVoteActivityProvider));
        provideEtinputProvider = DoubleCheck.provider(VoteViewModule_ProvideEtinputFactory.create(builder.voteViewModule, provideVoteActivityProvider));
        provideTvDescriptionProvider = DoubleCheck.provider(VoteViewModule_ProvideTvDescriptionFactory.create(builder.voteViewModule, provideVoteActivityProvider));
        provideTvVoteResultProvider = DoubleCheck.provider(VoteViewModule_ProvideTvVoteResultFactory.create(builder.voteViewModule, provideVoteActivityProvider));
    }

    /**
     * Each call returns a fresh nested component, so presenters, helpers and subjects differ
     * between calls while the activity and view objects stay shared.
     */
    public VoteComponent plus(final VoteModule voteModule) {
        return new VoteComponentImpl(voteModule);
    }
}
