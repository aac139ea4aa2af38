// Stand-in for the Zeus server's cd-key service (not reachable here): answers from a small table
// of codes it holds, each code once; unknown codes fail.
package com.zeus.core.impl.request;

import com.zeus.core.impl.base.net.RequestCallback;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class CdKeyRequester {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Set<String> USED = new HashSet<>();

    static {
        CODES.put("C1001", "gift_gold_100");
        CODES.put("C1002", "gift_gold_500");
        CODES.put("C9001", "open_all");
        CODES.put("C9002", "user_id");
        CODES.put("C9003", "Test_area_0001");
        CODES.put("C9004", "test_mode");
    }

    public static void requestUseCdKey(String cdKey, String extra, RequestCallback callback) {
        String result;
        synchronized (CdKeyRequester.class) {
            result = CODES.get(cdKey);
            if (result != null && !USED.add(cdKey)) {
                callback.onFailed(1002, "cd key used");
                return;
            }
        }
        if (result == null) {
            callback.onFailed(1001, "cd key not found");
        } else {
            callback.onSuccess(result);
        }
    }
}
