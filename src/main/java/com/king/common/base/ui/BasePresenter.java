/*
 * Marker type for presenters; it declares no methods.
 */
package com.king.common.base.ui;

public interface BasePresenter {
}
