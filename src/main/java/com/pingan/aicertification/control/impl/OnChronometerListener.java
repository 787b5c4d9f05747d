package com.pingan.aicertification.control.impl;

/**
 * 记时器
 */
public interface OnChronometerListener {

    /**
     * 计时开始
     * @param time 总共的时间
     * @param time_step 记时间隔
     */
	public void onTime(String time, long time_step);
}
