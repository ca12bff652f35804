/*
 * Connects the splash register layout to a SplashRegisterViewModel. It looks up the layout's views
 * once. On each rebind it attaches three click listeners that forward taps on the login, register
 * and jump text views to the view model. Setting the view model, or a change it reports, sets a
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears the flags and
 * reattaches the listeners. The static inflate and bind methods create instances from the layout
 * resource or from an already inflated view.
 */
package com.zenrevik.android.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenrevik.android.R;
import com.zenrevik.android.module.splash.SplashRegisterViewModel;

public class ActivitySplashRegisterBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that carry no binding expression to their slot in the bindings array; only
     * the profile image is found this way, at slot 4.
     */
    private static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout activitySplashRegister;
    public final ImageView ivSplashRegisterProfile;
    public final TextView tvSplashLogin;
    public final TextView tvSplashRegister;
    public final TextView tvSplashRegisterJump;
    /**
     * Listener objects are kept across rebinds and reused, so a rebind only changes which view
     * model they call.
     */
    private OnClickListenerImpl mAndroidViewViewOnCl;
    private OnClickListenerImpl1 mAndroidViewViewOnCl1;
    private OnClickListenerImpl2 mAndroidViewViewOnCl2;
    /**
     * Bit 1 means the view model was set or reported a change, and bit 2 means a full
     * invalidation; executeBindings acts when either is set, which is the mask 3.
     */
    private long mDirtyFlags;
    private SplashRegisterViewModel mVm;

    public static class OnClickListenerImpl implements View.OnClickListener {
        private SplashRegisterViewModel value;

        /**
         * Returns null for a null view model, so the caller installs no listener instead of one
         * that would call through a null reference.
         */
        public OnClickListenerImpl setValue(SplashRegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Register taps go to onRegisterClicked with the tapped view.
            this.value.onRegisterClicked(arg0);
        }
    }

    public static class OnClickListenerImpl1 implements View.OnClickListener {
        private SplashRegisterViewModel value;

        public OnClickListenerImpl1 setValue(SplashRegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Login taps go to onLoginClicked.
            this.value.onLoginClicked(arg0);
        }
    }

    public static class OnClickListenerImpl2 implements View.OnClickListener {
        private SplashRegisterViewModel value;

        public OnClickListenerImpl2 setValue(SplashRegisterViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        public void onClick(View arg0) {
            // Jump taps go to onJumpClicked.
            this.value.onJumpClicked(arg0);
        }
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_splash_register_profile, 4);
    }

    public ActivitySplashRegisterBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of observed slots this binding uses; slot 0 holds the view model.
        super(bindingComponent, root, 1);
        this.mDirtyFlags = -1;
        // Collects the layout's five views by index: the root at 0, the jump, register and login
        // text views at 1 to 3, and the profile image at 4 via sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.activitySplashRegister = (ConstraintLayout) bindings[0];
        this.activitySplashRegister.setTag(null);
        this.ivSplashRegisterProfile = (ImageView) bindings[4];
        this.tvSplashLogin = (TextView) bindings[3];
        this.tvSplashLogin.setTag(null);
        this.tvSplashRegister = (TextView) bindings[2];
        this.tvSplashRegister.setTag(null);
        this.tvSplashRegisterJump = (TextView) bindings[1];
        this.tvSplashRegisterJump.setTag(null);
        setRootTag(root);
        // Schedules a first executeBindings, so the listeners are set, as null, even before any
        // view model is given.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending view-model bit, but 2 alone still
            // passes the mask 3 test in executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 1:
                setVm((SplashRegisterViewModel) variable);
                return true;
            default:
                return false;
        }
    }

    public void setVm(SplashRegisterViewModel Vm) {
        // Moves change observation in slot 0 to the new view model, so its later notifications
        // reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // 1 is the same variable id that setVariable routes to setVm.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public SplashRegisterViewModel getVm() {
        return this.mVm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((SplashRegisterViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(SplashRegisterViewModel Vm, int fieldId) {
        switch (fieldId) {
            // Field id 0 stands for a change of all properties; any other property id returns
            // false and causes no rebind, because only the listeners read the view model.
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            default:
                return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the flags under the lock, so a change that arrives during the rest of
        // this method sets new bits and gets its own pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        OnClickListenerImpl onClickListenerImpl = null;
        OnClickListenerImpl1 onClickListenerImpl1 = null;
        OnClickListenerImpl2 onClickListenerImpl2 = null;
        SplashRegisterViewModel Vm = this.mVm;
        // Example: after construction the flags are 2, and setVm ORs in 1 to make 3; 3 & 3 is not
        // zero, so the listeners are pointed at the view model. With a null view model the three
        // locals stay null, and the block below removes the click listeners from all three views.
        if ((dirtyFlags & 3) != 0 && Vm != null) {
            if (this.mAndroidViewViewOnCl == null) {
                onClickListenerImpl = new OnClickListenerImpl();
                this.mAndroidViewViewOnCl = onClickListenerImpl;
            } else {
                onClickListenerImpl = this.mAndroidViewViewOnCl;
            }
            onClickListenerImpl = onClickListenerImpl.setValue(Vm);
            if (this.mAndroidViewViewOnCl1 == null) {
                onClickListenerImpl1 = new OnClickListenerImpl1();
                this.mAndroidViewViewOnCl1 = onClickListenerImpl1;
            } else {
                onClickListenerImpl1 = this.mAndroidViewViewOnCl1;
            }
            onClickListenerImpl1 = onClickListenerImpl1.setValue(Vm);
            if (this.mAndroidViewViewOnCl2 == null) {
                onClickListenerImpl2 = new OnClickListenerImpl2();
                this.mAndroidViewViewOnCl2 = onClickListenerImpl2;
            } else {
                onClickListenerImpl2 = this.mAndroidViewViewOnCl2;
            }
            onClickListenerImpl2 = onClickListenerImpl2.setValue(Vm);
        }
        if ((dirtyFlags & 3) != 0) {
            // Login uses Impl1, register uses Impl and jump uses Impl2; the numbering does not
            // follow the order of the views.
            this.tvSplashLogin.setOnClickListener(onClickListenerImpl1);
            this.tvSplashRegister.setOnClickListener(onClickListenerImpl);
            this.tvSplashRegisterJump.setOnClickListener(onClickListenerImpl2);
        }
    }

    public static ActivitySplashRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the parent supplies layout params and receives the
        // view only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashRegisterBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivitySplashRegisterBinding) DataBindingUtil.inflate(inflater, R.layout.activity_splash_register, root, attachToRoot, bindingComponent);
    }

    public static ActivitySplashRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashRegisterBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then binds the new root directly.
        return bind(inflater.inflate(R.layout.activity_splash_register, null, false), bindingComponent);
    }

    public static ActivitySplashRegisterBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivitySplashRegisterBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root's tag must match this layout's tag; any other tag, including null, throws with
        // the tag in the message.
        if ("layout/activity_splash_register_0".equals(view.getTag())) {
            return new ActivitySplashRegisterBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
