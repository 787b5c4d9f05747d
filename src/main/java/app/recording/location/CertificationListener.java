/*
 * Callback passed through RecordFlowHelper to the recording activity; it receives either a result
 * with video URL and size, or an error code.
 */
package app.recording.location;

import android.content.Context;

import com.garnonia.base.result.CertificationResult;

public interface CertificationListener {
    void onCertificationComplete(Context context, CertificationResult result, String videoUrl, float size);

    void onCertificationError(Context context, int errorCode);

}
