package com.dalberix.android.propertyservice.bean;

import java.io.Serializable;

/**
 * A push message handed to the worker's home screen.
 */
public class PushBean implements Serializable {
}
