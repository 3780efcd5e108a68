// Stand-in for OkGo's Converter<T>: turns an OkHttp reply into the body type.
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convert(okhttp3.Response response) throws Exception;
}
