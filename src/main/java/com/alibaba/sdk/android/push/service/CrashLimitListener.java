/*
 * Bridges crash-limit checks to CloudPushServiceImpl's enabled flag, which gates every push call.
 */
package com.alibaba.sdk.android.push.service;

import ams.base.common.core.crash.limit.CrashLimitCallback;

final class CrashLimitListener implements CrashLimitCallback {
    final CloudPushServiceImpl service;

    CrashLimitListener(CloudPushServiceImpl cloudPushServiceImpl) {
        this.service = cloudPushServiceImpl;
    }

    @Override
    public final void onCheck(int limit, int crashCount) {
        // Push stays on only while limit exceeds crashCount; equal values disable it.
        if (limit > crashCount) {
            this.service.enabled = true;
            return;
        }
        CloudPushServiceImpl.log.warn("crash limit exceeds");
        this.service.enabled = false;
    }
}
