/*
 * The same two-step setup contract as the fragment one, without a root view parameter.
 */
package com.dalberix.android.propertyservice.base;

public interface BaseViewInterface {

    void initView();

    void initData();

}
