/*
 * Shows a full-width list of bank names and reports the one the user picked. Building the dialog
 * shows it at once: the constructor calls initView, which inflates the layout, wires the buttons
 * and list to this object, shows the window and then sizes it. Tapping a row only records the
 * choice; Confirm passes it to the listener and closes, while Cancel, back or a touch outside
 * closes without a callback.
 */
package app.finance.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.zalberex.fibp.R;

import f.g.a.l0.a.adapter.StringListAdapter;

import java.util.List;

public class BankPickerDialog extends AlertDialog implements View.OnClickListener, AdapterView.OnItemClickListener
{
    public Context context;
    public TextView confirmButton, cancelButton;
    public ListView bankListView;
    public BankPickerListener listener;
    public String selectedBank;
    public List<String> banks;

    public BankPickerDialog(Context context, List<String> list, BankPickerListener listener)
    {
        super(context);
        this.context = context;
        this.listener = listener;
        this.banks = list;
        initView();
    }

    public void close()
    {
        dismiss();
    }

    /**
     * context must be an Activity, since its window manager supplies the display width and the
     * cast fails otherwise; the content and the width are applied after show(), on the window
     * already on screen.
     */
    public final void initView()
    {
        View view = View.inflate(context, R.layout.own_data_bank_dialog, null);
        confirmButton = (TextView) view.findViewById(R.id.tv_bank_dialog_confirm);
        cancelButton = (TextView) view.findViewById(R.id.tv_bank_dialog_cancel);
        bankListView = (ListView) view.findViewById(R.id.lv_bank_dialog);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        bankListView.setOnItemClickListener(this);
        bankListView.setAdapter(new StringListAdapter(context, banks));
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        show();
        addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams windowManage = getWindow().getAttributes();
        windowManage.width = display.getWidth();
        bankListView.setSelector(R.color.cmu_list_selecter);

        Window dialogWindow = getWindow();
        dialogWindow.setWindowAnimations(R.style.bankdialogAnim);
        dialogWindow.setAttributes(windowManage);
    }

    public void onClick(View vEdit)
    {
        switch (vEdit.getId())
        {
            case R.id.tv_bank_dialog_cancel:
                close();
                break;
            case R.id.tv_bank_dialog_confirm:
                // Confirm with no row tapped, an empty name, or no listener calls nothing but
                // still closes.
                if (listener != null && !TextUtils.isEmpty(selectedBank))
                {
                    listener.onBankPicked(selectedBank);
                }

                close();
                break;
        }
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        // Position i indexes banks, the same list handed to the adapter; the choice is kept until
        // another row is tapped and is never cleared.
        selectedBank = banks.get(i);
    }

    public interface BankPickerListener
    {
        public void onBankPicked(String bankName);
    }
}
