/*
 * Presenter contract for requesting program activity by token and machine ID.
 */
package com.zenrevik.android.presenter.ProgramActivity;

import com.zenrevik.android.presenter.common.BasePresenter;

public interface ProgramActivityPresenter extends BasePresenter {
    void requestProgramActivity(String token,String machineID);
}
