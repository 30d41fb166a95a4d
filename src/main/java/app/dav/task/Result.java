package app.dav.task;

/** The result of a sign-in: a ValueResult or a FailureResult. */
public class Result {
}
