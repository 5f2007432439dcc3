// Stands in for Fast Android Networking's RequestProgressBody (com.amitshekhar.android:android-networking).
package com.androidnetworking.internal;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.interfaces.UploadProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class RequestProgressBody extends RequestBody {
    private final RequestBody requestBody;
    private final UploadProgressListener uploadProgressListener;

    public RequestProgressBody(RequestBody requestBody, UploadProgressListener uploadProgressListener) {
        this.requestBody = requestBody;
        this.uploadProgressListener = uploadProgressListener;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long totalBytes = contentLength();
        BufferedSink countingSink = Okio.buffer(new ForwardingSink(sink) {
            private long bytesWritten;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                bytesWritten += byteCount;
                if (uploadProgressListener != null) {
                    final long bytesUploaded = bytesWritten;
                    new Handler(Looper.getMainLooper()).post(() -> uploadProgressListener.onProgress(bytesUploaded, totalBytes));
                }
            }
        });
        requestBody.writeTo(countingSink);
        countingSink.flush();
    }
}
