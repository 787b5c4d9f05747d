/*
 * Single-method callback that hands implementers an AuthorizeResultCallBack through which they
 * report their boolean result.
 */
package com.garnonia.base;

public interface FaceAuthorizeCallBack {
   void getAuthorizeResult(AuthorizeResultCallBack authorizeResultCallBack);
}
