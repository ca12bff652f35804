/*
 * Base for per-step results: addState appends a step's status codes, and setHighlight reconfigures
 * the shared buttons.
 */
package com.zenrevik.android.module.userCenter.order.stateresult;

import java.util.List;

public abstract class StateResult {

    protected StateResultData mStateData;

    public StateResult(StateResultData stateData) {
        mStateData = stateData;
    }

    public abstract void addState(List<String> stateList);

    public void setHighlight() {
        // Subclasses call this first. The delete button is only changed when a listener was built
        // in; otherwise its current listener stays.
        if (mStateData.mDeleteListener != null) {
            mStateData.mTvOrderDelete.setOnClickListener(mStateData.mDeleteListener);
        }
    }
}
