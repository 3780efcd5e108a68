// Stand-in for the cloud push SDK's "task finished" listener.
package com.alibaba.sdk.android.push.common;

public interface TaskFinisher {
    void finish();
}
