/*
 * Adds nothing to IBaseDetailView; its comment and detail callbacks form the contract.
 */
package com.seltetia.zhuankebao.view;

public interface INewsDetailView extends IBaseDetailView {
}
