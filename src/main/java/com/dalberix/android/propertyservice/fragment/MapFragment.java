/*
 * Declares MapFragment as an empty class with no fields, methods or superclass.
 */
package com.dalberix.android.propertyservice.fragment;

public class MapFragment {
}
