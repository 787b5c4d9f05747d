/*
 * Drives a search bar made of an input field, a clear container and a cancel button, and forwards
 * the bar's events to a SearchBarCallback. The constructor stores the views, attaches an
 * editor-action listener, a text watcher and a layout listener, and then sets the button label.
 * Each edit reports the full text, shows the container only while the field holds text, and
 * refreshes the label. A search from the keyboard or from the button uses the field's tag as a
 * default keyword when the field is empty, then calls onSearch and hides the soft keyboard. Two
 * static helpers hide the keyboard when a touch lands outside a given view.
 */
package app.search;

import android.content.Context;
import android.graphics.RectF;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.cache.KeyboardVisibilityListener;

public class SearchBarController {
    public View container;
    public TextView cancelButton;
    public EditText inputEditText;
    public SearchBarCallback callback;
    /**
     * Clicking the container empties the field. The text watcher then reports an empty string and
     * hides the container, because the length is now 0.
     */
    public final View.OnClickListener clearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            inputEditText.setText("");
        }
    };
    /**
     * With no callback set, a click does nothing. When the button shows the fixed label string,
     * the click cancels; any other label runs onSearchAction, the same path as the keyboard's
     * search key.
     */
    public final View.OnClickListener cancelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (callback != null) {
                if ("取消".equals(cancelButton.getText().toString())) {
                    callback.onCancel();
                } else {
                    onSearchAction();
                }
            }
        }
    };

    public interface SearchBarCallback {
        void onCancel();

        void onSearch(String keyword);

        void onTextChanged2(String keyword);
    }

    /**
     * The container gets the clear listener and the button gets the cancel listener. The final
     * updateCancelButton call sets the first label, because the text watcher only fires on later
     * edits.
     */
    public SearchBarController(View view, TextView t, EditText editText, SearchBarCallback searchCallback) {
        container = view;
        cancelButton = t;
        inputEditText = editText;
        callback = searchCallback;
        setupEditorActionListener();
        setupTextWatcher();
        setupLayoutListener();
        view.setOnClickListener(clearClickListener);
        t.setOnClickListener(cancelClickListener);
        updateCancelButton();
    }

    public final void setupLayoutListener() {
        inputEditText.addOnLayoutChangeListener(new KeyboardVisibilityListener() {
            @Override
            public void onKeyboardVisibilityChanged(boolean isShown) {
                // The cursor shows only while the keyboard is shown. The container shows only when
                // the keyboard is up and the field holds text, so hiding the keyboard always hides
                // the container.
                SearchBarController.this.setCursorVisible(isShown);
                if (inputEditText.length() > 0) {
                    SearchBarController.this.setContainerVisible(isShown);
                } else {
                    SearchBarController.this.setContainerVisible(false);
                }
            }
        });
    }

    public final void setupEditorActionListener() {
        inputEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the IME search action submits. Other actions return false so the default
                // handling runs.
                if (EditorInfo.IME_ACTION_SEARCH != actionId) {
                    return false;
                }
                SearchBarController.this.onSearchAction();
                return true;
            }
        });
    }

    public final void setupTextWatcher() {
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every change, including the setText calls made by the clear
                // listener and by onSearchAction's tag fallback. The callback therefore also sees
                // those programmatic edits.
                if (callback != null) {
                    callback.onTextChanged2(inputEditText.getText().toString());
                }
                updateCancelButton();
                SearchBarController.this.setContainerVisible(inputEditText.length() > 0);
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }
        });
    }

    /**
     * The field's tag is the default keyword for an empty search. Any tag object is turned into
     * its text, and a missing tag gives null.
     */
    public final String getTagKeyword() {
        Object tag = inputEditText.getTag();
        if (tag != null) {
            return tag.toString();
        }
        return null;
    }

    /**
     * The keyboard is hidden even when no callback is set; the field's window token identifies the
     * window to dismiss it from.
     */
    public void submitSearch(String text) {
        SearchBarCallback searchBarCallback = callback;
        if (searchBarCallback != null) {
            searchBarCallback.onSearch(text);
        }
        setCancelLabel(false);
        ((InputMethodManager) inputEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    /**
     * Example: an empty field tagged "news" is filled with "news", the cursor is put after its 4
     * characters, and "news" is submitted. An empty field with no tag, or with a tag whose text is
     * empty, submits nothing.
     */
    public void onSearchAction() {
        String text = inputEditText.getText().toString();
        if (inputEditText.length() == 0) {
            String tagKeyword = getTagKeyword();
            if (tagKeyword != null) {
                inputEditText.setText(tagKeyword);
                inputEditText.setSelection(tagKeyword.length());
                text = tagKeyword;
            }
        }
        if (text.length() > 0) {
            submitSearch(text);
        }
    }

    /**
     * Compares the event's raw screen coordinates with the view's bounds placed at its on-screen
     * location, so the view is tested where it appears on screen. A null view or a null event
     * counts as outside.
     */
    public static boolean isTouchInsideView(MotionEvent motionEvent, View view) {
        if (view == null || motionEvent == null) {
            return false;
        }
        int[] iArr = new int[2];
        view.getLocationOnScreen(iArr);
        if (new RectF((float) iArr[0], (float) iArr[1], (float) (iArr[0] + view.getWidth()), (float) (iArr[1] + view.getHeight())).contains(motionEvent.getRawX(), motionEvent.getRawY())) {
            return true;
        }
        return false;
    }

    /**
     * GONE rather than INVISIBLE, so the hidden container takes up no layout space.
     */
    public final void setContainerVisible(boolean visible) {
        container.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setCursorVisible(boolean visible) {
        inputEditText.setCursorVisible(visible);
    }

    public final void updateCancelButton() {
        String tagKeyword = getTagKeyword();
        if (inputEditText.getText().toString().length() == 0) {
            setCancelLabel(!TextUtils.isEmpty(tagKeyword));
        } else {
            setCancelLabel(true);
        }
    }

    public final void setCancelLabel(boolean z) {
        cancelButton.setText("取消");
    }

    /**
     * A null event counts as outside, so the keyboard is hidden whenever the view and its context
     * exist. The view's own window token is used.
     */
    public static void hideKeyboardIfOutside(MotionEvent motionEvent, View view) {
        if (view != null && view.getContext() != null && !isTouchInsideView(motionEvent, view)) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
