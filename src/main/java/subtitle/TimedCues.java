package subtitle;

import com.google.android.exoplayer2.util.g_2;
import zc.SubtitleOutput;

import java.util.Collections;
import java.util.List;

final class TimedCues implements SubtitleOutput {

    private final List<List<com.google.android.exoplayer2.text.a_2>> cues;
    private final List<Long> eventTimesUs;

    /**
     * Both lists are kept as passed. cues is read at the index found in eventTimesUs, so cues
     * needs an entry for every event time index.
     */
    public TimedCues(List<List<com.google.android.exoplayer2.text.a_2>> cues, List<Long> eventTimesUs) {
        this.cues = cues;
        this.eventTimesUs = eventTimesUs;
    }

    @Override
    public int getNextEventTimeIndex(long timeUs) {
        int index = g_2.d(eventTimesUs, timeUs, false, false);
        // An index equal to the list size means no event comes after timeUs, so callers get -1.
        return index < eventTimesUs.size() ? index : -1;
    }

    @Override
    public List<com.google.android.exoplayer2.text.a_2> getCues(long timeUs) {
        int index = g_2.f(eventTimesUs, timeUs, true, false);
        if (index == -1) {
            // timeUs is earlier than the start of the first cue.
            return Collections.emptyList();
        }
        return cues.get(index);
    }

    @Override
    public long getEventTime(int index) {
        // Valid indices run from 0 to getEventTimeCount() - 1.
        com.google.android.exoplayer2.util.a_2.a(index >= 0);
        com.google.android.exoplayer2.util.a_2.a(index < eventTimesUs.size());
        return eventTimesUs.get(index);
    }

    @Override
    public int getEventTimeCount() {
        return eventTimesUs.size();
    }
}
