/*
 * Reads and writes the IM client's persisted settings through an editor obtained from
 * Factory.create. Each string setting is stored under one of the key constants declared on the
 * interface, through IMClientDBController's config DAO, while the connection state goes through
 * the conversation DAO instead. The editor keeps no values of its own, so each getter asks the DAO
 * again. Every setter returns the same editor, so calls can be chained.
 */
package com.pingan.core.im.server.socket;

import android.content.Context;

import com.pingan.core.im.client.app.LoginSession;
import com.pingan.core.im.client.db.IMClientDBController;
import com.pingan.core.im.log.PALog;

public interface ConfigEditor {

	public String getHost();

	public ConfigEditor setHost(String host);

	public String getPushid();

	public ConfigEditor setPushid(String pushId);

	public String getEncryptkey();

	public ConfigEditor setEncryptkey(String encryptKey);

	public String getDeviceid() ;

	public ConfigEditor setDeviceid(String deviceId);

	public String getAccesstoken();

	public ConfigEditor setAccesstoken(String accessToken);

	public String getLoginsession();

	public ConfigEditor setLoginsession(LoginSession session);

	public ConfigEditor setVIP(int vip);
	
	public ConfigEditor setIMConnectState(int state);

	public int getIMConnectState();

    /**
     * Keys under which the config DAO stores each setting. VIP has a setter but no getter on this
     * interface, so it is only written through this type.
     */
    static final String HOST = "host";
    static final String PUSHID = "pushid";
    static final String ENCRYPTKEY = "encryptkey";
    static final String DEVICEID = "deviceid";
    static final String ACCESSTOKEN = "accesstoken";
    static final String LOGINSESSION = "loginsession";
    static final String VIP = "vip";

    /**
     * Each call returns a new ConfigEditorImpl. Apart from the context, instances hold nothing, so
     * two editors read and write the same stored values.
     */
    public class Factory {

		public static ConfigEditor create(Context context) {
			return new ConfigEditorImpl(context);
		}

		public static class ConfigEditorImpl implements ConfigEditor {
			private static final String TAG = ConfigEditor.class.getSimpleName();

			private Context context;

			public ConfigEditorImpl(Context context) {
				super();
				this.context = context;
			}

            /**
             * Shared lookup for every string getter. What comes back for a key that was never
             * written is decided by the DAO.
             */
            private String getConfigValue(String key) {
                return IMClientDBController.getInstance().getIMClientConfigDao().getConcfig(key);
            }

			@Override
			public String getAccesstoken() {
				return getConfigValue(ACCESSTOKEN);
			}

			@Override
			public String getDeviceid() {
				return getConfigValue(DEVICEID);
			}

			@Override
			public String getEncryptkey() {
                return getConfigValue(ENCRYPTKEY);
			}

			@Override
			public String getHost() {
                return getConfigValue(HOST);
			}
			@Override
			public int getIMConnectState() {
				// Connection state lives in the conversation DAO, not the config table, so it is
				// not reachable through getConfigValue or the key constants.
				return  IMClientDBController.getInstance().getIMClientConversationDao().getConnectState();
			}

			@Override
			public String getLoginsession() {
                return getConfigValue(LOGINSESSION);
			}

			@Override
			public String getPushid() {
                return getConfigValue(PUSHID);
			}

			@Override
			public ConfigEditor setAccesstoken(String accessToken) {
                // The DAO's success flag is only logged, not returned, so a caller chaining
                // setters cannot see whether the write took effect.
                boolean result = IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(ACCESSTOKEN, accessToken);
				PALog.d(TAG, "setAccesstoken : "+result);
				return this;
			}

			@Override
			public ConfigEditor setDeviceid(String deviceId) {
                IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(DEVICEID, deviceId);
				return this;
			}

			@Override
			public ConfigEditor setEncryptkey(String encryptKey) {
                boolean result = IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(ENCRYPTKEY, encryptKey);
				PALog.d(TAG, "setEncryptkey : "+result);
				return this;
			}

			@Override
			public ConfigEditor setHost(String host) {
                IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(HOST, host);
				return this;
			}
			@Override
			public ConfigEditor  setIMConnectState(int state) {
				IMClientDBController.getInstance().getIMClientConversationDao().updateConnectState(state);
				return this;
			}

			@Override
			public ConfigEditor setLoginsession(LoginSession session) {
				boolean result = false;
				// A null session is not skipped: it is stored as an empty string, which overwrites
				// the previous value. A non-null session is stored in its getSaveString form.
				if (session != null) {
					result = IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(LOGINSESSION, session.getSaveString());
				} else {
					result = IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(LOGINSESSION, "");
				}
				PALog.d(TAG, "setLoginsession : "+session+" : "+result);
				return this;
			}

			@Override
			public ConfigEditor setPushid(String pushId) {
                IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(PUSHID, pushId);
				return this;
			}

			@Override
			public ConfigEditor setVIP(int vip) {
                // Stored as decimal text; for example, vip 3 becomes the string "3".
                IMClientDBController.getInstance().getIMClientConfigDao().updateConfig(VIP, vip + "");
				return this;
			}

		};
	}
}
