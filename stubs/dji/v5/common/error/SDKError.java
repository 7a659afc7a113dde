// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.common.error;

/** The error the stand-in reports; a Throwable, as the app rethrows it. */
public class SDKError extends Exception implements IDJIError {
    private final String errorType;
    private final String errorCode;
    private final String hint;

    public SDKError(String errorType, String errorCode, String hint) {
        super(errorType + " " + errorCode + ": " + hint);
        this.errorType = errorType;
        this.errorCode = errorCode;
        this.hint = hint;
    }

    @Override
    public String errorType() {
        return errorType;
    }

    @Override
    public String errorCode() {
        return errorCode;
    }

    @Override
    public String innerCode() {
        return "";
    }

    @Override
    public String hint() {
        return hint;
    }

    @Override
    public String description() {
        return hint;
    }
}
