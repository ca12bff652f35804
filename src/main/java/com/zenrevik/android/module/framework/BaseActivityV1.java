/*
 * Template base activity: onCreate runs the subclass hooks in a fixed order and hands toolbar
 * setup to a ToolbarManager, whose OnSwitchToolbar callbacks this class implements. switchOn
 * installs R.id.toolbar_activity as the action bar with an up arrow, and the home item then acts
 * like Back.
 */
package com.zenrevik.android.module.framework;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.zenrevik.android.R;
import com.zenrevik.android.module.framework.toolbar.DefaultToolbarManager;
import com.zenrevik.android.module.framework.toolbar.OnSwitchToolbar;
import com.zenrevik.android.module.framework.toolbar.ToolbarManager;
import com.zenrevik.android.module.framework.toolbar.ToolbarOff;

public abstract class BaseActivityV1 extends AppCompatActivity implements OnSwitchToolbar {
    private static final String TAG = BaseActivityV1.class.getSimpleName();
    /**
     * Replaced by a ToolbarOff in onCreate before it is ever used.
     */
    private ToolbarManager mToolbarManager = new DefaultToolbarManager(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        beforeSetContentView(savedInstanceState);
        setContentView(setContentLayout());
        // Runs after beforeSetContentView, so a manager set there is overwritten; a subclass must
        // call setToolbarManager in findViews for it to take effect at switchState.
        setToolbarManager(new ToolbarOff(this));
        findViews();
        mToolbarManager.switchState();
        initViews(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        // Home still falls through to super, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @LayoutRes
    protected abstract int setContentLayout();

    protected void beforeSetContentView(@Nullable Bundle savedInstanceState){

    }

    protected abstract void findViews();

    protected abstract void initViews(@Nullable Bundle savedInstanceState);

    private void initToolbar(){
        Toolbar toolbar  = (Toolbar) findViewById(R.id.toolbar_activity);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    protected void setToolbarManager(@NonNull ToolbarManager toolbarManager) {
        mToolbarManager = toolbarManager;
    }

    @Override
    public void switchOn() {
        initToolbar();

    }

    @Override
    public void switchOff() {

    }
}
