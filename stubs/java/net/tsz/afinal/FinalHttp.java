// Stand-in for the afinal library (net.tsz.afinal), which no registry serves.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for afinal's HTTP client: form posts, one at a time on a background thread, through
 * one DefaultHttpClient, so that cookies a server sets go with the later posts. The callback runs
 * on the main thread.
 */
public class FinalHttp {

    private final DefaultHttpClient httpClient = new DefaultHttpClient();

    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "FinalHttp");
        thread.setDaemon(true);
        return thread;
    });

    public HttpClient getHttpClient() {
        return httpClient;
    }

    @SuppressWarnings("unchecked")
    public <T> void post(final String url, final AjaxParams params, final AjaxCallBack<T> callBack) {
        executor.execute(() -> {
            Runnable answer;
            try {
                HttpPost post = new HttpPost(url);
                post.setEntity(params.getEntity());
                HttpResponse response = httpClient.execute(post);
                int status = response.getStatusLine().getStatusCode();
                String body = EntityUtils.toString(response.getEntity(), "UTF-8");
                if (status < 300) {
                    answer = () -> callBack.onSuccess((T) body);
                } else {
                    String reason = response.getStatusLine().getReasonPhrase();
                    answer = () -> callBack.onFailure(new HttpResponseException(status, reason), status, reason);
                }
            } catch (Exception e) {
                answer = () -> callBack.onFailure(e, 0, String.valueOf(e.getMessage()));
            }
            new Handler(Looper.getMainLooper()).post(answer);
        });
    }
}
