/*
 * Maps query times to cue lists through two parallel lists: the list at position i of cues is
 * returned for times from eventTimesUs entry i up to the next event time, so event times must be
 * ascending and cues needs one entry per time.
 */
package subtitle;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.Subtitle;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;

import java.util.Collections;
import java.util.List;

final class TimedCues implements Subtitle {

    private final List<List<Cue>> cues;
    private final List<Long> eventTimesUs;

    public TimedCues(List<List<Cue>> cues, List<Long> eventTimesUs) {
        this.cues = cues;
        this.eventTimesUs = eventTimesUs;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        // This is a strict ceiling: with times 0, 5000 and 9000, a query of 5000 gives 2, and 9500
        // gives size 3, which is reported as -1.
        int index = Util.binarySearchCeil(eventTimesUs, timeUs, false, false);
        return index < eventTimesUs.size() ? index : -1;
    }

    @Override
    public List<Cue> getCues(long timeUs) {
        // This is an inclusive floor: with those times, a query of 6000 gives index 1.
        int index = Util.binarySearchFloor(eventTimesUs, timeUs, true, false);
        if (index == -1) {
            // timeUs is earlier than the start of the first cue.
            return Collections.emptyList();
        }
        return cues.get(index);
    }

    @Override
    public long getEventTime(int index) {
        Assertions.checkArgument(index >= 0);
        Assertions.checkArgument(index < eventTimesUs.size());
        return eventTimesUs.get(index);
    }

    @Override
    public int getEventTimeCount() {
        return eventTimesUs.size();
    }
}
