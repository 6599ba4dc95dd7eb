package talneza.esignsm.ining.core;

/**
 * Receives the answer of one ReportSender request on the main thread.
 */
public interface ResponseListener {
    void onResponse(String response);

    void onError(String error);
}
