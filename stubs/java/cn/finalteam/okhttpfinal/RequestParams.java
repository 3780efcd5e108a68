// Stand-in for OkHttpFinal's RequestParams: form fields, file parts and headers of one request.
package cn.finalteam.okhttpfinal;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");

    private final List<String[]> fields = new ArrayList<>();
    private final List<Object[]> files = new ArrayList<>();
    private final Headers.Builder headers = new Headers.Builder();

    /** Adds a form field; a null value is left out. */
    public void addFormDataPart(String key, String value) {
        if (key != null && value != null) fields.add(new String[]{key, value});
    }

    /** Adds a file part; the body becomes multipart. */
    public void addFormDataPart(String key, File file) {
        if (key != null && file != null) files.add(new Object[]{key, file});
    }

    /** Adds a request header; a null value is left out. */
    public void addHeader(String key, String value) {
        if (key != null && value != null) headers.addUnsafeNonAscii(key, value);
    }

    Headers headers() {
        return headers.build();
    }

    RequestBody body() {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (String[] field : fields) form.add(field[0], field[1]);
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (String[] field : fields) multipart.addFormDataPart(field[0], field[1]);
        for (Object[] part : files) {
            File file = (File) part[1];
            multipart.addFormDataPart((String) part[0], file.getName(), RequestBody.create(file, OCTET_STREAM));
        }
        return multipart.build();
    }

    /** The fields as a query string (files by name), for logging. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] field : fields) sb.append(sb.length() == 0 ? "" : "&").append(field[0]).append('=').append(field[1]);
        for (Object[] part : files) sb.append(sb.length() == 0 ? "" : "&").append(part[0]).append('=').append(((File) part[1]).getName());
        return sb.toString();
    }
}
