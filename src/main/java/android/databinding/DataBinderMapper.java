package android.databinding;

import android.view.View;

import com.zenrevik.android.R;
import com.zenrevik.android.databinding.ActivitySplashRegisterBinding;

/**
 * Maps the app's one binding layout, R.layout.activity_splash_register, to its binding class.
 * DataBindingUtil creates one instance and asks it for binders, layout ids and BR names.
 */
public class DataBinderMapper {
    /**
     * The app's minSdkVersion. ViewDataBinding keeps bindings in view tags by id from 14 up.
     * Members are public so the library reaches them whichever class loader holds it.
     */
    public final static int TARGET_MIN_SDK = 16;

    public DataBinderMapper() {
    }

    /**
     * Returns null for a layout that has no binding.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
            int layoutId) {
        switch (layoutId) {
            case R.layout.activity_splash_register:
                return ActivitySplashRegisterBinding.bind(view, bindingComponent);
        }
        return null;
    }

    /**
     * Only merge layouts bind several roots; the app has none.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
            int layoutId) {
        return null;
    }

    /**
     * Turns a root's binding tag into its layout id, or 0 when the tag is not a binding layout.
     */
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        final int code = tag.hashCode();
        switch (code) {
            case -1628711103: {
                if (tag.equals("layout/activity_splash_register_0")) {
                    return R.layout.activity_splash_register;
                }
                break;
            }
        }
        return 0;
    }

    /**
     * Names a BR id; index 0 is "_all" and 1 the "vm" variable, as in com.zenrevik.android.BR.
     */
    public String convertBrIdToString(int id) {
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        return InnerBrLookup.sKeys[id];
    }

    private static class InnerBrLookup {
        static String[] sKeys = new String[]{
                "_all",
                "vm"};
    }
}
