/*
 * Callback pair reporting a parsed result of type T, or a failure.
 */
package com.seltetia.zhuankebao.utils.sharewx;

public interface GetResultListener<T>
{
	/** 解析成功 */
	public void onSuccess(T m);
	
	/** 解析失败/请求失败  */
	public void onError();
}
