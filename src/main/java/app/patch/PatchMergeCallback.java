package app.patch;

/**
 * Result of PatchMergeTask: errorCode 0 when the merge ran, the merged file (originPath) still to be
 * checked against destMd5.
 */
public interface PatchMergeCallback {
    void onResult(int errorCode, String message, String destMd5, String patchPath, String originPath);
}
