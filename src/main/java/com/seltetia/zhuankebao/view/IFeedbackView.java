/*
 * Adds nothing to IBaseView; its three request callbacks form the contract.
 */
package com.seltetia.zhuankebao.view;

public interface IFeedbackView extends IBaseView {
}
