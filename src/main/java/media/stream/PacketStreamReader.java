/*
 * Turns incoming payloads into samples on trackOutput, sorted by a two-bit fragment type taken
 * from the first value data.C() returns. Type 0 payloads are written whole, either as one sample
 * or as auCount units. Types 1 to 3 build one sample across several payloads, with the running
 * size kept in pendingBytes. Times come from ExecutorHolder.timestampFor, using the times set by
 * seek or setFirstSampleTime. createTracks must run before consume, because consume writes to
 * trackOutput and only createTracks assigns it.
 */
package media.stream;

import j7.f0_2;

import s5.e0_2;
import s5.r_2;

public final class PacketStreamReader implements ElementaryStreamReader {
    private final s6.d_2 format;
    private long firstSampleTimeUs;
    private final j7.e0_2 scratchBuffer;
    private long startTimeUs;
    private int pendingBytes;
    private long pendingTimeUs;
    private e0_2 trackOutput;

    public PacketStreamReader(s6.d_2 format) {
        this.format = format;
        scratchBuffer = new j7.e0_2();
        // Long.MIN_VALUE + 1 is the starting value that setFirstSampleTime compares against before
        // it overwrites the field.
        firstSampleTimeUs = -9223372036854775807L;
    }

    @Override
    public final void setFirstSampleTime(long timeUs) {
        j7.a_2.m(firstSampleTimeUs == -9223372036854775807L);
        firstSampleTimeUs = timeUs;
    }

    @Override
    public final void seek(long firstSampleTimeUs, long startTimeUs) {
        this.firstSampleTimeUs = firstSampleTimeUs;
        this.startTimeUs = startTimeUs;
    }

    @Override
    public final void consume(int sequenceNumber, long timeUs, f0_2 data, boolean endOfFrame) {
        int fragmentType = data.C() & 3;
        int auCount = data.C() & 255;
        long sampleUs = ExecutorHolder.timestampFor(startTimeUs, timeUs, firstSampleTimeUs, format.b);

        switch (fragmentType) {
            case 0:
                // A whole payload first closes any fragmented sample still open, at the time
                // stored for it.
                if (pendingBytes > 0) {
                    trackOutput.e(pendingTimeUs, 1, pendingBytes, 0, null);
                    pendingBytes = 0;
                }

                // With auCount 0 the loop body never runs, so nothing from this payload is
                // written.
                if (auCount != 1) {
                    byte[] raw = data.d();
                    scratchBuffer.k(raw.length, raw);
                    scratchBuffer.p(2);

                    for (int j = 0; j < auCount; ++j) {
                        n5.c_2 lu = n5.b_2.u(scratchBuffer);

                        trackOutput.b(lu.e, data);
                        trackOutput.e(sampleUs, 1, lu.e, 0, null);
                        // The cast to long before multiplying keeps the product from overflowing
                        // int. For example, 1024 and 48000 give 1024 * 1000000 / 48000 = 21333
                        // microseconds.
                        sampleUs += (long) lu.f * 1000000L / lu.c;
                        scratchBuffer.p(lu.e);
                    }
                } else {
                    int len = data.a();
                    trackOutput.b(len, data);
                    trackOutput.e(sampleUs, 1, len, 0, null);
                }
                break;
            case 1:
            case 2:
                // Types 1 and 2 close any earlier open sample and then fall through, so their
                // bytes start a new one.
                if (pendingBytes > 0) {
                    trackOutput.e(pendingTimeUs, 1, pendingBytes, 0, null);
                    pendingBytes = 0;
                }
                // fallthrough

            case 3:
                int lenAcc = data.a();
                trackOutput.b(lenAcc, data);
                pendingBytes += lenAcc;
                // This is overwritten by each fragment, so a finished sample carries the time of
                // its last fragment.
                pendingTimeUs = sampleUs;

                // A sample ends here only on type 3 with endOfFrame. Otherwise it ends when a
                // later type 0, 1 or 2 payload arrives.
                if (endOfFrame && fragmentType == 3) {
                    trackOutput.e(sampleUs, 1, pendingBytes, 0, null);
                    pendingBytes = 0;
                }
                break;

            // Masking with 3 keeps fragmentType in 0 to 3, so this branch is never reached.
            default:
                throw new IllegalArgumentException(String.valueOf(fragmentType));
        }
    }

    @Override
    public final void createTracks(r_2 extractorOutput, int trackId) {
        trackOutput = extractorOutput.h(trackId, 1);
        trackOutput.a(format.c);
    }
}
