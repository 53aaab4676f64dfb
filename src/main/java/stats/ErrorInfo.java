package stats;

/** A request's error: its code and message. */
public class ErrorInfo {
    public String code;
    public String message;
}
