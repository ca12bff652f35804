package com.zenrevik.android.interactor.common.interactor;

/**
 * Base Interactable interface.
 * 后期所有的Interactable类的标记均继承此处。
 */
public interface Interactable {

}
