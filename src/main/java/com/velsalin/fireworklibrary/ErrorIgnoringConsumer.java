/*
 * RxJava Consumer that receives a value and does nothing with it, shared as one INSTANCE.
 */
package com.velsalin.fireworklibrary;

import io.reactivex.functions.Consumer;

final class ErrorIgnoringConsumer implements Consumer {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    @Override
    public final void accept(Object throwable) {
        // Errors are deliberately ignored.
    }

}
