/*
 * Timeout hook whose kind picks what a timeout does: 0 closes an IOSink stream with code 6 and
 * starts one outstanding request on its connection, 1 closes a Socket, and any other kind cancels
 * an HttpCall's retry interceptor and stream allocation. Kinds 0 and 1 turn a timeout into a
 * SocketTimeoutException, which throwIfTimedOut raises when exit() reports one.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.logging.Level;

public final class TimeoutAction extends TimeoutTask {
  public final Object target;
  public final int kind;

  public TimeoutAction(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  private final void scheduleNext() {
    IOSink stream = (IOSink) this.target;
    // writeResetLater runs only when closeInternal(6) returns true.
    if (stream.closeInternal(6)) {
      stream.connection.writeResetLater(stream.streamId, 6);
    }
    Dispatcher dispatcher = ((IOSink) this.target).connection;
    Object obj = dispatcher;
    // The counter check and update share the dispatcher's monitor so two callers cannot both pass;
    // the deadline set below is one second ahead on the nanoTime clock, and the executor call
    // stays outside the lock.
    synchronized (obj) {
      long received = dispatcher.pongsReceived;
      long sent = dispatcher.pingsSent;
      // Only one request may be outstanding at a time.
      if (received < sent) {
        return;
      }
      dispatcher.pingsSent = sent + 1;
      dispatcher.pongDeadline = System.nanoTime() + 1000000000L;
    }
    try {
      ScheduledThreadPoolExecutor executor = dispatcher.executor;
      Object[] args = new Object[1];
      args[0] = dispatcher.name;
      executor.execute(new DispatchRunnable(dispatcher, args));
    } catch (RejectedExecutionException e) {
      // The executor has been shut down.
    }
  }

  @Override
  public IOException wrapException(IOException cause) {
    switch (this.kind) {
      case 0:
      // Kinds 0 and 1 report SocketTimeoutException("timeout") keeping any cause; other kinds
      // defer to the base class.
      case 1:
        SocketTimeoutException socketTimeoutException = new SocketTimeoutException("timeout");
        if (cause != null) {
          socketTimeoutException.initCause(cause);
        }
        return socketTimeoutException;
      default:
        return super.wrapException(cause);
    }
  }

  @Override
  public final void cancel() {
    switch (this.kind) {
      case 0:
        scheduleNext();
        return;
      case 1: {
        Socket socket = (Socket) this.target;
        try {
          socket.close();
          return;
        } catch (Exception e) {
          Logping.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, e);
          return;
        } catch (AssertionError error) {
          // An AssertionError with a cause and a message containing "getsockname failed" is logged
          // like other failures; any other AssertionError is rethrown.
          if (error.getCause() == null || error.getMessage() == null || !error.getMessage().contains("getsockname failed")) {
            throw error;
          }
          Logping.logger.log(Level.WARNING, "Failed to close timed out socket " + socket, error);
          return;
        }
      }
      default: {
        RetryInterceptor retryInterceptor = ((HttpCall) this.target).retryInterceptor;
        retryInterceptor.canceled = true;
        StreamAllocator streamAllocator = retryInterceptor.streamAllocator;
        if (streamAllocator != null) {
          ExchangeCodec exchangeCodec;
          StreamAllocation connection;
          // The flags, codec and connection are handled under the pool lock, and the cancel or
          // close runs after it; a codec takes precedence over closing the raw socket.
          synchronized (streamAllocator.connectionPool) {
            streamAllocator.canceled = true;
            exchangeCodec = streamAllocator.codec;
            connection = streamAllocator.connection;
          }
          if (exchangeCodec != null) {
            exchangeCodec.cancel();
          } else if (connection != null) {
            CertificateErrors.closeQuietly(connection.socket);
          }
        }
        return;
      }
    }
  }

  public void throwIfTimedOut() {
    try {
      // Any Throwable, including the wrapped timeout, leaves unchanged through sneakyThrow.
      if (exit()) {
        throw wrapException(null);
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The cast to the erased T does nothing at run time, so the original throwable propagates; the
    // return type only lets callers write throw.
    throw (T) thrown;
  }
}
