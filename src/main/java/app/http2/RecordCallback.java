/*
 * Callback base; RecordRunnable reads the T that a subclass fixes and parses success data into it.
 */
package app.http2;

public  abstract class RecordCallback<T> {

    public void onSuccess(T data) {

    }

    public void onFailure(String code, String error) {

    }


}
