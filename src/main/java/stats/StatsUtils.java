package stats;

/** The event reporter under another name: EventReporter. */
public class StatsUtils extends EventReporter {
}
