// Stand-in for the map SDK's location result (also spelled lib.common.core.model.LocationResult).
package common.core.location.result;

/**
 * Success means no ErrorInfo; a failure carries a code and message and reports latitude and
 * longitude as 0.
 */
public class LocationResult {
    private final double latitude;
    private final double longitude;
    private final ErrorInfo errorInfo;

    private LocationResult(double latitude, double longitude, ErrorInfo errorInfo) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorInfo = errorInfo;
    }

    public static LocationResult success(double latitude, double longitude) {
        return new LocationResult(latitude, longitude, null);
    }

    public static LocationResult failure(int code, String message) {
        return new LocationResult(0, 0, new ErrorInfo(code, message));
    }

    public boolean isLocationSuccess() {
        return errorInfo == null;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public ErrorInfo getErrorInfo() {
        return errorInfo;
    }

    public static class ErrorInfo {
        private final int code;
        private final String message;

        ErrorInfo(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getErrorCode() {
            return code;
        }

        public String getErrorMessage() {
            return message;
        }
    }
}
