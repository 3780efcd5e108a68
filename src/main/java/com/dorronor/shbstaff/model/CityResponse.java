/*
 * The reply of staff/data/city: error is text ("0" success), data the provinces with their cities.
 */
package com.dorronor.shbstaff.model;

import java.util.List;

public class CityResponse {
    public String error;
    public String message;
    public List<DataCity> data;
}
