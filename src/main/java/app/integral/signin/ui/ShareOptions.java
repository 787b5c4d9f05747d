/*
 * Share lifecycle hooks with empty bodies; callers override only the events they need.
 */
package app.integral.signin.ui;

/**
 * 回调，默认空实现
 */
public class ShareOptions {

    public void onShareStart() {
    }

    public void onShareSuccess() {
    }

    public void onShareFailure() {
    }
}
