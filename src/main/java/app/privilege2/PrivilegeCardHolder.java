/*
 * Keeps one privilege card in a process-wide, lazily created instance. Callers set, read and clear
 * it, and the card reference itself is read and written without locking.
 */
package app.privilege2;

import com.zalberex.fibp.main.bean.PrivilegeCardBean;

import f.g.a.profile.RemoteProfileUpdater;

public class PrivilegeCardHolder {

    public PrivilegeCardBean card;

    public PrivilegeCardHolder() {

    }

    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance.
     */
    public static volatile PrivilegeCardHolder instance;

    public static PrivilegeCardHolder getInstance() {
        if( instance == null) {
            synchronized (RemoteProfileUpdater.class) {
                if (instance == null) {
                    instance = new PrivilegeCardHolder();
                }
            }
        }
        return instance;
    }

    public PrivilegeCardBean getCard() {
        return card;
    }

    public void setCard(PrivilegeCardBean card) {
        this.card = card;
    }

    public void clearCard() {
        this.card = null;
    }
}
