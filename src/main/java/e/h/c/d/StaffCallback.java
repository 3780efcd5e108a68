package e.h.c.d;

import com.dorronor.shbstaff.model.StaffResponse;

/**
 * The reply of one staff-service call made through ShahuniaoApi.requestStaff: onSuccess gets replies
 * whose error is "0", onFailure the status and message of every other outcome.
 */
public interface StaffCallback {
    void onSuccess(StaffResponse response);

    void onFailure(int code, String msg);
}
