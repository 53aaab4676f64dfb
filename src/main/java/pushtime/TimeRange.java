package pushtime;

/** One entry of the remote config's "pushReqTimeRange"; nothing reads a key of it yet. */
public class TimeRange {
}
