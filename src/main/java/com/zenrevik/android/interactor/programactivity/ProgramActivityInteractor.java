/*
 * Contract for fetching program activity for a channel id, with the body emitted as a string.
 */
package com.zenrevik.android.interactor.programactivity;

import com.zenrevik.android.interactor.common.interactor.Interactable;

import rx.Observable;

public interface ProgramActivityInteractor extends Interactable {

    Observable<String> getProgramActivity(String token, String cid);
}
