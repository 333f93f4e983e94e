/*
 * Drives one request/response exchange of a RealCall over an ExchangeCodec: headers are written,
 * the body is written through a RequestBodySink, and the request is flushed or finished. Then the
 * response headers are read, and the body is opened as a buffered ResponseBodySource. Each wrapped
 * codec step that throws IOException reports it through trackFailure and rethrows it. Completion
 * goes to call.messageDone, with one flag for the request half and one for the response half.
 */
package net.solsalio

import java.io.IOException

import net.client.EventListener
import net.client.Request
import net.client.Response
import net.client.ResponseBuilder
import net.jalvovia.ExchangeCodec
import net.jalvovia.RealResponseBody
import net.io.IoStreams
import net.io.Sink
import net.io.Source

import okhttp3.internal.connection.a_2

/**
 * Transmits a single HTTP request and its response over an [ExchangeCodec], reporting I/O failures
 * to the finder and the connection.
 */
class Exchange(
    val call: RealCall,
    val eventListener: EventListener,
    val finder: ExchangeFinder,
    private val codec: ExchangeCodec,
) {

    private var duplex: Boolean = false

    /**
     * Fetched once at construction; trackFailure and noNewExchanges ask the codec again instead of
     * reading this field.
     */
    val connection: a_2 = codec.getConnection()

    /**
     * Every IOException from the codec goes to both the finder and the codec's connection before
     * the caller sees it rethrown.
     */
    private fun trackFailure(e: IOException) {
        finder.trackFailure(e)
        codec.getConnection().B(call, e)
    }

    /**
     * Records [e] as a failure if present and reports the finished parts of this exchange to the call.
     */
    fun messageDone(
        requestDone: Boolean,
        responseDone: Boolean,
        e: IOException?,
    ): IOException? {
        if (e != null) trackFailure(e)
        // The call takes requestDone before responseDone, the same as this method's parameter
        // order.
        return call.messageDone(this, requestDone, responseDone, e)
    }

    fun newRequestBody(request: Request, duplex: Boolean): Sink {
        this.duplex = duplex
        // The request must carry a body or the !! throws NullPointerException; the same length
        // goes to the codec sink and to the wrapping RequestBodySink.
        val contentLength: Long = request.body()!!.contentLength()
        val rawRequestBody: Sink = codec.newSink(request, contentLength)
        return RequestBodySink(this, rawRequestBody, contentLength)
    }

    /**
     * Cancels the codec first, then reports both halves done with no error, so the call treats the
     * exchange as finished.
     */
    fun cancelCall() {
        codec.cancel()
        call.messageDone(
            this,
            true,
            true,
            null,
        )
    }

    fun flushRequest() {
        try {
            codec.flushRequest()
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun finishRequest() {
        try {
            codec.finishRequest()
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun openResponseBody(response: Response): RealResponseBody {
        return try {
            val mediaType = Response.header(
                response,
                "Content-Type",
            )
            val contentLength: Long = codec.reportedLength(response)
            val rawSource: Source = codec.openResponseBody(response)
            val source: Source = ResponseBodySource(
                this,
                rawSource,
                contentLength,
            )
            RealResponseBody(mediaType, contentLength, IoStreams.buffer(source))
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun readResponseHeaders(expectContinue: Boolean): ResponseBuilder? {
        return try {
            val result: ResponseBuilder? = codec.readResponseHeaders(expectContinue)
            // A null builder is returned as is; a non-null one is tied to this exchange before it
            // is returned.
            result?.initExchange(this)
            result
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    /**
     * Both header-end hooks are empty, so calling them has no effect.
     */
    fun requestHeadersEnd() {
    }

    fun responseHeadersEnd(response: Response) {
    }

    fun writeRequestHeaders(request: Request) {
        try {
            codec.writeRequestHeaders(request)
        } catch (e: IOException) {
            trackFailure(e)
            throw e
        }
    }

    fun cancelCodec() {
        codec.cancel()
    }

    val isDuplex: Boolean
        get() = duplex

    fun noNewExchanges() {
        codec.getConnection().u()
    }

    fun requestBodyDone() {
        call.messageDone(
            this,
            true,
            false,
            null,
        )
    }

    /**
     * Compares only the host of the finder's address URL with the host reached through the
     * connection; ports and schemes are not compared.
     */
    fun hasDifferentRoute(): Boolean {
        return finder.address().url().host() !=
            connection.w().address().url().host()
    }
}
