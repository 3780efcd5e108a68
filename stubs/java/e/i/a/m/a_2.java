// Stand-in for OkGo's HttpHeaders: n = put.
package e.i.a.m;

import java.util.LinkedHashMap;
import java.util.Map;

public class a_2 {
    private final Map<String, String> headers = new LinkedHashMap<>();

    public void n(String key, String value) {
        if (key != null && value != null) headers.put(key, value);
    }
}
