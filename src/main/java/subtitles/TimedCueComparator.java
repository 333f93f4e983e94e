package subtitles;

import java.util.Comparator;

import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;

/**
 * Orders WebVTT cues by start time, earliest first. CueTimeline asks for it with mode 1, the only
 * mode there is.
 */
final class TimedCueComparator implements Comparator {

  TimedCueComparator(int mode) {
  }

  @Override
  public final int compare(Object left, Object right) {
    return Long.compare(((WebvttCueInfo) left).startTimeUs, ((WebvttCueInfo) right).startTimeUs);
  }
}
