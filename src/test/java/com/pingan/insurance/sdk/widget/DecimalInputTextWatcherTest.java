/*
 * Drives an EditText through a DecimalInputTextWatcher and checks the text the watcher leaves
 * after each setText.
 */
package com.pingan.insurance.sdk.widget;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The premium field of the new-product dialog: 9 digits, a point and 2 decimals at most. */
@RunWith(RobolectricTestRunner.class)
public class DecimalInputTextWatcherTest {

    @Test
    public void typedAmountsAreCutToThePremiumFormat() {
        EditText field = new EditText(RuntimeEnvironment.getApplication());
        // A length of 12 is 9 integer digits plus the point plus 2 decimals.
        field.addTextChangedListener(new DecimalInputTextWatcher(field, 12, 9, 2));
        // Leading zeros are dropped and the third decimal is cut, so 0012.345 becomes 12.34.
        field.setText("0012.345");
        assertEquals("12.34", field.getText().toString());
        field.setText(".5");
        assertEquals("0.5", field.getText().toString());
        // Eleven digits with no point are cut to the first nine.
        field.setText("12345678901");
        assertEquals("123456789", field.getText().toString());
        // The second point is dropped and the decimals are cut to two, so 1.2.3 gives 1.23.
        field.setText("1.2.3");
        assertEquals("1.23", field.getText().toString());
    }
}
