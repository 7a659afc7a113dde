// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.v5.common.error;

public interface IDJIError {
    String errorType();

    String errorCode();

    String innerCode();

    String hint();

    String description();
}
