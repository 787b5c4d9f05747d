/*
 * Dialog for changing a cart item's count within minCount and maxCount. createContentView inflates
 * the layout and fills the count field with originalCount. It wires increase, decrease and confirm
 * buttons that all read the field through readCountFrom and write it through setCountText, which
 * keeps the decrease icon in step via updateIcon. The bounds and the listener are read at click
 * time, but originalCount is read only once, when the content view is built.
 */
package app.shoppingcart;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import app.ui.MessageDialog;

import com.zalberex.fibp.R;

public class CartCountDialog extends MessageDialog{

    public Context context;
    public int originalCount;
    /**
     * Kept as a field so updateIcon can swap its image; it is null until createContentView runs,
     * and updateIcon checks for that.
     */
    public ImageView decreaseButton;
    public int minCount;
    public int maxCount;
    public CountListener listener;
    /**
     * One toast is reused by showToast, so quick taps replace its text instead of queueing new
     * toasts.
     */
    public Toast toast;

    public CartCountDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    public View createContentView() {
        View layout = LayoutInflater.from(context)
            .inflate(R.layout.dialog_update_specifications, null);
        ImageView increaseButton = (ImageView) layout.findViewById(R.id.dialog_count_increase);
        decreaseButton = (ImageView) layout.findViewById(R.id.dialog_count_decrease);
        final EditText countText = (EditText) layout.findViewById(R.id.dialog_cart_count);
        countText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the decrease icon in step with typed input as well as with button taps.
                int count = readCountFrom(countText);
                updateIcon(count);
            }
        });
        setContentText("修改购买数量");
        setCanceledOnTouchOutside(true);
        // Shows originalCount as it stands now; calling setOriginalCount after this does not
        // change the field.
        setCountText(countText, originalCount);

        increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = readCountFrom(countText);
                // At or above maxCount the tap is refused with a limit toast and the field is left
                // as it is.
                if(count>=maxCount){
                    showToast("已达到限购数量");
                    return;
                }
                // A count below minCount, including the 0 that empty text yields, jumps straight
                // to minCount; with min 2 and a blank field the result is 2, not 1.
                if(count<minCount){
                    count = minCount;
                }else {
                    count++;
                }
                setCountText(countText, count);
            }
        });
        decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = readCountFrom(countText);
                // A count above maxCount, such as a typed value, snaps back to maxCount rather
                // than dropping by one; at or below minCount the tap does nothing.
                if(count>maxCount){
                    setCountText(countText, maxCount);
                }else {
                    if (count > minCount) {
                        count--;
                        setCountText(countText, count);
                    }
                }
            }
        });
        setNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = readCountFrom(countText);
                // Only a changed count inside [minCount, maxCount] reaches the listener; otherwise
                // a toast is shown, naming the minimum when the count is below it.
                if(count != originalCount && count<=maxCount && count>=minCount){
                    if(listener != null){
                        listener.onCountSelected(count);
                    }
                }else{
                    if(count<minCount){
                        showToast("起购数量为"+minCount);
                    }else {
                        showToast("已达到限购数量");
                    }
                }
            }
        });
        return layout;
    }

    public void setOriginalCount(int originalCount) {
        this.originalCount = originalCount;
    }

    /**
     * Parses the trimmed field text; empty or non-numeric text, or a value beyond int range, is
     * logged and yields 0.
     */
    public final int readCountFrom(EditText countText) {
        String sc = countText.getText().toString().trim();
        int c = 0;
        try {
            c = Integer.parseInt(sc);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    /**
     * Moves the cursor to the end after writing so further typing appends, and updates the icon
     * even when the field is null.
     */
    public final void setCountText(EditText countText, int count) {
        if (countText != null) {
            countText.setText(count + "");
            countText.setSelection(countText.getText().toString().length());
        }
        updateIcon(count);
    }

    /**
     * Compares against minCount as it is now, so a later setMinCount takes effect on the next
     * update.
     */
    public final void updateIcon(int count) {
        if(decreaseButton != null){
            if(count <= minCount){
                decreaseButton.setImageResource(R.mipmap.icon_cart_unsub);
            }else{
                decreaseButton.setImageResource(R.mipmap.icon_cart_sub);
            }
        }
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void setMinCount(int minCount) {
        this.minCount = minCount;
    }

    public void setListener(CountListener listener) {
        this.listener = listener;
    }

    public interface CountListener{
        void onCountSelected(int count);
    }

    public final void showToast(String message){
        if(toast == null){
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        }else {
            toast.setText(message);
        }
        toast.show();
    }
}
