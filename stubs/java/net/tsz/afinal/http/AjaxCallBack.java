// Stand-in for the afinal library (net.tsz.afinal), which no registry serves.
package net.tsz.afinal.http;

/**
 * Stand-in for afinal's request callback (no registry serves afinal). FinalHttp calls it on the
 * main thread.
 */
public abstract class AjaxCallBack<T> {

    public void onSuccess(T t) {
    }

    /**
     * errorNo is the HTTP status, or 0 when no answer came.
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }

    public void onLoading(long count, long current) {
    }
}
