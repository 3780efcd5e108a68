/*
 * A generic reply envelope holding an int error code, a message and a typed payload.
 */
package com.dorronor.shbstaff.model;

import androidx.annotation.Nullable;

public class BaseResponse<T> {

    public int error;
    public String message;

    @Nullable
    public T data;
}
