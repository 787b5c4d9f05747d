package com.zalberex.fibp.plugin;

import android.widget.Toast;

/**
 * The main-thread half of a ContextTask: tells the user and the H5 page whether the picture was saved.
 */
public class ContextTaskRunnable implements Runnable {
	
    public final ContextTask contextTask;

    public ContextTaskRunnable(ContextTask contextTask) {
        this.contextTask = contextTask;
    }

    @Override
    public void run() {
        Toast.makeText(contextTask.context, contextTask.saved ? "图片已保存到相册" : "图片保存失败", Toast.LENGTH_SHORT).show();
        if (contextTask.saved) {
            contextTask.callbackContext.success("1");
        } else {
            contextTask.callbackContext.error("0");
        }
    }
}
