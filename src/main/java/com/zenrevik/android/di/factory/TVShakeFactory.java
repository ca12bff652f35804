/*
 * Builds the shake-screen component as a child of an entrance component, which is itself built
 * fresh from the fragment's hosting activity.
 */
package com.zenrevik.android.di.factory;

import android.view.View;

import com.zenrevik.android.di.component.TVShakeComponent;
import com.zenrevik.android.di.module.TVShakeModule;
import com.zenrevik.android.module.entrance.entranceActivity;
import com.zenrevik.android.module.entrance.tvShake.fragment.tvshakefragment.tvShakeFragment;

public class TVShakeFactory {

    public static TVShakeComponent create(tvShakeFragment tvShakeFragment, View shakeView) {
        // The fragment must be attached to an entranceActivity: any other host throws
        // ClassCastException, and a detached fragment gives a null activity that fails once its
        // application is read.
        return EntranceFactory.create((entranceActivity) tvShakeFragment.getActivity())
                              .plus(new TVShakeModule(tvShakeFragment, shakeView));
    }

    public static void inject(tvShakeFragment tvShakeFragment, View shakeView) {
        create(tvShakeFragment, shakeView).inject(tvShakeFragment);
    }
}
