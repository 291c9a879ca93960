package futures;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Futures that are complete when handed out.
 */
public final class ResultFutures {

    private ResultFutures() {
    }

    public static <T> ListenableFuture<T> immediateFuture(T value) {
        return Futures.immediateFuture(value);
    }
}
