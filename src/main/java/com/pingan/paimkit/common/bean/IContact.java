package com.pingan.paimkit.common.bean;

public interface IContact {
}
