/*
 * Hides password text by wrapping the source in a sequence that reports every character as '*',
 * while its length and sub-ranges still follow the source.
 */
package app.verify;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

/**
 * 密码隐藏
 */
public class PasswordMaskTransformation extends PasswordTransformationMethod {
    @Override
    public CharSequence getTransformation(final CharSequence source, final View view) {
        return new PasswordMaskTransformation.MaskedSequence(source);
    }

    public class MaskedSequence implements CharSequence {
        public CharSequence s;

        public MaskedSequence(CharSequence source) {
            s = source;
        }

        @Override
        public int length() {
            return s.length();
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            // Sub-ranges are wrapped again, so any slice of the text stays masked.
            return new MaskedSequence(s.subSequence(start, end));
        }

        @Override
        public char charAt(int index) {
            // The index is ignored and the real character is never read.
            return '*';
        }
    }
}
