package request;

import stats.ErrorInfo;

/** The outcome of a request: success, or the error it met. */
public class RequestResult {
    public boolean success;
    public ErrorInfo error;
}
