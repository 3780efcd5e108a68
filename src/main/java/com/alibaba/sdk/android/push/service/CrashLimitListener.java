/*
 * Bridges crash-limit checks to CloudPushServiceImpl's enabled flag, which gates every push call.
 */
package com.alibaba.sdk.android.push.service;

import ams.base.common.core.crash.limit.CrashLimitCallback;

final class CrashLimitListener implements CrashLimitCallback {
    final CloudPushServiceImpl outer;

    CrashLimitListener(CloudPushServiceImpl cloudPushServiceImpl) {
        this.outer = cloudPushServiceImpl;
    }

    @Override
    public final void onCheck(int i, int i2) {
        // Push stays on only while i exceeds i2; equal values disable it.
        if (i > i2) {
            this.outer.enabled = true;
            return;
        }
        CloudPushServiceImpl.log.warn("crash limit exceeds");
        this.outer.enabled = false;
    }
}
