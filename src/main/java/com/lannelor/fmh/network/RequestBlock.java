/*
 * Callback pair for one request, doSuccess or doFailure, each with a message and any extra values.
 */
package com.lannelor.fmh.network;

/**
 * 请求回调：Task 的每个请求成功或失败时回调
 *
 */
public interface RequestBlock {

	void doSuccess(String msg, Object... objects);

	void doFailure(String errMsg, Object... objects);
}
