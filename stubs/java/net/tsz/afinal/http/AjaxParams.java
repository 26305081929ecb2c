// Stand-in for the afinal library (net.tsz.afinal), which no registry serves.
package net.tsz.afinal.http;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for afinal's form parameters: a value put again under a key replaces the first, and a
 * null value is left out.
 */
public class AjaxParams {

    private final Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    private List<NameValuePair> pairs() {
        List<NameValuePair> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
        }
        return pairs;
    }

    /**
     * The parameters as a UTF-8 form body.
     */
    public HttpEntity getEntity() {
        return new UrlEncodedFormEntity(pairs(), StandardCharsets.UTF_8);
    }

    @Override
    public String toString() {
        return URLEncodedUtils.format(pairs(), StandardCharsets.UTF_8);
    }
}
