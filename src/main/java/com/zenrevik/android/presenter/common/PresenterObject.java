package com.zenrevik.android.presenter.common;

/**
 * skeleton interface for presenter as all unique in their different part
 * so no methods placed here
 *
 *
 * */
public interface PresenterObject {
}
