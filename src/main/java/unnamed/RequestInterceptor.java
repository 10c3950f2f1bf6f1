/*
 * Final network step of an interceptor chain. It writes the request through the chain's exchange,
 * sends any body, reads the response headers and returns a response with its body stream attached.
 * The body is sent only for methods that allow one, and only after an Expect: 100-continue
 * handshake, if one was requested, lets it through. Send and receive times are stamped on the
 * builder, a 100 status is skipped once, Connection: close on either side stops new streams on the
 * allocation, and a 204 or 205 with a body length fails. Every failure leaves through rethrow
 * unchanged.
 */
package unnamed;

import java.net.ProtocolException;
import java.util.logging.Logger;

public final class RequestInterceptor implements ChainInterceptor {

    @Override
    public final NetResponse intercept(InterceptorChain chain) {
        try {
            RequestCodec exchange = chain.exchange;
            StreamTracker streamAllocation = chain.streamAllocation;
            CallContext callContext = chain.callContext;
            HttpRequest request = chain.request;
            // Taken before the headers are written, and used as the send time for both the first
            // header read and any follow-up read.
            long currentTimeMillis = System.currentTimeMillis();
            exchange.writeRequestHeaders(request);
            String method = request.method;
            ByteBody body = (ByteBody) request.body;
            boolean permitsBody = BlurDefaults.permitsRequestBody(method);
            ResponseBuilder responseBuilder = null;
            if (permitsBody && body != null) {
                int contentLength = body.length;
                // With Expect: 100-continue the headers are flushed and an early answer is read. A
                // null builder means the body can go ahead; a non-null one is the final response,
                // and the body is never written.
                if ("100-continue".equalsIgnoreCase(((HeaderList) request.headers).get("Expect"))) {
                    exchange.flushRequest();
                    responseBuilder = exchange.readResponseHeaders(true);
                }
                if (responseBuilder == null) {
                    RequestSink requestSink = exchange.createRequestBody(request, contentLength);
                    BodySinkWrapper sinkWrapper = new BodySinkWrapper(requestSink);
                    // Reads the sink utilities' logger, which loads that class before the sink is used
                    Logger logger = SinkUtils.logger;
                    BufferedOutput output = new BufferedOutput(sinkWrapper);
                    byte[] bytes = (byte[]) body.bytes;
                    if (output.closed) {
                        throw new IllegalStateException("closed");
                    }
                    // Copies exactly contentLength bytes of the body array into the buffer; emit
                    // pushes them to the sink and close ends the request body.
                    output.buffer.writeBytes(contentLength, bytes);
                    output.emit();
                    output.close();
                } else if (callContext.connection == null) {
                    // The server answered before the body was sent, so when the call context holds
                    // no connection the allocation takes no new streams.
                    streamAllocation.noNewStreams();
                }
            }
            exchange.finishRequest();
            if (responseBuilder == null) {
                responseBuilder = exchange.readResponseHeaders(false);
            }
            responseBuilder.request = request;
            responseBuilder.protocol = streamAllocation.connection().protocol;
            responseBuilder.sentRequestAtMillis = currentTimeMillis;
            responseBuilder.receivedResponseAtMillis = System.currentTimeMillis();
            NetResponse response = responseBuilder.build();
            int code = response.code;
            // A 100 status here is discarded by reading the next header block, and this is done
            // once only.
            if (code == 100) {
                ResponseBuilder continueBuilder = exchange.readResponseHeaders(false);
                continueBuilder.request = request;
                continueBuilder.protocol = streamAllocation.connection().protocol;
                continueBuilder.sentRequestAtMillis = currentTimeMillis;
                continueBuilder.receivedResponseAtMillis = System.currentTimeMillis();
                response = continueBuilder.build();
                code = response.code;
            }
            ResponseBuilder newBuilder = response.newBuilder();
            newBuilder.body = exchange.openResponseBody(response);
            NetResponse result = newBuilder.build();
            ResponseContent responseBody = result.body;
            if ("close".equalsIgnoreCase(((HeaderList) result.request.headers).get("Connection")) || "close".equalsIgnoreCase(result.header("Connection"))) {
                streamAllocation.noNewStreams();
            }
            // A 204 or 205 response with a positive Content-Length throws ProtocolException naming
            // the code and the length; a length of 0 or -1 passes.
            if ((code == 204 || code == 205) && responseBody.contentLength() > 0L) {
                String message = StringUtil.builderOf(code, "HTTP ", " had non-zero Content-Length: ").append(responseBody.contentLength()).toString();
                throw new ProtocolException(message);
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
