/*
 * A generic reply envelope holding an int error code, a message and a typed payload.
 */
package com.dorronor.shbstaff.model;

import androidx.annotation.i0;

public class BaseResponse<T> {

    public int error;
    public String message;

    @i0
    public T data;
}
