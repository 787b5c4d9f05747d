/*
 * Two callbacks for a code field, giving implementers both the raw edits and the finished code.
 */
package app.account.cancel.listener;

/**
 * 验证码输入框的监听：每次输入变化回调 onTextChanged，输满位数时回调 onCodeChanged
 */
public interface OnCodeChangedListener {
    void onTextChanged(CharSequence s, int start, int before, int count);

    void onCodeChanged(CharSequence code);
}
