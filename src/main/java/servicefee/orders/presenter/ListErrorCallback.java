package servicefee.orders.presenter;

import app.base.Presenter;
import app.servicefee.callback.MessageCallback2;

public class ListErrorCallback extends Presenter<MessageCallback2> {

    public ListErrorCallback(MessageCallback2 view) {
        super(view);
    }

    /**
     * The argument is ignored; every error shows the same fixed message.
     */
    public void onError(androidx.collection.ArrayMap data){
        if(view!=null)
            view.showMessage("数据加载出错，请稍后重试");
    }
}
