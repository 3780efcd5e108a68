// Stand-in for OkGo's StringConvert: the reply body as a string.
package com.lzy.okgo.convert;

public class StringConvert implements Converter<String> {
    @Override
    public String convert(okhttp3.Response response) throws Exception {
        return response.body() == null ? null : response.body().string();
    }
}
