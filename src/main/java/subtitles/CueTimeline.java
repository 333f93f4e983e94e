/*
 * Keeps two time arrays built from a list of WebVTT cue infos. startEndPairs holds each cue's
 * start and end at indexes 2i and 2i+1, and sortedTimes holds the same values sorted.
 * getNextEventTimeIndex, getEventTime and getEventTimeCount read sortedTimes. getCues scans
 * startEndPairs to find the cues active at a time, and gives cues without a line stacked line
 * numbers.
 */
package subtitles;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.text.webvtt.WebvttCueInfo;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

/**
 * A subtitle made of cues that are each active between their own start and end time.
 */
final class CueTimeline implements Subtitle {

  private final List cues;
  private final long[] sortedTimes;
  private final long[] startEndPairs;

  public CueTimeline(ArrayList timedCues) {
    // Copies the input list, so later changes to the caller's list don't reach cues.
    cues = Collections.unmodifiableList(new ArrayList<>(timedCues));
    startEndPairs = new long[timedCues.size() * 2];

    for (int i = 0; i < timedCues.size(); i++) {
      WebvttCueInfo timedCue = (WebvttCueInfo) timedCues.get(i);
      startEndPairs[i * 2] = timedCue.startTimeUs;
      startEndPairs[i * 2 + 1] = timedCue.endTimeUs;
    }

    // Duplicate times are kept, so the event count is always twice the cue count. For example,
    // cues [0,5) and [2,5) give sorted times 0, 2, 5, 5.
    sortedTimes = Arrays.copyOf(startEndPairs, startEndPairs.length);
    Arrays.sort(sortedTimes);
  }

  @Override
  public final int getNextEventTimeIndex(long timeUs) {
    // Finds the first time strictly after timeUs, and -1 means there is no later event. With times
    // 0, 2, 5, 5 and timeUs 2 the index is 2; with timeUs 5 the index would be 4, which becomes
    // -1.
    int index = Util.binarySearchCeil(sortedTimes, timeUs, false, false);
    return index >= sortedTimes.length ? -1 : index;
  }

  @Override
  public final long getEventTime(int index) {
    Assertions.checkArgument(index >= 0);
    Assertions.checkArgument(index < sortedTimes.length);
    return sortedTimes[index];
  }

  @Override
  public final List<Cue> getCues(long timeUs) {
    ArrayList<Cue> activeNonLinelessCues = new ArrayList<>();
    ArrayList linelessCues = new ArrayList<>();
    for (int i = 0; i < cues.size(); i++) {
      // A cue is active when start <= timeUs < end, so at its end time it is already gone.
      if (startEndPairs[i * 2] <= timeUs && timeUs < startEndPairs[i * 2 + 1]) {
        WebvttCueInfo timedCue = (WebvttCueInfo) cues.get(i);
        // -Float.MAX_VALUE is Cue.DIMEN_UNSET, meaning the cue has no line set.
        if (timedCue.cue.line == -Float.MAX_VALUE) {
          linelessCues.add(timedCue);
        } else {
          activeNonLinelessCues.add(timedCue.cue);
        }
      }
    }
    // Cues without a line get negative line numbers in sorted order.
    Collections.sort(linelessCues, new TimedCueComparator(1));
    for (int i = 0; i < linelessCues.size(); i++) {
      Cue.Builder builder = ((WebvttCueInfo) linelessCues.get(i)).cue.buildUpon();
      // Line type 1 is Cue.LINE_TYPE_NUMBER, where negative lines count up from the bottom. The
      // first sorted cue gets line -1, the next -2, and so on.
      builder.setLine(-1 - i, 1);
      activeNonLinelessCues.add(builder.build());
    }
    return activeNonLinelessCues;
  }

  @Override
  public final int getEventTimeCount() {
    return sortedTimes.length;
  }
}
