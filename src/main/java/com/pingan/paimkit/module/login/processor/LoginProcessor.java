package com.pingan.paimkit.module.login.processor;

import com.pingan.paimkit.core.BaseProcessor;
import com.pingan.paimkit.core.interfaces.IBusManger;

/**
 * The login module's processor on the kit's bus: it hands the connection's messages (login
 * state, kick) to PMLoginManager; it takes every module's messages (module type 0).
 */
public class LoginProcessor extends BaseProcessor {
	public LoginProcessor(IBusManger busManger) {
		super(busManger);
	}
}
