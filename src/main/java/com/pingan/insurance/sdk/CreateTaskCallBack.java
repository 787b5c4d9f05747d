/*
 * Reports task creation success or failure, with xmdTask and description.
 */
package com.pingan.insurance.sdk;

public interface CreateTaskCallBack {
    public void onSucess(boolean xmdTask, String description);
    public void failed(boolean xmdTask, String description);
}
