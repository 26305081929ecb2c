// Plain stand-in for the push service's client (cn.jpush), which can't be had here.
package cn.jpush.android.api;

/**
 * Stand-in for the push service's alias callback (the push service can't be had here).
 */
public interface TagAliasCallback {
}
