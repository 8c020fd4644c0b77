/*
 * Captures an HTTP/2 connection, a stream id and an error code, so that invoking it later calls
 * one static Http2Connection routine with all three.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import okhttp3.internal.http2.ErrorCode;
import okhttp3.internal.http2.Http2Connection;

public final class Http2ConnectionAction implements Function0 {
    public final int kind;
    public final Http2Connection connection;
    public final ErrorCode code;
    public final int streamId;

    public Http2ConnectionAction(Http2Connection connection, int streamId, ErrorCode errorCode, int kind) {
        this.kind = kind;
        this.connection = connection;
        this.streamId = streamId;
        this.code = errorCode;
    }

    @Override
    public final Object invoke() {
        // Kind 0 selects h and any other kind selects b. All fields are final, so every invoke
        // uses the values given at construction.
        switch (kind) {
            case 0:
                return Http2Connection.h(connection, streamId, code);
            default:
                return Http2Connection.b(connection, streamId, code);
        }
    }
}
